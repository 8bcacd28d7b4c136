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
        Host_Harbor = host_harbor;
        Host_Sea = host_Sea;
    }
}
