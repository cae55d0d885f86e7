package com.EVTALIA.conne;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.EVTALIA.PushMessage.GetMessage;
import com.EVTALIA.banner.GetBanner;
import com.EVTALIA.iclick.ShowView;
import com.EVTALIA.insert.GetInsert;
import com.EVTALIA.score.ScoreListManager;
import com.EVTALIA.score.ScoreLoader;
import com.EVTALIA.score.ScoreManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the ad parameters, then routes the response by type on the UI thread.
 */
public class AdLayoutTask extends AsyncTask {
  public AdLayoutTask(Context context, AdSize adSize, int adType) {
    type = 0;
    level = 0;
    category = 0;
    mode = 0;
    count = 0;
    scoreManager = null;
    this.context = context;
    // Only the two sizes are copied, so later changes to adSize are not seen by this task.
    width = adSize.getAdWidth();
    height = adSize.getAdHeight();
    type = adType;
    scoreManager = new ScoreManager(context);
    data = scoreManager.readFiles();
  }

  public AdLayoutTask(Context context, AdSize adSize, int adType, LinearLayout linearLayout,
      int level, int category) {
    type = 0;
    this.level = 0;
    this.category = 0;
    mode = 0;
    count = 0;
    scoreManager = null;
    this.context = context;
    width = adSize.getAdWidth();
    height = adSize.getAdHeight();
    type = adType;
    this.level = level;
    this.category = category;
    scoreManager = new ScoreManager(context);
    data = scoreManager.readFiles();
  }

  public AdLayoutTask(Context context, AdSize adSize, int adType, LinearLayout linearLayout,
      int level, int category, int mode, int count) {
    type = 0;
    this.level = 0;
    this.category = 0;
    this.mode = 0;
    this.count = 0;
    scoreManager = null;
    this.context = context;
    width = adSize.getAdWidth();
    height = adSize.getAdHeight();
    type = adType;
    this.level = level;
    this.category = category;
    this.mode = mode;
    scoreManager = new ScoreManager(context);
    data = scoreManager.readFiles();
  }

  public AdLayoutTask(Context context, AdSize adSize, int adType, int subType, int level) {
    type = 0;
    this.level = 0;
    // This constructor defaults category to 1, while the others use 0.
    category = 1;
    mode = 0;
    count = 0;
    scoreManager = null;
    this.context = context;
    width = adSize.getAdWidth();
    height = adSize.getAdHeight();
    type = adType;
    this.subType = subType;
    this.level = level;
    
    scoreManager = new ScoreManager(context);
    data = scoreManager.readFiles();
  }

  /**
   * Returns the body on HTTP 200 and an empty string when no network is active. Any other status
   * code, or an I/O error, gives null.
   */
  protected String postRequest(String as[]) {
    ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
    NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
    String s;
    if(networkinfo != null && networkinfo.isAvailable()) {
      try {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        // as[0] is the request URL; any further elements are ignored.
        HttpPost httppost = new HttpPost(as[0]);
        List nvps = new ArrayList();
        BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("t", String.valueOf(type));
        BasicNameValuePair basicnamevaluepair1 = new BasicNameValuePair("w", String.valueOf(width));
        BasicNameValuePair basicnamevaluepair2 = new BasicNameValuePair("h", String.valueOf(height));
        // s carries the score data read at construction, and it is not re-read for each request.
        BasicNameValuePair basicnamevaluepair3 = new BasicNameValuePair("s", data);
        BasicNameValuePair basicnamevaluepair5 = new BasicNameValuePair("l", String.valueOf(level));
        BasicNameValuePair basicnamevaluepair6 = new BasicNameValuePair("c", String.valueOf(category));
        nvps.add(basicnamevaluepair);
        nvps.add(basicnamevaluepair1);
        nvps.add(basicnamevaluepair2);
        nvps.add(basicnamevaluepair3);
        nvps.add(basicnamevaluepair5);
        nvps.add(basicnamevaluepair6);
        httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
        HttpResponse response = httpclient.execute(httppost);
        int z = response.getStatusLine().getStatusCode();
        // Any non-200 status falls through to the null result below.
        if(z == 200) {
          StringBuilder stringbuilder = new StringBuilder();
          BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
          // Line breaks are dropped, so a body of two lines comes back as one string.
          for(String line = reader.readLine(); line != null; line = reader.readLine()) 
            stringbuilder.append(line);
          reader.close();

          return stringbuilder.toString();
        }
      } catch(ClientProtocolException clientprotocolexception) {
        clientprotocolexception.printStackTrace();
      } catch(IOException ioexception) {
        ioexception.printStackTrace();
      }
      s = null;
    } else {
      s = "";
    }
    return s;
  }

  /**
   * A null result is ignored. An empty string from the no-network path is still handed to the
   * consumer for the type. Types without a case are ignored.
   */
  protected void handleResult(String s)
  {
    super.onPostExecute(s);
    View view;
    if(s != null)
      switch(type)
      {
      case 0:
        GetMessage.getIns().setStr(s);
        break;

      case 1:
        // A response containing ERR:8 is not passed to GetBanner.
        if(s.contains("ERR:8")) {
          view = new LinearLayout(context);
          view.setVisibility(View.INVISIBLE);
        } else {
          GetBanner.getIns().getData(s);
        }
        break;

      case 2:
        GetInsert.getIns().setData(s);
        break;

      case 3:
        // subType 2 sends the response to ScoreLoader. Otherwise mode chooses between showing a
        // fresh list and appending items.
        if(subType != 2) {
          if(mode == 0) {
            ScoreListManager.getInstance().showList(s, category);
          }else {
            // type is always 3 in this branch.
            ScoreListManager.getInstance().appendItems(s, type);
          }
        }else {
          ScoreLoader.getInstance().loadScores(s);
        }
        
        break;

      case 6:
        ShowView.getIns().initData(s);
        break;
      }
  }

  public static String sharedData;
  public String data;
  private Context context;
  private int height;
  private int width;
  private int type;
  private int level;
  private int category;
  private int mode;
  int count;
  public ScoreManager scoreManager;
  private int subType;
  String label;

  @Override
  protected Object doInBackground(Object[] args) {
    // The cast needs the caller to pass a String[] itself, as execute(new String[]{url}) does. A
    // varargs call builds an Object[] and fails the cast.
    return postRequest((String[])args);
  }

  @Override
  protected void onPostExecute(Object res) {
    handleResult((String)res);
  }
}
