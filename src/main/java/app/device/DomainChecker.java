/*
 * Probes the main release domain and records in the MAIN_DOMAIN_CAN_USE preference whether ApiUrls
 * should switch to the backup host. checkMainDomain returns at once. Its outer thread runs an
 * UrlStatusTask on a second thread, waits up to five seconds, reads the status code through
 * synchronized accessors and then writes the preference.
 */
package app.device;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.id.main.R;

import java.net.HttpURLConnection;
import java.net.URL;

import util.PrefUtil;

/**
 * 域名检查工具类
 */
public class DomainChecker {

    /**
     * 检查主域名是否可用
     */
    public static void checkMainDomain(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The Message serves only as a holder for the result in arg1: 0 for success, -1
                // otherwise.
                Message msg = new Message();
                try {
                    String url = com.id.main.ServerConfig.local(context.getResources().getString(R.string.release_yuming1) + "/ostrader/appver");
                    UrlStatusTask task = new UrlStatusTask(url);
                    Thread thread = new Thread(task);
                    thread.start();
                    // If the request has not finished after 5000 ms, statusCode still holds its
                    // default of 0, so the check counts as failed; the task thread keeps running
                    // and a late result is never read.
                    thread.join(5000);
                    int resCode = task.getStatusCode();

                    Log.i("newurl", "resCode: " + resCode);

                    // Only HTTP 200 counts as reachable; a redirect such as 302 or any error
                    // status gives -1.
                    msg.arg1 = resCode == 200 ? 0 : -1;
                } catch (Exception e) {
                    Log.i("newurl", "Exception: " + e.toString());
                    msg.arg1 = -1;
                } finally {
                    Log.i("newurl", "msg.arg1: " + msg.arg1);
                    // 请求成功(200)时写入 false，ApiUrls 据此使用主域名
                    if (msg.arg1 == 0) {
                        PrefUtil.putBoolean("MAIN_DOMAIN_CAN_USE", false);
                    } else {
                        // Any non-zero arg1, whether it comes from a bad status, a timeout or an
                        // exception, stores true.
                        PrefUtil.putBoolean("MAIN_DOMAIN_CAN_USE", true);
                    }
                }
            }
        }).start();
    }


    private static class UrlStatusTask implements Runnable {
        private String url;
        private int statusCode;

        public UrlStatusTask(String url) {
            this.url = url;
        }

        /**
         * Both accessors are synchronized so that the code written on the request thread is
         * visible to the waiting thread even when join times out.
         */
        public synchronized int getStatusCode() {
            return statusCode;
        }

        public synchronized void setStatusCode(int code) {
            this.statusCode = code;
        }

        @Override
        public void run() {
            try {
                URL urlObj = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // Connection failures are caught and printed, which leaves statusCode at 0.
                setStatusCode(connection.getResponseCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
