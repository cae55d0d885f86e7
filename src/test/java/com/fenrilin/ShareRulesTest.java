package com.fenrilin;

import static com.fenrilin.core.PlatformType.QQMB;
import static com.fenrilin.core.PlatformType.SINAMINIBLOG;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.BSTokenInfo;
import com.fenrilin.core.BSUserInfo;
import com.fenrilin.core.BShareMessageDispatcher;
import com.fenrilin.core.PlatformType;
import com.fenrilin.core.TokenInfo;
import com.fenrilin.core.UserInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class ShareRulesTest extends ShareTestBase {

    /**
     * Writes p into a fresh Parcel and reads it back with the test's class loader. Rewinding to
     * position 0 is what makes the read start at the written value. The parcel is recycled before
     * returning, so only the read object may be kept.
     */
    private static <T> T parcelled(android.os.Parcelable p) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(p, 0);
        parcel.setDataPosition(0);
        T back = parcel.readParcelable(ShareRulesTest.class.getClassLoader());
        parcel.recycle();
        return back;
    }

    @Test
    public void itemsAndPlatformTypesSurviveAParcel() {
        for (PlatformType p : PlatformType.values()) {
            // assertSame: each enum constant has to come back as the very same instance, not an
            // equal copy.
            assertSame(p, parcelled(p));
        }
        BSShareItem item = new BSShareItem(QQMB, "t", "c", "http://x.example/");
        item.setImg(new byte[] { 1, 2, 3 });
        item.setImageUrl("http://x.example/i.png");
        BSShareItem back = parcelled(item);
        assertEquals(Arrays.asList(QQMB, "t", "c", "http://x.example/", "http://x.example/i.png"),
                Arrays.asList(back.getPlatform(), back.getTitle(), back.getContent(), back.getUrl(), back.getImageUrl()));
        assertArrayEquals(new byte[] { 1, 2, 3 }, back.getImg());
        // An item from the no-argument constructor has no platform and no image; both must come
        // back null.
        BSShareItem empty = parcelled(new BSShareItem());
        assertNull(empty.getPlatform());
        assertNull(empty.getImg());
    }

    @Test
    public void badTokenJsonAndUserInfoRemovedByItsTokenInfo() {
        TokenInfo t = new TokenInfo("tok", "sec", "key", "u1", SINAMINIBLOG);
        // Text that is not JSON leaves the fields null instead of throwing.
        TokenInfo bad = new TokenInfo("not json");
        assertNull(bad.getToken());
        assertNull(bad.getPlatform());
        // a UserInfo is removed by the TokenInfo of its platform and user
        BSUserInfo users = BSUserInfo.getInstance(act);
        users.saveUserInfo(act, new UserInfo(t.getJsonString()));
        assertEquals(1, BSUserInfo.getInstance(act).getUserInfoByPlatform(act, SINAMINIBLOG).size());
        // The platform is given here by its id string, not by the enum.
        users.removeTokenInfo(act, "sinaminiblog", "u1");
        assertTrue(users.getUserInfoByPlatform(act, SINAMINIBLOG).isEmpty());
        // Removing the user also leaves no token info behind.
        assertTrue(BSUserInfo.getInstance(act).getAllTokenInfo(act).isEmpty());
    }

    @Test
    public void tokenStoreSavesReplacesAndRemoves() {
        BSTokenInfo store = BSTokenInfo.getInstance(act);
        store.saveTokenInfo(act, new TokenInfo("a", null, "k1", "u1", SINAMINIBLOG));
        store.saveTokenInfo(act, new TokenInfo("b", null, "k2", "u2", SINAMINIBLOG));
        store.saveTokenInfo(act, new TokenInfo("c", null, "k1", "u3", QQMB));
        // The fourth save has the same platform, app key and user as the first, so it replaces
        // that entry. The count below is therefore 3, not 4.
        store.saveTokenInfo(act, new TokenInfo("a2", null, "k1", "u1", SINAMINIBLOG)); // replaces "a"
        store = BSTokenInfo.getInstance(act); // read back from the preferences
        assertEquals(3, store.getAllTokenInfo(act).size());
        assertEquals("u1", store.getTokenInfoByToken(act, "a2").getUserID());
        assertNull(store.getTokenInfoByToken(act, "a"));
        assertEquals(2, store.getTokenInfoByPlatform(act, SINAMINIBLOG).size());
        // QQMB also uses k1, but only the SINAMINIBLOG entry with that key counts.
        assertEquals(1, store.getTokenInfoByPlatformAndAppKey(act, SINAMINIBLOG, "k1").size());
        store.removeTokenInfoByPlatformAndAppKey(act, "sinaminiblog", "k1");
        assertNull(BSTokenInfo.getInstance(act).getTokenInfoByToken(act, "a2"));
        store.removeTokenInfoByPlatformAndUserID(act, "sinaminiblog", "u2");
        assertTrue(BSTokenInfo.getInstance(act).getTokenInfoByPlatform(act, SINAMINIBLOG).isEmpty());
        // Only the user ID and platform are set here; token and app key are null, yet the entry is
        // still removed.
        store.removeTokenInfo(act, new TokenInfo(null, null, null, "u3", QQMB));
        assertTrue(BSTokenInfo.getInstance(act).getAllTokenInfo(act).isEmpty());
        store.saveTokenInfo(act, new TokenInfo("d", null, null, "u4", QQMB));
        store.removeAllTokenInfo(act);
        assertTrue(BSTokenInfo.getInstance(act).getAllTokenInfo(act).isEmpty());
    }

    @Test
    public void invalidItemsFailAndHandlersRegisterOnce() {
        // A null handler is ignored. Registering the recorder again, after @Before already did,
        // must not double its events: each expected event appears once.
        BShareMessageDispatcher.registerHandler(null);
        BShareMessageDispatcher.registerHandler(handler);
        token(act, SINAMINIBLOG);
        bshare.share(act, new BSShareItem(SINAMINIBLOG, "t", "c", ""), handler); // no url
        bshare.share(act, new BSShareItem(null, "t", "c", "http://x.example/"), handler); // no platform: told at once
        // The item with no platform fails at once. The one with no url fails only after the main
        // looper runs.
        assertEquals(Collections.singletonList("complete null false"), handler.events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("complete null false", "complete SINAMINIBLOG false"), handler.events);
        bshare.RemoveBShareHandler(handler);
        // Once its handler is removed, a share without a handler argument adds no more events to
        // it.
        bshare.share(act, new BSShareItem(SINAMINIBLOG, "t", "c", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, handler.events.size());
    }
}
