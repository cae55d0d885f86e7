package com.dortazo.fujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dortazo.fujin.base.GlobalMsgInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launchShowsWeihaoAndBalanceAndSetsCode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView weihao = main.findViewById(R.id.t_weihao);
        idleUntil(() -> weihao.getText().length() > 0);
        assertTrue(weihao.getText().toString().matches("\\d+"));
        assertEquals("0", ((TextView) main.findViewById(R.id.t_weibi)).getText().toString());
        assertEquals(weihao.getText().toString(), GlobalMsgInfo.CODE);
    }
}
