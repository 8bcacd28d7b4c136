/*
 * OkHttp interceptor that logs the method and URL before passing the request on, then the status
 * code and the URL of the response's request, which can differ from the first after a redirect. An
 * IOException from proceed propagates, so a failed call logs only the request line.
 */
package interceptor;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import util.Logger;

/**
 * Logs each request and its response (added in debug builds).
 */
public class HttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.debug("request: " + request.method() + " " + request.urlString());
        Response response = chain.proceed(request);
        Logger.debug("response: " + response.code() + " " + response.request().urlString());
        return response;
    }
}
