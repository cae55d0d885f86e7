package com.EVTALIA.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.EVTALIA.util.AppInfo;
import com.dortazo.fujin.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the SDK's jobs rest on: list paging, the score answers. */
public class EvtaliaRulesTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String item(String title) {
        return "{\"title\":\"" + title + "\",\"img\":\"i\",\"url\":\"u\",\"appname\":\"com.example." + title
                + "\",\"score\":\"5\",\"desc1\":\"d1\",\"desc2\":\"d2\",\"desc3\":\"d3\",\"key\":\"k" + title
                + "\",\"scname\":\"金币\"}";
    }

    private static List<String> titles(List items) {
        List<String> t = new ArrayList<>();
        for (Object o : items) {
            t.add(((ScoreItem) o).getTitle());
        }
        return t;
    }

    @Test
    public void parseItemsReadsThePageFromTheLoadedCountIntoItsTabsList() {
        ScoreListManager lists = new ScoreListManager(app);
        // The leading byte order mark must be skipped by the parser.
        String page = "\uFEFF{\"scorelist\":[" + item("a") + "," + item("b") + "," + item("c") + "]}";
        List first = lists.parseItems(page, 0);
        assertEquals(Arrays.asList("a", "b", "c"), titles(first));
        ScoreItem a = (ScoreItem) first.get(0);
        assertEquals(Arrays.asList("i", "u", "com.example.a", "5", "d1", "d2", "ka", "金币"), Arrays.asList(a.getImg(),
                a.getUrl(), a.getAppName(), a.getScore(), a.getDesc1(), a.getDesc2(), a.getKey(), a.getScName()));
        List second = lists.parseItems(page, 1);
        // Each call builds a new list, so the first still holds its 3 items.
        assertNotSame(first, second);
        assertEquals(3, first.size());
        lists.loadedCount = 2;
        // loadedCount 2 skips the first two items, leaving only "c".
        assertEquals(Arrays.asList("c"), titles(lists.parseItems(page, 0)));
        // An answer that is not JSON gives an empty list, not an exception.
        assertTrue(lists.parseItems("ERR:8", 1).isEmpty());
    }

    private List<String> results() {
        List<String> r = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            r.add(i.getAction() + " " + i.getIntExtra("type", -1) + "/" + i.getIntExtra("result", -1));
        }
        return r;
    }

    private ScoreRequestTask answer(ScoreRequestTask task, String url, String response) {
        task.url = url;
        task.handleResult(response);
        return task;
    }

    @Test
    public void scoreRequestTaskAnswersByAddressModeAndValue() {
        List<Double> scores = new ArrayList<>();
        ScoreManager.scoreMagager = scores::add;
        answer(new ScoreRequestTask(app, 5, true), AppInfo.SCORE_CHANGE_URL, "0");
        answer(new ScoreRequestTask(app, false), AppInfo.RESET_URL, "0");
        answer(new ScoreRequestTask(app, 5, true), AppInfo.SCORE_CHANGE_URL, "7.5");
        answer(new ScoreRequestTask(app, true), AppInfo.SCORE_QUERY_URL, "0");
        answer(new ScoreRequestTask(app, true), AppInfo.RESET_URL, "1");
        answer(new ScoreRequestTask(app, false), AppInfo.SCORE_QUERY_URL, "");
        answer(new ScoreRequestTask(app, false), AppInfo.SCORE_QUERY_URL, null);
        answer(new ScoreRequestTask(app, 5, true), AppInfo.SCORE_CHANGE_URL, "<html>Service Unavailable</html>");
        // Only two of these answers broadcast. Empty, null and HTML answers neither broadcast nor
        // reach the callback.
        assertEquals(Arrays.asList("com.EVTALIA.result 1/0", "com.EVTALIA.result 0/0"), results());
        // A change answered "7.5" passes the new balance on as it stands.
        assertEquals(Arrays.asList(7.5, 0.0, 1.0), scores);
    }

    @Test
    public void theHeaderShowsTheBackArrow() {
        // The only child is the back arrow.
        assertEquals(1, new HeaderBuilder().buildLayout(app).getChildCount());
    }
}
