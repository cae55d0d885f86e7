package com.dortazo.fujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortazo.fujin.base.annotation.MappingName;
import com.dortazo.fujin.base.dao.BaseDataHelper;
import com.dortazo.fujin.base.HttpHandler;
import com.dortazo.fujin.base.utils.HttpUtils;
import com.dortazo.fujin.base.utils.JsonUtils;
import com.dortazo.fujin.main.GridItemView;
import com.dortazo.fujin.model.GridItemModel;
import com.dortazo.fujin.model.WeiBiInfo;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The parts the screens rest on: the grid cell, HttpUtils, HttpHandler, JsonUtils and the ORM base. */
public class UnitsTest extends AppTestBase {

    @Test
    public void gridCellShowsIconAndText() {
        GridItemView cell = new GridItemView(RuntimeEnvironment.getApplication());
        ImageView icon = cell.findViewById(R.id.icon);
        TextView text = cell.findViewById(R.id.icon_alt);
        cell.setData(new GridItemModel("ITEM2", "提现"));
        // The model key "ITEM2" has to give the item2 drawable.
        assertEquals(R.drawable.item2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("提现", text.getText().toString());
    }

    @Test
    public void httpUtilsFollowsRedirects() throws Exception {
        // Port 0 lets the OS pick a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/old", ex -> {
            // The redirect target is built from the port the request came in on, because the port
            // is only known after binding.
            ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/new");
            // A length of -1 sends no body.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/new", ex -> StandInServer.reply(ex, 200, "moved\nhere"));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Each line comes back ending in "\n": the 2-line body "moved\nhere" becomes
            // "moved\nhere\n".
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
        // Blank or null input gives null rather than an exception.
        assertNull(JsonUtils.parserResponse(" \n", WeiBiInfo.class));
        assertNull(JsonUtils.parserResponse(null, WeiBiInfo.class));
    }

    @Test
    public void httpUtilsPostsParamList() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the request body decoded as GBK, so the reply shows exactly what post sent.
        server.createContext("/", ex -> StandInServer.reply(ex, 200, new String(ex.getRequestBody().readAllBytes(), "gbk")));
        server.start();
        try {
            List<HttpUtils.PostParam> params = Arrays.asList(new HttpUtils.PostParam("a", "1"), new HttpUtils.PostParam("b", null));
            // A null value is sent as an empty one ("b="). Pairs are joined with "&", and the
            // echoed body gains the same trailing newline as get.
            assertEquals("a=1&b=\n", HttpUtils.post("http://127.0.0.1:" + server.getAddress().getPort() + "/", params));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void httpHandlerWithoutActivityTakesAnError() {
        HttpHandler handler = new HttpHandler() {
            @Override
            public void httphandleMessage(int msgId, Message msg) {
            }
        };
        // The message carries an Exception and the handler has no activity. The test passes as
        // long as handleMessage does not throw.
        handler.handleMessage(handler.obtainMessage(0, new Exception("offline")));
    }

    @DatabaseTable(tableName = "rows")
    public static class Row {
        @DatabaseField(generatedId = true)
        int id;
        @DatabaseField
        String name;
        @DatabaseField
        String city;

        /**
         * The no-arg constructor is needed by ORMLite to build Row objects from query results.
         */
        public Row() {
        }

        Row(String name, String city) {
            this.name = name;
            this.city = city;
        }

        /**
         * These names match the columns the query helpers filter on. The results below show that
         * the getters' values become the conditions.
         */
        @MappingName(name = "name")
        public String getName() {
            return name;
        }

        @MappingName(name = "city")
        public String getCity() {
            return city;
        }
    }

    static class Rows extends BaseDataHelper<Row, Integer> {
        Rows(Context context) {
            super(context);
        }

        @Override
        public void onCreateTable() {
            createTable(Row.class);
        }

        @Override
        public void onUpgradeTable(SQLiteDatabase db) {
            upgradeTable(db, Row.class);
        }
    }

    @Test
    public void modelQueriesJoinEveryCondition() throws Exception {
        Rows rows = new Rows(RuntimeEnvironment.getApplication());
        @SuppressWarnings("unchecked")
        Dao<Row, Integer> dao = (Dao<Row, Integer>) rows.getDataDao(Row.class);
        dao.create(new Row("ab", "x"));
        dao.create(new Row("ab", "y"));
        dao.create(new Row("cab", "y"));
        // The conditions are ANDed: only the ("ab", "y") row has both name "ab" and city "y".
        List<Row> same = rows.loadQuerySql(dao.queryBuilder(), new Row("ab", "y")).query();
        assertEquals(1, same.size());
        assertEquals("ab", same.get(0).name);
        // With LIKE, "ab" also matches "cab", so ("ab", "y") and ("cab", "y") pass. ("ab", "x")
        // fails on city, giving 2.
        assertEquals(2, rows.loadLikeQuerySql(dao.queryBuilder(), new Row("ab", "y")).query().size());
        rows.close();
    }
}
