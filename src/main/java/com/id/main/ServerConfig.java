package com.id.main;

public enum ServerConfig {

    //RD
    RD("https://harbor-rd.example/ostrader"
            , "https://gateway-rd.example/sea"),

   //PRD
   PRD("https://harbor-prd.example/ostrader"
            , "https://gateway-prd.example/sea"),

   //PRD2
   PRD2("https://harbor-prd2.example/ostrader"
            , "https://gateway-prd2.example/sea");

    public final String Host_Harbor;

    public final String Host_Sea;

    ServerConfig(final String host_harbor,final String host_Sea) {
        Host_Harbor = local(host_harbor);
        Host_Sea = local(host_Sea);
    }

    /**
     * When the system property "app.host" (e.g. "http://127.0.0.1:43210") is set, returns url
     * with its scheme://authority replaced by it, path kept; else url unchanged.
     */
    public static String local(String url) {
        String host = System.getProperty("app.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return pathStart < 0 ? host : host + url.substring(pathStart);
    }
}
