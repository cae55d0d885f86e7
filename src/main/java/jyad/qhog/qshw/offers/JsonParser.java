package jyad.qhog.qshw.offers;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jyad.qhog.qshw.offers.util.StringUtils;

class JsonParser {
    public static String getJsonString(String json, String key) {

        String ret = null;
        if (json != null && json.length() != 0) {
            try {
                ret = new JSONObject(json.toString()).getString(key);
                if ("error".equals(ret)) {
                    System.out.println(json.toString());
                    return null;
                }
            } catch (JSONException e) {
            }
        }
        return ret;
    }

    public static ArrayList parseOffers(String json, String str, Context context) {

        ArrayList offer_list = new ArrayList();
        JSONObject joo = toJsonObject(json);
        if (joo == null) {
            return offer_list;
        }
        ArrayList packageList = AppUtils.getPackageList(context);
        try {
            JSONArray jay = joo.getJSONArray(str);
            for (int i = 0; i < jay.length(); i++) {

                if (!"2".equals(getJsonString(jay.getString(i), "b"))) {
                    Offer offer = new Offer();
                    offer.setId(getJsonString(jay.getString(i), "a"));
                    offer.setName(getJsonString(jay.getString(i), "c"));
                    offer.setDescription(getJsonString(jay.getString(i), "d"));
                    offer.setIconUrl(getJsonString(jay.getString(i), "e"));
                    offer.setDownloadUrl(getJsonString(jay.getString(i), "h"));
                    offer.setCategory(getJsonString(jay.getString(i), "i"));
                    offer.setExtraInfo(getJsonString(jay.getString(i), "j"));
                    offer.setBadgeText(getJsonString(jay.getString(i), "l"));
                    offer.setPackageName(getJsonString(jay.getString(i), "m"));
                    offer.setRequiredSeconds(getJsonString(jay.getString(i), "n"));
                    try {
                        offer.setShowNum(getJsonString(jay.getString(i), "o"));
                        offer.setShowTime(getJsonString(jay.getString(i), "p"));
                        offer.setWaitTime(getJsonString(jay.getString(i), "q"));
                        offer.setScore(getJsonString(jay.getString(i), "r"));
                        offer.setSignInNum(Integer.parseInt(getJsonString(jay.getString(i), "s")));
                        offer.setHint(getJsonString(jay.getString(i), "t"));
                        offer.setHelpText(getJsonString(jay.getString(i), "urlListener"));
                        offer.setType(Integer.parseInt(getJsonString(jay.getString(i), "f")));
                    } catch (Exception e) {
                    }
                    if (StringUtils.isEmpty(offer.getPackageName()) || !packageList.contains(offer.getPackageName())) {
                        offer_list.add(offer);
                    }
                }

            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return offer_list;
    }

    public static JSONObject toJsonObject(String str) {
        if (str == null) {
            return null;
        }
        if (str.length() != 0) {
            try {
                return new JSONObject(str.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ServerResponse parseServerResponse(String json, String key) {

        if (json == null) {
            return null;
        }
        ServerResponse response = null;
        if (json.length() != 0) {
            response = new ServerResponse();
            try {
                response.setSecond(new JSONObject(json.toString()).getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
                response = null;
            }
        }
        return response;
    }

    public static String[] parseErrorPair(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        if (jsonData.length() == 0) {
            return null;
        }
        String[] ss = new String[2];
        try {
            JSONObject joo = new JSONObject(jsonData.toString());
            ss[0] = joo.getString("a");
            ss[1] = joo.getString("b");
            return ss;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getJsonStringOrDefault(String jsonData, String key) {
        if (jsonData == null) {
            return "0";
        }
        String value="0";
        if (jsonData.length() != 0) {
            try {
                value=new JSONObject(jsonData.toString()).getString(key);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return value;
    }

    public static String[] parseSixFields(String jsonData) {
        if (jsonData == null) {
            return null;
        } else if (jsonData.length() == 0) {
            return null;
        } else {
            String[] ss = new String[6];
            try {
                JSONObject joo = new JSONObject(jsonData.toString());
                ss[0] = joo.getString("a");
                ss[1] = joo.getString("b");
                ss[2] = joo.getString("c");
                ss[3] = joo.getString("d");
                ss[4] = joo.getString("e");
                ss[5] = joo.getString("f");
            } catch (JSONException e) {
                return null;
            }
            return ss;
        }
    }
}
