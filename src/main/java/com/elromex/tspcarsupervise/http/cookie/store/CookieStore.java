package com.elromex.tspcarsupervise.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookie接口
 */
public interface CookieStore {

    /**
     * Implementations decide how cookies are keyed per url; callers should go through these
     * methods rather than assume a storage layout.
     */
    void saveCookie(HttpUrl url, Cookie cookie);//save a cookie as each url

    void saveCookie(HttpUrl url, List<Cookie> cookies);//save all cookie of url

    List<Cookie> loadCookie(HttpUrl url);//load a list of cookies at the specified url

    List<Cookie> getCookie(HttpUrl url);//get cookie at the specified url

    /**
     * Returns whether something was removed, so false covers both an unknown url and an absent
     * cookie.
     */
    boolean removeCookie(HttpUrl url, Cookie cookie);//remove a cookie which at the specified url and named as arg Cookie

    boolean removeCookie(HttpUrl url);//remove all cookie at the specified url from store

    boolean removeAllCookie();//remove all cookie from store

    List<Cookie> getAllCookie();//get all cookie stored in store

}
