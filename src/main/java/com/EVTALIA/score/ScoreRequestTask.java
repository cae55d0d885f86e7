/*
 * Posts a score request to a URL in the background and reports the outcome. requestScore sends the
 * device id, the shared AdManager token and the score as form fields. It returns the body of a 200
 * reply, null when the request fails, and an empty string when no network is up. handleResult
 * parses that body as a number. A non-silent task broadcasts a 0 or 1 as a result of type 0 for
 * the reset URL, or type 1 or 2 depending on isAdd. Other values, and any value in silent mode, go
 * to ScoreManager.query.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.EVTALIA.conne.AdManager;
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

public class ScoreRequestTask extends AsyncTask
{
  public Context context;
  public String token;
  /**
   * Sent as field v, and stays 0.0 when the silent constructor is used.
   */
  public double score;
  public String url;
  String lastUrl;
  public boolean isAdd;
  /**
   * When true, replies of 0 or 1 skip the broadcasts and go to ScoreManager.query like any other
   * value.
   */
  public boolean silent = false;

  public ScoreRequestTask(Context context, double score, boolean isAdd)
  {
    this.context = context;
    this.token = AdManager.token;
    this.score = score;
    this.isAdd = isAdd;
  }

  public ScoreRequestTask(Context context, boolean silent)
  {
    this.context = context;
    this.token = AdManager.token;
    this.silent = silent;
  }

  protected String requestScore(String[] urls)
  {
    // Kept so handleResult can tell the reset URL from the set URL by exact string match.
    this.url =urls[0];
    // A missing or unavailable network yields an empty string, which handleResult ignores.
    NetworkInfo networkInfo = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
    String result;
    if ((networkInfo != null) && (networkInfo.isAvailable()))
    {
      try
      {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(urls[0]);
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair devicePair = new BasicNameValuePair("m", AppInfo.getImei(this.context));
        // String.valueOf turns a null token into the text "null" rather than failing.
        BasicNameValuePair tokenPair = new BasicNameValuePair("s", String.valueOf(this.token));
        BasicNameValuePair scorePair = new BasicNameValuePair("v", String.valueOf(this.score));
        pairs.add(devicePair);
        pairs.add(tokenPair);
        pairs.add(scorePair);
        // Fields are encoded as UTF-8; for example, a score of 10 is sent as v=10.0.
        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(pairs, "utf-8");
        httpPost.setEntity(formEntity);
        HttpResponse httpResponse = httpClient.execute(httpPost);
        // Any other status code falls through to a null result without the body being read.
        if (httpResponse.getStatusLine().getStatusCode() == 200)
        {
          StringBuilder builder = new StringBuilder();
          BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
          // Lines are joined without separators, so a body of several lines arrives as one string.
          for (String line = reader.readLine(); line != null; line = reader.readLine())
          {
            builder.append(line);
          }
          reader.close();
          return builder.toString();
        }
      }
      catch (ClientProtocolException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      // 网络可用但请求失败
      result = null;
    }
    else
    {
      // 无可用网络
      result = "";
    }
    return result;
  }

  protected void handleResult(String result)
  {
    super.onPostExecute(result);
    // Null and empty results, meaning a failed request or no network, end here with nothing sent.
    if ((result != null) && (result.length() != 0))
    {
      double d;
      try
      {
        // A non-numeric body is dropped without any broadcast or query.
        d = Double.parseDouble(result);
      }
      catch (NumberFormatException e)
      {
        return;
      }
      // A 0 for any URL other than the reset or set one sends nothing.
      if ((d == 0.0D) && (!this.silent))
      {
        if (this.url.equals("http://p.adnetwork.example/sys/score_reset.php"))
        {
          Intent intent = new Intent();
          intent.setAction("com.EVTALIA.result");
          Bundle bundle = new Bundle();
          // Type 0 marks a reset, and result carries the server's 0.
          bundle.putInt("type", 0);
          bundle.putInt("result", 0);
          intent.putExtras(bundle);
          this.context.sendBroadcast(intent);
        }
        else if (this.url.equals("http://p.adnetwork.example/sys/score_set.php"))
        {
          if (this.isAdd)
          {
            Intent intent = new Intent();
            intent.setAction("com.EVTALIA.result");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("result", 0);
            intent.putExtras(bundle);
            this.context.sendBroadcast(intent);
          }
          else
          {
            Intent intent = new Intent();
            intent.setAction("com.EVTALIA.result");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putInt("result", 0);
            intent.putExtras(bundle);
            this.context.sendBroadcast(intent);
          }
        }
      }
      else if ((d == 1.0D) && (!this.silent))
      {
        if (this.url.equals("http://p.adnetwork.example/sys/score_reset.php"))
        {
          Intent intent = new Intent();
          intent.setAction("com.EVTALIA.result");
          Bundle bundle = new Bundle();
          bundle.putInt("type", 0);
          bundle.putInt("result", 1);
          intent.putExtras(bundle);
          this.context.sendBroadcast(intent);
        }
        else if (this.isAdd)
        {
          Intent intent = new Intent();
          intent.setAction("com.EVTALIA.result");
          Bundle bundle = new Bundle();
          bundle.putInt("type", 1);
          bundle.putInt("result", 1);
          intent.putExtras(bundle);
          this.context.sendBroadcast(intent);
        }
        else
        {
          Intent intent = new Intent();
          intent.setAction("com.EVTALIA.result");
          Bundle bundle = new Bundle();
          bundle.putInt("type", 2);
          bundle.putInt("result", 1);
          intent.putExtras(bundle);
          this.context.sendBroadcast(intent);
        }
      }
      else if(d >=0){
            System.out.println("arrive request！");
            new ScoreManager(this.context).query(d);
      }else{
            new ScoreManager(this.context).query(d);
      }
    }
  }
  @Override
protected Object doInBackground(Object... params)
  {
    // Expects the URL as the first string parameter.
    return requestScore((String[])params );
  }

@Override
protected void onPostExecute(Object result)
{
    handleResult((String)result);
}
}
