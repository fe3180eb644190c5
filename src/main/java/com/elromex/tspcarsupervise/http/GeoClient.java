/*
 * Builds reverse-geocoding requests and parses their replies. searchPoint appends an XML
 * searchPoint query to CommonUtils.sisServerUrl and configures an OkHttpClient with TLS, timeouts,
 * a connection pool and optional body logging. It returns an Observable whose GeoRequestSource
 * enqueues the GET again for each subscriber. parseAddress is called separately with the reply
 * text. It pulls province, city, district and the first road name out of the XML and returns them
 * in an Address, together with the coordinates scaled by 1,000,000.
 */
package com.elromex.tspcarsupervise.http;

import logging.Logger2;
import app.device.CommonUtils;

import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.http.interceptor.logging.HttpLoggingInterceptor;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.StringUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 地理解析客户端
 */
public class GeoClient {

    // 返回一个逆向地理编码请求的可观察对象
    public static Observable<Response> searchPoint(double lat, double lon) {
        // The XML is appended after the base URL as it stands, with lon in the x element and lat
        // in the y element. The other elements carry fixed values.
        StringBuffer url = new StringBuffer(CommonUtils.sisServerUrl)
                .append("&spatialXml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<spatial_request method=\"searchPoint\"><x>" + lon +
                        "</x><y>" + lat +
                        "</y><xs></xs><ys></ys><poiNumber>0</poiNumber><range>NaN</range>" +
                        "<pattern>0</pattern><roadLevel>NaN</roadLevel><exkey></exkey>" +
                        "</spatial_request>");
        SslHelper.SslConfig sslConfig = new SslHelper.SslConfig();
        try {
            TrustManager[] trustManagers = SslHelper.createTrustManagers(null);
            KeyManager[] keyManagers = SslHelper.createKeyManagers(null, null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Both SslHelper factories get null. If trust managers come back, their X509 manager
            // is wrapped in SslHelper.FallbackTrustManager; otherwise the platform default from
            // defaultTrustManagers is used.
            X509TrustManager trustManager = trustManagers != null ?
                    new SslHelper.FallbackTrustManager(
                            SslHelper.getX509TrustManager(trustManagers)) :
                    SslHelper.getX509TrustManager(defaultTrustManagers());
            // Only the chosen trust manager is installed, and that same instance is passed to
            // OkHttp below so the socket factory and OkHttp agree.
            sslContext.init(
                    keyManagers,
                    new TrustManager[]{trustManager},
                    null);
            sslConfig.socketFactory = sslContext.getSocketFactory();
            sslConfig.trustManager = trustManager;
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // Checked setup exceptions are rethrown as AssertionError. A setup failure therefore
            // surfaces when searchPoint is called, not through the Observable.
            throw new AssertionError(e);
        }

        // A new client and pool are built on every call, with 60 seconds each for connect, write
        // and read, and at most 8 idle connections kept alive for 15 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        builder
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS));
        boolean logDisabled = AppConstants.logDisabled;
        if (!logDisabled) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkHttp");
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            Level level = Level.INFO;
            builder.addNetworkInterceptor(loggingInterceptor);
        }
        OkHttpClient client = builder.build();
        String s = url.toString();
        if (!logDisabled) {
            Object[] objArr = {s};
            Logger2.logger.debug("GeoClient request url: %s", objArr);
        }
        // The trailing 0 goes into GeoRequestSource's kind; the URL string and the client go into
        // payload and extra, which subscribe casts back.
        Observable<Response> create = Observable.create(new GeoRequestSource(s, client, 0));
        return create;
    }

    private static TrustManager[] defaultTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory use the platform's default trusted
        // certificates.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    // 解析地理位置返回的响应内容
    public static Address parseAddress(String searchPointResult, double lat, double lon) {
        // The name fields start as empty strings, so any element missing from the reply stays ""
        // in the Address rather than null.
        ArrayList road = new ArrayList<>();
        String province = "";
        String city = "";
        String district = "";

        try {
            XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
            newPullParser.setInput(new StringReader(searchPointResult));

            int eventType = newPullParser.getEventType();
            // 1: 文档结束, 2: 开始标签
            while (1 != eventType) {
                String name = newPullParser.getName();
                if (eventType == 2) {
                    // For Province, City and District, the parser advances to the next element
                    // named name and then one more event to its text. The text is kept only if it
                    // is non-empty, and a later repeat of the same element overwrites the earlier
                    // value.
                    if ("Province".equals(name)) {
                        do {
                            newPullParser.next();
                        } while (
                                !"name".equals(newPullParser.getName())
                        );
                        if ("name".equals(newPullParser.getName())) {
                            newPullParser.next();
                            if (StringUtils.isNotEmpty(newPullParser.getText())) {
                                province = newPullParser.getText();
                            }
                        }
                    } else if ("City".equals(name)) {
                        do {
                            newPullParser.next();
                        } while (
                                !"name".equals(newPullParser.getName())
                        );
                        if ("name".equals(newPullParser.getName())) {
                            newPullParser.next();
                            if (StringUtils.isNotEmpty(newPullParser.getText())) {
                                city = newPullParser.getText();
                            }
                        }
                    } else if ("District".equals(name)) {
                        do {
                            newPullParser.next();
                        } while (
                                !"name".equals(newPullParser.getName())
                        );
                        if ("name".equals(newPullParser.getName())) {
                            newPullParser.next();
                            if (StringUtils.isNotEmpty(newPullParser.getText())) {
                                district = newPullParser.getText();
                            }
                        }
                    } else if ("roadList".equals(name)) {
                        // Only the single event right after the roadList start tag is tested, so a
                        // road name is recorded only when a Road element comes immediately next.
                        newPullParser.next();
                        if ("Road".equals(newPullParser.getName())) {
                            do {
                                newPullParser.next();
                            } while (
                                    !"name".equals(newPullParser.getName())
                            );
                            if ("name".equals(newPullParser.getName())) {
                                newPullParser.next();
                                if (StringUtils.isNotEmpty(newPullParser.getText())) {
                                    road.add(newPullParser.getText());
                                }
                            }
                        }
                    }
                }
                eventType = newPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Only the first collected road is used; when none was found, the road is "".
        String str = road.size() > 0 ? (String) road.get(0) : "";
        Address address = new Address(
                province,
                city,
                district,
                str,
                new Double(lon * 1000000).longValue(),
                new Double(lat * 1000000).longValue());
        return address;
    }
}
