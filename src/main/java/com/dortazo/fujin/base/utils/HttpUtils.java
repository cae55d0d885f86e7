/*
 * Static HTTP helpers over the Apache HttpClient API that return the response body as a string.
 * GET uses a client from getHttpClient with timeouts, pooling and the shared retry rule. It
 * follows 301 and 302 by recursing on the Location header and shuts the client down afterwards.
 * POST sends a form body built from a query-style string or from PostParam pairs, through a plain
 * DefaultHttpClient with the same retry rule and cookie policy. getStringFromInputStream decodes
 * the body for both.
 */
package com.dortazo.fujin.base.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络操作类
 * 
 */
public class HttpUtils {

    private HttpUtils() {

    }

    /**
     * get请求
     * 
     * @param url
     *            请求地址
     * @return 数据
     * @throws Exception
     *             网络连接异常
     */
    public static String get(String url) throws Exception {
        // The response body is decoded as UTF-8 by default.
        return get(url, "utf-8");
    }

    /**
     * 将流转换为字符串
     * 
     * @param inputStream
     * @param encode
     * @return
     * @throws Exception
     */
    public static String getStringFromInputStream(InputStream inputStream, String encode) throws Exception {
        // Lines are read one at a time and each gets a trailing \n, so \r\n endings become \n and
        // a non-empty body always ends in \n. A null stream yields null, and the reader is closed
        // even if reading fails.
        if (inputStream != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, encode));
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } finally {
                br.close();
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * get请求
     * 
     * @param url
     *            请求地址
     * @return 数据
     * @throws Exception
     *             网络连接异常
     */
    public static String get(String url, String encode) throws Exception {
        // Stays empty when the response carries no entity.
        String result = "";
        HttpGet request = new HttpGet(url);
        DefaultHttpClient httpclient = getHttpClient();
        HttpResponse response = httpclient.execute(request);
        int statusCode = response.getStatusLine().getStatusCode();
        // Only 301 and 302 are handled here, by issuing a new GET to the Location value with the
        // same charset. Any other status, including errors, returns its body.
        if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
            String newuri = response.getFirstHeader("Location").getValue();
            result = get(newuri, encode);
        } else {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                result = getStringFromInputStream(entity.getContent(), encode);
            }
        }
        // Each call makes its own connection manager; shutting it down releases its connections.
        httpclient.getConnectionManager().shutdown();
        return result;
    }

    /**
     * post请求
     * 
     * @param url
     *            请求地址
     * @param parames
     *            post请求参数
     * @param encode
     *            编码类型
     * @return post请求之后取到的字符串
     * @throws IllegalStateException
     * @throws IOException
     * @throws Exception
     */
    public static String post(String url, String parames, String encode) throws IllegalStateException, IOException,
            Exception {
        // Example: "a=1&b=x%3Dy" is split on &, each piece is URL-decoded as UTF-8 to a=1 and
        // b=x=y, then cut at the first = into (a,1) and (b,x=y). A piece with no value, such as
        // "c" or "c=", becomes ("c",""). An encoded %26 stays a literal & in the value, because
        // splitting happens before decoding.
        String result = null;
        HttpEntity postEntity = null;
        if (parames != null && !parames.equalsIgnoreCase("")) {
            String[] params = parames.split("&");
            List<NameValuePair> formParams = new ArrayList<NameValuePair>();
            if (params != null && params.length > 0) {
                for (String str : params) {
                    String param = URLDecoder.decode(str, "utf-8");
                    String[] nv = param.split("=");
                    if (nv.length == 1) {
                        formParams.add(new BasicNameValuePair(nv[0], ""));
                    } else {
                        formParams.add(new BasicNameValuePair(param.substring(0, param.indexOf("=")), param
                                .substring(param.indexOf("=") + 1)));
                    }
                }
            }
            // The form body is encoded as GB2312 regardless of encode, which only governs reading
            // the response.
            postEntity = new UrlEncodedFormEntity(formParams, "gb2312");
        }
        HttpPost httpPost = new HttpPost(url);
        // With null or empty parames the entity is null and the POST is sent without a body.
        httpPost.setEntity(postEntity);
        // This client uses default params, so none of getHttpClient's timeouts, buffer size or
        // pool limits apply.
        DefaultHttpClient httpclient = new DefaultHttpClient();
        httpclient.setHttpRequestRetryHandler(getRetryHandler());
        httpclient.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
        HttpResponse response = httpclient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            result = getStringFromInputStream(entity.getContent(), encode);
        }
        return result;
    }

    /**
     * post请求
     * 
     * @param url
     *            请求地址
     * @param params
     *            post请求参数
     * @param encode
     *            编码类型
     * @return post请求之后取到的字符串
     * @throws IllegalStateException
     * @throws IOException
     * @throws Exception
     */
    public static String post(String url, List<PostParam> params, String encode) throws IllegalStateException,
            IOException, Exception {
        String result = null;
        HttpPost httpPost = new HttpPost(url);
        // Null entries in the list are skipped, and the PostParam getters turn a null name or
        // value into an empty string.
        if (params != null && params.size() > 0) {
            List<NameValuePair> formParams = new ArrayList<NameValuePair>();
            for (PostParam postParam : params) {
                if (postParam != null) {
                    formParams.add(new BasicNameValuePair(postParam.getName(), postParam.getValue()));
                }
            }
            // Same GB2312 body encoding as the string-parameter variant.
            HttpEntity postEntity = new UrlEncodedFormEntity(formParams, "gb2312");
            httpPost.setEntity(postEntity);
        }
        DefaultHttpClient httpclient = new DefaultHttpClient();
        httpclient.setHttpRequestRetryHandler(getRetryHandler());
        httpclient.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
        HttpResponse response = httpclient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            result = getStringFromInputStream(entity.getContent(), encode);
        }
        return result;
    }

    /**
     * post请求
     * 
     * @param url
     *            请求地址
     * @param params
     *            post请求参数
     * @return post请求之后取到的字符串
     * @throws IllegalStateException
     * @throws IOException
     * @throws Exception
     */
    public static String post(String url, String params) throws IllegalStateException, IOException, Exception {
        // The two-argument post overloads decode responses as GBK, unlike get's UTF-8 default.
        return post(url, params, "gbk");
    }

    /**
     * POST方法提交参数
     * 
     * @param url
     * @param params
     * @return
     * @throws IllegalStateException
     * @throws IOException
     * @throws Exception
     */
    public static String post(String url, List<PostParam> params) throws IllegalStateException, IOException, Exception {
        return post(url, params, "gbk");
    }

    /**
     * @return 返回检查是否需要重新连接服务器
     */
    public static HttpRequestRetryHandler getRetryHandler() {
        HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler() {

            // The order of checks matters. The attempt cap is checked first, then a dropped
            // connection is retried for any request, and an SSL handshake failure is never
            // retried. Anything else is retried only when the request carries no body, so a POST
            // is not resent. Example: a GET failing with an IOException on its 3rd attempt is
            // retried; on its 5th it is not.
            public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
                if (executionCount >= 5) {
                    // 如果超过最大重试次数,那么就不要继续了
                    return false;
                }
                if (exception instanceof NoHttpResponseException) {
                    // 如果服务器丢掉了连接,那么就重试
                    return true;
                }
                if (exception instanceof SSLHandshakeException) {
                    // 不要重试SSL握手异常
                    return false;
                }
                // The request being executed is read from the execution context to decide whether
                // it has a body.
                HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
                boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
                if (idempotent) {
                    // 如果请求被认为是幂等的,那么就重试
                    return true;
                }
                return false;
            }
        };
        return myRetryHandler;
    }

    /**
     * @return 返回httpClient
     */
    public static DefaultHttpClient getHttpClient() {
        // Each call builds a new client with its own connection manager, so whoever uses it must
        // shut that manager down, as get does.
        HttpParams params = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        // Sets an 8 KB socket buffer.
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // Automatic redirect following is enabled in the client, in addition to the manual 301/302
        // handling in get.
        HttpClientParams.setRedirecting(params, true);
        // 设置user agent
        HttpProtocolParams.setUserAgent(params, "x-host");
        // 创建并初始化连接管理器

        // 设置 HttpClient 支持 HTTP 模式
        SchemeRegistry schReg = new SchemeRegistry();
        // Only the http scheme on default port 80 is registered with this manager, so requests
        // through this client must use http.
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        // 设置http版本
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        // The default charset applies to request content that doesn't name one.
        HttpProtocolParams.setContentCharset(params, "utf8");
        // 设置最大连接数
        int MAX_CONNECTIONS = 200;
        // Pool limits are 200 connections in total and 20 per route. They only matter while one
        // client is reused, since each call gets its own manager.
        ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);
        // 设置每个路由最大连接数
        int MAX_ROUTE_CONNECTIONS = 20;
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(MAX_ROUTE_CONNECTIONS);
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        DefaultHttpClient httpclient = new DefaultHttpClient(conMgr, params);
        httpclient.setHttpRequestRetryHandler(getRetryHandler());
        httpclient.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
        return httpclient;
    }

    /**
     * A static nested class, so callers create one without an HttpUtils instance.
     */
    public static class PostParam {
        private String name;
        private String value;

        public String getName() {
            // The getters never return null, so an unset name or value is posted as an empty
            // string.
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public PostParam() {
        }

        public PostParam(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
