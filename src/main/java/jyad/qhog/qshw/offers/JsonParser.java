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

    public static ArrayList parseOffers(String json, String key, Context context) {

        ArrayList offer_list = new ArrayList();
        JSONObject root = toJsonObject(json);
        if (root == null) {
            return offer_list;
        }
        ArrayList packageList = AppUtils.getPackageList(context);
        try {
            JSONArray array = root.getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {

                if (!"2".equals(getJsonString(array.getString(i), "b"))) {
                    Offer offer = new Offer();
                    offer.setId(getJsonString(array.getString(i), "a"));
                    offer.setName(getJsonString(array.getString(i), "c"));
                    offer.setDescription(getJsonString(array.getString(i), "d"));
                    offer.setIconUrl(getJsonString(array.getString(i), "e"));
                    offer.setDownloadUrl(getJsonString(array.getString(i), "h"));
                    offer.setCategory(getJsonString(array.getString(i), "i"));
                    offer.setExtraInfo(getJsonString(array.getString(i), "j"));
                    offer.setBadgeText(getJsonString(array.getString(i), "l"));
                    offer.setPackageName(getJsonString(array.getString(i), "m"));
                    offer.setRequiredSeconds(getJsonString(array.getString(i), "n"));
                    try {
                        offer.setShowNum(getJsonString(array.getString(i), "o"));
                        offer.setShowTime(getJsonString(array.getString(i), "p"));
                        offer.setWaitTime(getJsonString(array.getString(i), "q"));
                        offer.setScore(getJsonString(array.getString(i), "r"));
                        offer.setSignInNum(Integer.parseInt(getJsonString(array.getString(i), "s")));
                        offer.setHint(getJsonString(array.getString(i), "t"));
                        offer.setHelpText(getJsonString(array.getString(i), "urlListener"));
                        offer.setType(Integer.parseInt(getJsonString(array.getString(i), "f")));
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
            JSONObject object = new JSONObject(jsonData.toString());
            ss[0] = object.getString("a");
            ss[1] = object.getString("b");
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
                JSONObject object = new JSONObject(jsonData.toString());
                ss[0] = object.getString("a");
                ss[1] = object.getString("b");
                ss[2] = object.getString("c");
                ss[3] = object.getString("d");
                ss[4] = object.getString("e");
                ss[5] = object.getString("f");
            } catch (JSONException e) {
                return null;
            }
            return ss;
        }
    }
}
