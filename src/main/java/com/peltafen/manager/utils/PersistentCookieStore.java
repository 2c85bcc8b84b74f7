/*
 * Implements java.net.CookieStore with in-memory cookies grouped by request host and keyed by
 * name, domain and path, plus a parallel map of absolute expiry times. The constructor restores
 * the last saved set. Every add, remove and removeAll rewrites the stored JSON in
 * SharedPreferences, so session cookies survive an app restart. All public methods are
 * synchronized on the store, which guards both maps together.
 */
package com.peltafen.manager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 持久化的CookieStore：Cookie按主机保存在内存中，同时存进SharedPreferences，
 * 应用重启后登录状态（JSESSIONID、_supermember_token）依然有效
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private static final String KEY_COOKIES = "cookies";

    private final SharedPreferences cookiePrefs;

    /**
     * 主机 -> (名字|域|路径 -> Cookie)
     */
    private final Map<String, Map<String, HttpCookie>> cookies = new HashMap<>();

    /**
     * Cookie的过期时间（毫秒时间戳），会话Cookie为-1
     */
    private final Map<HttpCookie, Long> expiries = new HashMap<>();

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        load();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        // The cookie is filed under the lowercased request host, not under its Domain attribute.
        String host = getHost(uri);
        Map<String, HttpCookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        String token = getToken(cookie);
        // A cookie with the same name, domain and path replaces the earlier one, and the earlier
        // one's expiry entry is dropped with it. Because the key is removed and then put again,
        // the new cookie moves to the end of the host's LinkedHashMap.
        HttpCookie old = hostCookies.remove(token);
        if (old != null) {
            expiries.remove(old);
        }
        // maxAge为0的Cookie表示服务器要删除它
        if (!cookie.hasExpired()) {
            hostCookies.put(token, cookie);
            long maxAge = cookie.getMaxAge();
            // Expiry is stored as an absolute time: maxAge 3600 added at time t ms expires at t +
            // 3600000. A negative maxAge marks a session cookie with -1.
            expiries.put(cookie, maxAge < 0 ? -1L : System.currentTimeMillis() + maxAge * 1000);
        }
        // Saving happens even when nothing was stored, so a deletion by maxAge 0 also reaches
        // storage.
        save();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        String host = getHost(uri);
        List<HttpCookie> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, HttpCookie>> entry : cookies.entrySet()) {
            for (HttpCookie cookie : entry.getValue().values()) {
                // Every host bucket is searched, so a cookie set by one host is also returned for
                // another host its domain matches. The contains check keeps the same cookie from
                // appearing twice.
                if ((entry.getKey().equals(host) || HttpCookie.domainMatches(cookie.getDomain(), host))
                        && !isExpired(cookie) && !result.contains(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<>();
        for (Map<String, HttpCookie> hostCookies : cookies.values()) {
            for (HttpCookie cookie : hostCookies.values()) {
                // Expired cookies are filtered out here and in get, but they stay in memory until
                // replaced or removed. save leaves them out of storage.
                if (!isExpired(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> result = new ArrayList<>();
        for (String host : cookies.keySet()) {
            // Hosts are turned back into http URIs whatever scheme they came from. A host that has
            // lost all its cookies is still listed.
            result.add(URI.create("http://" + host));
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // Only the bucket of the given URI's host is searched, and the cookie is matched by name,
        // domain and path.
        Map<String, HttpCookie> hostCookies = cookies.get(getHost(uri));
        if (hostCookies == null) {
            return false;
        }
        HttpCookie removed = hostCookies.remove(getToken(cookie));
        if (removed == null) {
            return false;
        }
        expiries.remove(removed);
        save();
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        // This counts host buckets, so a host whose cookies were all removed one by one still
        // makes the result true.
        boolean hadCookies = !cookies.isEmpty();
        cookies.clear();
        expiries.clear();
        cookiePrefs.edit().remove(KEY_COOKIES).apply();
        return hadCookies;
    }

    private boolean isExpired(HttpCookie cookie) {
        Long expiry = expiries.get(cookie);
        // A cookie with no recorded expiry, or with -1, never counts as expired.
        return expiry != null && expiry >= 0 && expiry < System.currentTimeMillis();
    }

    private String getHost(URI uri) {
        return uri.getHost() == null ? "" : uri.getHost().toLowerCase();
    }

    private String getToken(HttpCookie cookie) {
        // A null domain or path is joined as the text null, for example JSESSIONID|null|/.
        return cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }

    /**
     * 把未过期的Cookie写入SharedPreferences
     */
    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<String, Map<String, HttpCookie>> entry : cookies.entrySet()) {
                for (HttpCookie cookie : entry.getValue().values()) {
                    if (isExpired(cookie)) {
                        continue;
                    }
                    JSONObject json = new JSONObject();
                    json.put("host", entry.getKey());
                    json.put("name", cookie.getName());
                    json.put("value", cookie.getValue());
                    json.put("domain", cookie.getDomain());
                    json.put("path", cookie.getPath());
                    json.put("secure", cookie.getSecure());
                    json.put("version", cookie.getVersion());
                    json.put("expiry", expiries.get(cookie));
                    array.put(json);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException stops the loop, but whatever was already added is still written. apply
        // writes to disk asynchronously.
        cookiePrefs.edit().putString(KEY_COOKIES, array.toString()).apply();
    }

    /**
     * 从SharedPreferences读出上次保存的Cookie，丢掉已过期的
     */
    private void load() {
        String saved = cookiePrefs.getString(KEY_COOKIES, null);
        if (saved == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(saved);
            long now = System.currentTimeMillis();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // Entries without an expiry are read as session cookies (-1) and kept.
                long expiry = json.optLong("expiry", -1);
                if (expiry >= 0 && expiry < now) {
                    continue;
                }
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.optString("value"));
                if (json.has("domain")) {
                    cookie.setDomain(json.getString("domain"));
                }
                if (json.has("path")) {
                    cookie.setPath(json.getString("path"));
                }
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setVersion(json.optInt("version"));
                // maxAge is rebuilt as the remaining seconds so that HttpCookie.hasExpired agrees
                // with the stored time. An expiry 90000 ms ahead gives 90.
                cookie.setMaxAge(expiry < 0 ? -1 : (expiry - now) / 1000);
                String host = json.getString("host");
                Map<String, HttpCookie> hostCookies = cookies.get(host);
                if (hostCookies == null) {
                    hostCookies = new LinkedHashMap<>();
                    cookies.put(host, hostCookies);
                }
                hostCookies.put(getToken(cookie), cookie);
                expiries.put(cookie, expiry);
            }
        } catch (JSONException e) {
            // A malformed entry aborts the rest of the load, and cookies already read stay in
            // memory.
            e.printStackTrace();
        }
    }
}
