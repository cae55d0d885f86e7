package com.dortazo.fujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.dortazo.fujin.base.utils.HttpUtils;
import com.dortazo.fujin.base.utils.JsonUtils;
import com.dortazo.fujin.main.GridItemView;
import com.dortazo.fujin.model.GridItemModel;
import com.dortazo.fujin.model.WeiBiInfo;
import com.google.gson.annotations.Expose;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import standin.StandInServer;

/** The rules the jobs rest on: the grid cell, HttpUtils and JsonUtils. */
public class UnitsTest extends AppTestBase {

    @Test
    public void gridCellShowsIconAndText() {
        GridItemView cell = new GridItemView(RuntimeEnvironment.getApplication());
        ImageView icon = cell.findViewById(R.id.icon);
        TextView text = cell.findViewById(R.id.icon_alt);
        cell.setData(new GridItemModel("ITEM2", "提现"));
        assertEquals(R.drawable.item2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("提现", text.getText().toString());
    }

    @Test
    public void httpUtilsFollowsRedirects() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/old", ex -> {
            ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/new");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/new", ex -> StandInServer.reply(ex, 200, "moved\nhere"));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("moved\nhere\n", HttpUtils.get(base + "/old", "utf-8"));
        } finally {
            server.stop(0);
        }
    }

    static class Partly {
        @Expose
        String shown;
        String hidden;
    }

    @Test
    public void jsonUtilsReadsExposedFieldsOnlyAndNothingFromBlank() {
        Partly p = JsonUtils.parserResponse("{\"shown\":\"1\",\"hidden\":\"2\"}", Partly.class);
        assertEquals("1", p.shown);
        assertNull(p.hidden);
        assertNull(JsonUtils.parserResponse(" \n", WeiBiInfo.class));
        assertNull(JsonUtils.parserResponse(null, WeiBiInfo.class));
    }
}
