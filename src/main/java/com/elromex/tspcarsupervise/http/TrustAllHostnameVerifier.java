/*
 * Checks each hostname by delegating to the platform default HttpsURLConnection verifier, so its
 * answer is exactly that verifier's; INSTANCE is one shared instance with no state.
 */
package com.elromex.tspcarsupervise.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名验证器, 使用系统默认的主机名校验
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {

    public static final TrustAllHostnameVerifier INSTANCE = new TrustAllHostnameVerifier();

    @Override
    public final boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
