/*
 * Sends a share-statistics GET request for a platform and a shared item through one HTTP client
 * built once in the static initializer. postShareStatistic builds a query URL from the platform
 * id, publisher UUID, item URL, device id and user id, runs the request and discards the response
 * body. It then trims the connection pool. Callers can set deviceId first so that it is sent.
 */
package com.fenrilin;

import android.text.TextUtils;
import android.util.Log;

import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.Config;
import com.fenrilin.core.PlatformType;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class ShareStatistic {

    private static final String STATISTIC_URL = "http://api.bshare.cn/share/stats.json";
    /**
     * Package-private and null by default; while it is null or empty the di parameter is left out.
     */
    static String deviceId = null;

    private static final HttpClient httpClient;
    static {
        HttpParams params = new BasicHttpParams();
        // connection pool
        ConnManagerParams.setMaxTotalConnections(params, 20);
        // Set HTTP parameters
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        // register the http socket factory
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));
        // The thread-safe manager lets this one static client serve concurrent callers from a pool
        // capped at 20 connections.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
                schemeRegistry);
        httpClient = new DefaultHttpClient(cm, params);

        // Timeouts are in milliseconds: 20 s for socket reads and connects, and 4 s for the pool
        // wait and the head-body wait.
        httpClient.getParams().setParameter("http.socket.timeout",
                20000);
        httpClient.getParams().setParameter(
                "http.connection.timeout",
                20000);
        httpClient.getParams().setParameter(
                "http.connection-manager.timeout",
                new Long(4000L));
        httpClient.getParams().setParameter(
                "http.protocol.head-body-timeout",
                4000);
    }

    /**
     * Returns at once on a null platform or item. Every exception is caught and logged rather than
     * thrown, so the caller never learns whether the post succeeded.
     */
    public static void postShareStatistic(PlatformType p, BSShareItem data, String userId) {
        if (p == null || data == null) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(STATISTIC_URL).append("?site=").append(p.getPlatformId());

            // Each optional parameter is added only when non-empty and is URL-encoded as UTF-8.
            // For example, with only userId "a b" set, the URL ends "?site=<id>&ui=a+b&type=12".
            if (!TextUtils.isEmpty(Config.configObject().getPublisherUUID()))
                sb.append("&publisherUuid=").append(URLEncoder.encode(Config.configObject().getPublisherUUID(), "utf-8"));

            if (!TextUtils.isEmpty(data.getUrl()))
                sb.append("&url=").append(URLEncoder.encode(data.getUrl(), "utf-8"));

            if (!TextUtils.isEmpty(deviceId))
                sb.append("&di=").append(URLEncoder.encode(deviceId, "utf-8"));

            if (!TextUtils.isEmpty(userId))
                sb.append("&ui=").append(URLEncoder.encode(userId, "utf-8"));

            sb.append("&type=").append(12);

            String uri  = sb.toString();
            HttpGet httpget = new HttpGet(uri);
            Log.e("bShare", uri);
            HttpResponse response = httpClient.execute(httpget);
            Log.e("bShare", response.getStatusLine() + "");

            // Closing the content stream releases the connection back to the pool. A response
            // without an entity throws here, and the generic catch logs it.
            InputStream stream = response.getEntity().getContent();
            stream.close();
        } catch (UnsupportedEncodingException e) {
            Log.e("bShare", "UnsupportedEncodingException", e);
        } catch (ClientProtocolException e) {
            Log.e("bShare", "ClientProtocolException", e);
        } catch (IOException e) {
            Log.e("bShare", "IOException", e);
        } catch (Exception e) {
            Log.e("bShare", "Unknown Exception", e);
        } finally {
            // Runs after success or failure. Idle connections are closed with a zero timeout,
            // which empties the pool of idle connections, so the next call opens a new connection.
            httpClient.getConnectionManager().closeExpiredConnections();
            httpClient.getConnectionManager().closeIdleConnections(0,
                    TimeUnit.MILLISECONDS);
        }
    }
}
