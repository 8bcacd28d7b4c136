/*
 * One OkHttpClient, built eagerly with the singleton, is shared by every caller of getClient;
 * addInterceptor and setCertificates change that client in place, so each change applies to the
 * calls made through it afterwards. setCertificates turns a certificate stream into an in-memory
 * key store, builds trust managers from it and installs a TLS socket factory on the client.
 */
package com.zz.common.network.http;

import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import interceptor.HttpInterceptor;
import util.Logger;

/**
 * Holds the one http client that the app's server calls go through.
 */
public class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private final OkHttpClient client = new OkHttpClient();

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void addInterceptor(HttpInterceptor interceptor) {
        client.interceptors().add(interceptor);
    }

    /**
     * Trusts only the X.509 certificates in the stream; on failure the client stays as it is.
     */
    public void setCertificates(InputStream certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            Collection<? extends Certificate> certs = factory.generateCertificates(certificates);
            if (certs.isEmpty()) {
                throw new IllegalArgumentException("no certificate in the stream");
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store; a KeyStore must be loaded before
            // setCertificateEntry, or that call throws.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate cert : certs) {
                // Aliases run 0, 1, 2 and so on, which keeps each entry distinct; two certificates
                // give entries 0 and 1.
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
