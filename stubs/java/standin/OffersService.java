/*
 * Stand-in (stubs/) for the offers wall's ad server on wall.offers.example: not the real service.
 * Requests and answers are the wall's DES-coded JSON (key AdManager.cipherKey, the app's own
 * DesCipher). It pages a small fixed catalogue of offers whose apps are not installed, accepts
 * reports and uploads, answers the help text and serves the offers' package, icon and web files.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import jyad.qhog.qshw.offers.AdManager;
import jyad.qhog.qshw.offers.DesCipher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class OffersService implements HttpHandler {

    static final String BASE = "http://wall.offers.example/";
    static final int PAGE_SIZE = 3;

    /** id, type (0 package, 1 web page), name, description, package, points, sign-ins, seconds. */
    private static final String[][] CATALOGUE = {
        {"1001", "0", "记账本", "每天记一笔，月底看得清", "com.example.offers.notebook", "50", "3", "0"},
        {"1002", "0", "天气通", "一周天气和空气质量", "com.example.offers.weather", "30", "0", "0"},
        {"1003", "0", "读书", "十万本书免费读", "com.example.offers.reader", "40", "2", "30"},
        {"1004", "1", "旅行指南", "看一页旅行攻略", "com.example.offers.guide", "10", "0", "0"},
        {"1005", "0", "计步器", "走路也能记录成绩", "com.example.offers.pedometer", "20", "1", "0"},
    };

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            switch (path) {
            case "/a/r/sw.action":
            case "/a/t/testsw.action":
                answer(ex, offers(request(ex).optInt("e", 0)));
                break;
            case "/a/r/funcInfo.action":
                JSONObject q = new JSONObject(DesCipher.decryptFromString(new String(StandInServer.body(ex),
                        StandardCharsets.UTF_8), AdManager.cipherKey));
                JSONObject help = new JSONObject().put("a", q.has("a") ? "100000" : "400001")
                        .put("b", "1.下载并安装应用，打开后即可获得积分#2.每个应用只能获得一次安装积分"
                                + "#3.签到应用每天可签到一次，每次签到都有积分#4.卸载后重新安装不再获得积分");
                StandInServer.reply(ex, 200, DesCipher.encrypt(help.toString(), AdManager.cipherKey));
                break;
            case "/a/u/adsc.action":
            case "/a/u/upadact.action":
                answer(ex, new JSONObject().put("a", request(ex).has("a") ? "100000" : "400001"));
                break;
            case "/a/u/report.action":
                answer(ex, new JSONObject().put("a", request(ex).has("i") ? "100000" : "400001").put("b", ""));
                break;
            default:
                files(ex, path);
            }
        } catch (org.json.JSONException e) {
            StandInServer.reply(ex, 400, "bad request");
        }
    }

    /** One page of the catalogue; "d" is the next page or -1 after the last. */
    private static JSONObject offers(int page) throws org.json.JSONException {
        int from = page * PAGE_SIZE;
        if (page < 0 || from >= CATALOGUE.length) {
            return new JSONObject().put("a", "400004").put("b", "");
        }
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, CATALOGUE.length); i++) {
            String[] o = CATALOGUE[i];
            boolean web = o[1].equals("1");
            list.put(new JSONObject().put("a", o[0]).put("b", "1").put("c", o[2]).put("d", o[3])
                    .put("e", BASE + "icon/" + o[0] + ".png").put("f", o[1])
                    .put("h", BASE + (web ? "page/" + o[0] + ".html" : "apk/" + o[0] + ".apk"))
                    .put("i", "app").put("j", "安装并打开" + o[2] + "即可获得" + o[5] + "积分")
                    .put("l", o[5]).put("m", o[4]).put("n", o[7])
                    .put("o", "3").put("p", "60").put("q", "30")
                    .put("r", o[5]).put("s", o[6]).put("t", ""));
        }
        int next = from + PAGE_SIZE < CATALOGUE.length ? page + 1 : -1;
        return new JSONObject().put("a", "100000").put("b", "").put("c", list).put("d", String.valueOf(next));
    }

    private static void files(HttpExchange ex, String path) throws IOException {
        String[] offer = path.matches("/(apk|icon|page)/\\d+\\.\\w+") ? find(path.replaceAll("\\D", "")) : null;
        if (offer == null) {
            StandInServer.reply(ex, 404, "");
        } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
            StandInServer.reply(ex, 200, apk(offer), "application/vnd.android.package-archive");
        } else if (path.startsWith("/icon/") && path.endsWith(".png")) {
            StandInServer.reply(ex, 200, png(offer[0].hashCode() * 2654435761L), "image/png");
        } else if (path.startsWith("/page/") && path.endsWith(".html")) {
            StandInServer.reply(ex, 200, ("<html><body><h1>" + offer[2] + "</h1><p>" + offer[3] + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        } else {
            StandInServer.reply(ex, 404, "");
        }
    }

    private static String[] find(String id) {
        for (String[] o : CATALOGUE) {
            if (o[0].equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject request(HttpExchange ex) throws IOException, org.json.JSONException {
        return new JSONObject(DesCipher.decrypt(StandInServer.body(ex), AdManager.cipherKey));
    }

    private static void answer(HttpExchange ex, JSONObject json) throws IOException {
        StandInServer.reply(ex, 200, DesCipher.encryptToBytes(json.toString(), AdManager.cipherKey),
                "application/octet-stream");
    }

    /** A zip naming the offer's package: the stand-in's package file. */
    private static byte[] apk(String[] offer) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("package.txt"));
            zip.write((offer[4] + "\n" + offer[2] + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A 48x48 single-colour PNG. */
    private static byte[] png(long seed) throws IOException {
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int p = y * (1 + size * 3) + 1 + x * 3;
                raw[p] = (byte) (seed >> 16);
                raw[p + 1] = (byte) (seed >> 8);
                raw[p + 2] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] data = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", data);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
