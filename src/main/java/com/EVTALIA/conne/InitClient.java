package com.EVTALIA.conne;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.EVTALIA.util.AppInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * This is the blocking form of the InitTask request. Call it off the main thread, since it waits
 * on the network.
 */
public class InitClient
{
    public InitClient(Context context, String url, String appId)
    {
        this.context = context;
        this.url = url;
        this.appId = appId;
        Log.i("Appid",(new StringBuilder("Appid=")).append(appId).toString());
    }
    /**
     * Returns the body on HTTP 200 and an empty string when no network is active. Another status,
     * or any exception, gives null.
     */
    public String postInit(){
        ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        String s1;
        // No request is attempted unless an active network reports itself available.
        if(networkinfo != null && networkinfo.isAvailable()) {
            HttpClient httpclient;
            HttpPost httppost;
            List nvps;
            BasicNameValuePair basicnamevaluepair;
            BasicNameValuePair basicnamevaluepair1;
            BasicNameValuePair basicnamevaluepair2;
            BasicNameValuePair basicnamevaluepair3;
            BasicNameValuePair basicnamevaluepair4;
            BasicNameValuePair basicnamevaluepair5;
            BasicNameValuePair basicnamevaluepair6;
            BasicNameValuePair basicnamevaluepair7;
            BasicNameValuePair basicnamevaluepair8;
            BasicNameValuePair basicnamevaluepair9;
            BasicNameValuePair basicnamevaluepair10;
            BasicNameValuePair basicnamevaluepair11;
            BasicNameValuePair basicnamevaluepair12;
            try {
                httpclient = new DefaultHttpClient();
                httppost = new HttpPost(url);
                // Reads may wait 6 s and connecting 3 s before the call fails and null is
                // returned.
                httpclient.getParams().setIntParameter("http.socket.timeout", 6000);
                httpclient.getParams().setIntParameter("http.connection.timeout", 3000);
                nvps = new ArrayList();
                basicnamevaluepair = new BasicNameValuePair("imei", AppInfo.getImei(context));
                basicnamevaluepair1 = new BasicNameValuePair("imsi", AppInfo.getImsi(context));
                basicnamevaluepair2 = new BasicNameValuePair("appid", appId);
                basicnamevaluepair3 = new BasicNameValuePair("n", AppInfo.getDeviceName());
                basicnamevaluepair4 = new BasicNameValuePair("t", AppInfo.getTime());
                basicnamevaluepair5 = new BasicNameValuePair("lt", AppInfo.getNetworkType(context));
                basicnamevaluepair6 = new BasicNameValuePair("os", AppInfo.getOsName());
                basicnamevaluepair7 = new BasicNameValuePair("osv", AppInfo.getOsVersion());
                basicnamevaluepair8 = new BasicNameValuePair("lg", AppInfo.getLanguage());
                basicnamevaluepair9 = new BasicNameValuePair("m", AppInfo.getMacAddress(context));
                basicnamevaluepair10 = new BasicNameValuePair("w", String.valueOf(AppInfo.getScreenWidth(context)));
                basicnamevaluepair11 = new BasicNameValuePair("h", String.valueOf(AppInfo.getScreenHeight(context)));
                basicnamevaluepair12 = new BasicNameValuePair("p", context.getPackageName());
                // The pairs go out in this list order, with n before appid.
                nvps.add(basicnamevaluepair);
                nvps.add(basicnamevaluepair1);
                nvps.add(basicnamevaluepair3);
                nvps.add(basicnamevaluepair2);
                nvps.add(basicnamevaluepair4);
                nvps.add(basicnamevaluepair5);
                nvps.add(basicnamevaluepair6);
                nvps.add(basicnamevaluepair7);
                nvps.add(basicnamevaluepair8);
                nvps.add(basicnamevaluepair9);
                nvps.add(basicnamevaluepair10);
                nvps.add(basicnamevaluepair11);
                nvps.add(basicnamevaluepair12);
                // Values are form-encoded as UTF-8, so non-ASCII device names and languages are
                // kept.
                httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
                HttpResponse response = httpclient.execute(httppost);
                int i = response.getStatusLine().getStatusCode();
                Log.i("init", String.valueOf(i));
                if(i == 200) {
                    Log.i("com.EVTALIA", "init success!");
                    System.out.println(context.getPackageName());
                    StringBuilder stringbuilder = new StringBuilder();
                    // The reader uses the platform default charset, and lines are joined without
                    // separators, so a two-line body comes back as one string.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    for(String line = reader.readLine(); line != null; line = reader.readLine())
                        stringbuilder.append(line);
                    reader.close();

                    if(stringbuilder.toString() == null) {
                        s1 = "";
                    } else {
                        Log.i(">>>", (new StringBuilder(":")).append(stringbuilder.toString()).toString());
                        s1 = stringbuilder.toString();
                    }
                } else {
                    // A non-200 status yields null, which callers can tell apart from the empty
                    // no-network result.
                    Log.i("!!", "\u521D\u59CB\u5316\u5931\u8D25\uFF01");
                    s1 = null;
                }
                return s1;
            } catch(ClientProtocolException clientprotocolexception) {
                return null;
            } catch(IOException ioexception) {
                return null;
            }catch(Exception e) {
                return null; 
            }
        } else {
            return "";
        }
    }

    private String appId;
    private Context context;
    private String url;
}
