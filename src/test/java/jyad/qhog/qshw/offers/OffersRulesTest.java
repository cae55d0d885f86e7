package jyad.qhog.qshw.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.dortazo.fujin.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** The rules the wall rests on: encrypted storage and the server JSON. */
public class OffersRulesTest extends AppTestBase {

    @Test
    public void offerDatabaseValuesSurviveTheDesRoundTrip() throws Exception {
        // dbHelper is a static, cached helper. Closing it and setting it to null makes the next
        // call open a new one for this application's context.
        Field helper = OfferDatabase.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((OfferDbHelper) helper.get(null)).close();
        }
        helper.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        Offer offer = new Offer();
        offer.setId("2001");
        offer.setName("记账本 Pro");
        offer.setDescription("每天记一笔");
        offer.setDownloadUrl("http://wall.offers.example/apk/2001.apk");
        offer.setIconUrl("http://wall.offers.example/icon/2001.png");
        offer.setExtraInfo("安装即得");
        offer.setCategory("app");
        offer.setPackageName("com.example.round");
        offer.setRequiredSeconds("30");
        offer.setScore("40");
        offer.setBadgeText("40");
        offer.setShowNum("3");
        offer.setShowTime("60");
        offer.setWaitTime("30");
        offer.setSignInNum(2);
        OfferDatabase.saveAdInfoList(context, Collections.singletonList(offer), -2);
        // A saved offer is not returned as downloaded until its status is set to DOWNLOADED.
        assertNull(OfferDatabase.getDownloadedAd(context, "com.example.round"));
        OfferDatabase.updateAdStatus(context, "2001", "DOWNLOADED");
        Offer back = OfferDatabase.getDownloadedAd(context, "com.example.round");
        assertEquals(offer, back);
        // Expected values, in the same order as the getters below. The status comes from
        // updateAdStatus, not from the saved offer.
        String[] expected = { "记账本 Pro", "每天记一笔", "http://wall.offers.example/apk/2001.apk",
                "http://wall.offers.example/icon/2001.png", "安装即得", "app", "30", "40", "40", "DOWNLOADED", "3", "60", "30" };
        String[] actual = { back.getName(), back.getDescription(), back.getDownloadUrl(), back.getIconUrl(),
                back.getExtraInfo(), back.getCategory(), back.getRequiredSeconds(), back.getScore(), back.getBadgeText(),
                back.getStatus(), back.getShowNum(), back.getShowTime(), back.getWaitTime() };
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], actual[i]);
        }
        assertEquals(2, back.getSignInNum());

        // Saving an alarm twice for the same package keeps one row: the second save's showNum (5)
        // wins, and alreadyShow stays "0".
        OfferDatabase.saveAlarm(context, offer);
        offer.setShowNum("5");
        OfferDatabase.saveAlarm(context, offer);
        ArrayList<AlarmInfo> alarms = OfferDatabase.getAlarms(context);
        assertEquals(1, alarms.size());
        assertEquals("com.example.round", alarms.get(0).packName);
        assertEquals("5", alarms.get(0).showNum);
        assertEquals("0", alarms.get(0).alreadyShow);
    }

    @Test
    public void jsonParserOnMissingFields() {
        Context context = RuntimeEnvironment.getApplication();
        // Of the four rows, only the first and third are parsed into offers. The last names this
        // app's own package.
        String json = "{\"c\":["
                + "{\"a\":\"1\",\"c\":\"甲\",\"l\":\"5\",\"m\":\"p.one\",\"f\":\"1\",\"t\":\"提示\"},"
                + "{\"a\":\"2\",\"b\":\"2\",\"m\":\"p.two\"},"
                + "{\"a\":\"3\",\"m\":\"p.three\",\"s\":\"2\",\"f\":\"1\",\"t\":\"提示\"},"
                + "{\"a\":\"4\",\"m\":\"" + context.getPackageName() + "\"}]}";
        ArrayList list = JsonParser.parseOffers(json, "c", context);
        assertEquals(2, list.size());
        // Although this row carries "f" and "t", it comes back with type 0 and no hint. Its badge
        // text is taken from "l".
        Offer noSignIns = (Offer) list.get(0);
        assertEquals("5", noSignIns.getBadgeText());
        assertEquals(0, noSignIns.getType());
        assertNull(noSignIns.getHint());
        Offer full = (Offer) list.get(1);
        assertEquals(1, full.getType());
        assertEquals("提示", full.getHint());
        assertEquals(2, full.getSignInNum());

        // Empty input gives an empty list, with no exception.
        assertTrue(JsonParser.parseOffers("", "c", context).isEmpty());
        // A missing key gives null, and the OrDefault variant gives "0".
        assertNull(JsonParser.getJsonString("{\"a\":\"1\"}", "b"));
        assertNull(JsonParser.parseErrorPair("{\"a\":\"100000\"}"));
        assertEquals("0", JsonParser.getJsonStringOrDefault("{\"a\":\"100000\"}", "d"));
        assertNull(JsonParser.parseServerResponse("{\"a\":\"1\"}", "b"));
    }

    @Test
    public void iconUrlWithoutADotShowsThePlaceholder() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView icon = new ImageView(context);
        // In this url the last path segment has no dot. Both adapters must still put a placeholder
        // drawable into the view.
        OfferAdapter.loadOfferIcon("http://wall.offers.example/icon/1001", icon, false, context);
        OfferListAdapter.loadOfferIcon("http://wall.offers.example/icon/1001", icon, true, context);
        assertNotNull(icon.getDrawable());
    }
}
