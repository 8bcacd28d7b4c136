/*
 * Base Application that sets up shared state and provides the AppSupport callbacks. On every
 * process, onCreate stores the static instance and initializes ApplicationHolder. Only in the main
 * process does it run AppSupport.init with itself as the callbacks, set the bus listener and
 * register the foreground listener. initApp then runs on every process. The network, database and
 * web cache hooks do real setup, while the image loader, analytics, push and applyConfig hooks are
 * empty and left for subclasses to fill.
 */
package com.zz.framework.components;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.zz.common.network.http.HttpClientManager;
import com.zz.framework.hybrid.cache.WebCacheManager;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import interceptor.HttpInterceptor;
import manager.BusManager;
import util.ApplicationHolder;

import org.litepal.LitePal;

public abstract class CommonApplication extends MultiDexApplication implements AppSupport.AppCallbacks {
    private void initBusListener() {
        BusManager.getInstance().setListener(new BusManager.Listener() {
        });
    }

    /**
     * Set at the start of onCreate; it is null before that.
     */
    public static CommonApplication instance;


    /**
     * Returns null when the Application does not implement AppSupport.AppCallbacks, so callers
     * must handle null.
     */
    public static AppSupport.AppCallbacks getAppFrom(Context context) {
        Application app = (Application) context.getApplicationContext();
        return app instanceof AppSupport.AppCallbacks ? (AppSupport.AppCallbacks) app : null;
    }

    @Override
    public void initNetwork() {
        // When the config reports a debug build, an HttpInterceptor is added to the shared client.
        if(AppSupport.config.isDebug()){
            HttpClientManager.getInstance().addInterceptor(new HttpInterceptor());
        }
        // For every build type except ONLINE, the shared client gets its own TLS context. Each
        // trust check is delegated to the platform default X509 trust manager, which is built from
        // the default TrustManagerFactory with a null KeyStore. Hostname checks go to the default
        // HttpsURLConnection verifier. Any exception is only printed, and the remaining steps are
        // skipped.
        if (AppSupport.config.getBuildType() != Config.BuildType.ONLINE) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // Takes the factory's first manager and casts it to X509TrustManager.
                final X509TrustManager platform = (X509TrustManager) factory.getTrustManagers()[0];
                final TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain,
                                                   String authType) throws CertificateException {
                        platform.checkClientTrusted(chain, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain,
                                                   String authType) throws CertificateException {
                        platform.checkServerTrusted(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return platform.getAcceptedIssuers();
                    }
                }};
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, new SecureRandom());
                HttpClientManager.getInstance().getClient().setSslSocketFactory(sslContext.getSocketFactory());
                HttpClientManager.getInstance().getClient().setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initImageLoader() {
    }

    @Override
    public void initAnalytics() {
    }

    @Override
    public void initDatabase() {
        LitePal.initialize(this);
    }

    @Override
    public void initWebCache(){
        WebCacheManager.getInstance().initCache(this);
    }

    @Override
    public void initPush() {
    }

    @Override
    public void applyConfig(Config config) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance =  this;
        ApplicationHolder.init(this);
        // Helper processes skip AppSupport setup and the foreground listener, so anything that
        // depends on them has to run in the main process.
        if (ApplicationHolder.isMainProcess(this)) {
            AppSupport.init(this, this);
            initBusListener();
            // init foreground listener
            registerActivityLifecycleCallbacks(new AppForegroundListener());
        }
        // Runs on every process, after the main-process setup above.
        initApp();
    }

    public abstract void initApp();
}
