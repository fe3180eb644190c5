/*
 * Builds the pieces of a TLS set-up from raw inputs: trust managers from one or more X.509
 * certificate streams, key managers from a BKS key store, and a helper that picks the
 * X509TrustManager out of an array. FallbackTrustManager wraps one trust manager and, when that
 * manager rejects a server chain, checks the chain again against the platform's default store.
 * SslConfig only groups a socket factory and a trust manager for a caller to fill. Both factory
 * methods return null instead of throwing, whether they are given nothing or any step fails.
 */
package com.elromex.tspcarsupervise.http;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS set-up for GeoClient: trust managers from the given certificates (none: null), a client key
 * from a BKS stream (none: null).
 */
public class SslHelper {

    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static TrustManager[] createTrustManagers(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) {
            return null;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory key store, which then holds only the
            // given certificates.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                Certificate cert = factory.generateCertificate(certificate);
                // Aliases are "0", "1" and so on, in stream order. Each certificate becomes its
                // own entry, so with two streams a chain ending at either one passes.
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(keyStore);
            return trustFactory.getTrustManagers();
        } catch (Exception e) {
            // Any failure, such as an unreadable stream, discards the whole set and yields null,
            // never a partial array.
            return null;
        }
    }

    /**
     * Needs both a stream and a password. The same password opens the store and unlocks its keys.
     */
    public static KeyManager[] createKeyManagers(InputStream bksFile, String password) {
        if (bksFile == null || password == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyFactory.init(keyStore, password.toCharArray());
            return keyFactory.getKeyManagers();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first X509TrustManager in array order, or null when there is none. The loop
     * dereferences the array, so a null argument throws NullPointerException.
     */
    public static X509TrustManager getX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /** Checks with the given manager first and accepts what the platform's default managers accept. */
    public static class FallbackTrustManager implements X509TrustManager {

        private final X509TrustManager trustManager;

        public FallbackTrustManager(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            trustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The wrapped manager is tried first. Only a CertificateException from it leads to the
            // default check; other exceptions propagate unchanged.
            try {
                trustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                try {
                    // A new default factory is built on every rejected check. Calling init with a
                    // null KeyStore loads the platform's default certificates.
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    getX509TrustManager(factory.getTrustManagers()).checkServerTrusted(chain, authType);
                } catch (java.security.GeneralSecurityException fallback) {
                    // If the default check also fails, the caller receives the wrapped manager's
                    // original exception, not the default manager's.
                    throw e;
                }
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports only the wrapped manager's issuers, not those the default check would
            // accept.
            return trustManager.getAcceptedIssuers();
        }
    }
}
