package com.EVTALIA.conne;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.EVTALIA.score.ScoreManager;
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
 * Posts device details with the app id. A non-empty response is stored as the shared token.
 */
public class InitTask extends AsyncTask
{
    public InitTask(Context context, String appId, String token)
    {
        this.context = context;
        this.appId = appId;
    }
    protected String postRequest(String s[]){
        Object obj;
        ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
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
            // Building the pairs is kept apart from sending. Any failure while collecting device
            // values returns null before a request is made.
            try {
                httpclient = new DefaultHttpClient();
                // Socket reads time out after 6 s and connecting after 3 s.
                httpclient.getParams().setIntParameter("http.socket.timeout", 6000);
                httpclient.getParams().setIntParameter("http.connection.timeout", 3000);
                // s[0] is the URL; any further elements are ignored.
                httppost = new HttpPost(s[0]);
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
                nvps.add(basicnamevaluepair);
                nvps.add(basicnamevaluepair1);
                // n is added before appid, so the form order differs from the variable numbering.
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
            } catch(Exception e) { 
                return null;
            }

            try {
                // UTF-8 form encoding keeps non-ASCII values intact.
                httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
                HttpResponse response = httpclient.execute(httppost);
                int i;
                i = response.getStatusLine().getStatusCode();
                if(i == 200) {
                    Log.i("com.EVTALIA", "init success!");
                    StringBuilder stringbuilder = new StringBuilder();
                    BufferedReader reader;
                    // The reader uses the platform default charset, and lines are joined without
                    // separators.
                    reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    for(String line =  reader.readLine(); line != null; line = reader.readLine()) 
                        stringbuilder.append(line);
                    reader.close();

                    if(stringbuilder.toString() == null) {
                        obj = "";
                    } else {
                        obj = stringbuilder.toString();
                    }
                } else {
                    // A non-200 status gives null, which stays distinct from the empty no-network
                    // result.
                    Log.i("!!", "\u521D\u59CB\u5316\u5931\u8D25\uFF01");
                    obj = null;
                }
                return ((String) (obj));
            } catch(ClientProtocolException clientprotocolexception) {
                return null;
            }catch(IOException ioexception) {
                return null;
            }catch(Exception e) {
                return null;
            }
        } else {
            return "";
        }
    }

    /**
     * Only a non-empty response replaces the token and is written through ScoreManager. Null and
     * empty results leave the previous token in place.
     */
    protected void handleResult(String s)
    {
        super.onPostExecute(s);
        if(s != null && s.length() != 0) {
            AdManager.token = s;
            ScoreManager scoremanager = new ScoreManager(context);
            scoremanager.writeFiles(s);
        }
    }

    protected Object doInBackground(Object aobj[])
    {
        // Callers must pass a String[] itself, as AdManager.init does. A varargs Object[] would
        // fail the cast.
        return postRequest((String[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        handleResult((String)obj);
    }

    private String appId;
    private Context context;
}
