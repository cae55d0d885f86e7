/*
 * Stand-in (stubs/) for the offers wall's ad server on wall.offers.example: not the real service.
 * Requests and answers are the wall's DES-coded JSON (its own DES/CBC and Base64 with the
 * protocol's key). It pages a small fixed catalogue of offers whose apps are not installed,
 * credits an install report ("s") once per device and offer when the package is the offer's,
 * accepts the other reports and uploads, answers the help text and serves the offers' icon and web
 * files and, for each offer, a minimal package naming its package (made by aapt on first request).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class OffersService implements HttpHandler {

    static final String BASE = "http://wall.offers.example/";
    static final int PAGE_SIZE = 3;
    /** The protocol's DES key (8 characters, so used as it is). */
    private static final String KEY = "winad714";

    /** id, type (0 package, 1 web page), name, description, package, points, sign-ins, seconds. */
    private static final String[][] CATALOGUE = {
        {"1001", "0", "记账本", "每天记一笔，月底看得清", "com.example.offers.notebook", "50", "3", "0"},
        {"1002", "0", "天气通", "一周天气和空气质量", "com.example.offers.weather", "30", "0", "0"},
        {"1003", "0", "读书", "十万本书免费读", "com.example.offers.reader", "40", "2", "30"},
        {"1004", "1", "旅行指南", "看一页旅行攻略", "com.example.offers.guide", "10", "0", "0"},
        {"1005", "0", "计步器", "走路也能记录成绩", "com.example.offers.pedometer", "20", "1", "0"},
    };

    private static final Map<String, byte[]> APKS = new HashMap<>();
    /** Device and offer id of each credited install. */
    private final Set<String> credited = new HashSet<>();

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
                JSONObject q = new JSONObject(new String(des(Cipher.DECRYPT_MODE,
                        Base64.getDecoder().decode(StandInServer.body(ex))), StandardCharsets.UTF_8));
                JSONObject help = new JSONObject().put("a", q.has("a") ? "100000" : "400001")
                        .put("b", "1.下载并安装应用，打开后即可获得积分#2.每个应用只能获得一次安装积分"
                                + "#3.签到应用每天可签到一次，每次签到都有积分#4.卸载后重新安装不再获得积分");
                StandInServer.reply(ex, 200, Base64.getEncoder().encodeToString(
                        des(Cipher.ENCRYPT_MODE, help.toString().getBytes(StandardCharsets.UTF_8))));
                break;
            case "/a/u/adsc.action":
            case "/a/u/upadact.action":
                answer(ex, new JSONObject().put("a", request(ex).has("a") ? "100000" : "400001"));
                break;
            case "/a/u/report.action":
                answer(ex, report(request(ex)));
                break;
            default:
                files(ex, path);
            }
        } catch (org.json.JSONException | GeneralSecurityException e) {
            StandInServer.reply(ex, 400, "bad request");
        }
    }

    /** An install report ("s") credits an offer of the catalogue once per device, for its own package. */
    private synchronized JSONObject report(JSONObject q) throws org.json.JSONException {
        if (!"s".equals(q.optString("i"))) {
            return new JSONObject().put("a", q.has("i") ? "100000" : "400001").put("b", "");
        }
        String[] offer = find(q.optString("g"));
        String code = "100000";
        String text = "";
        if (offer == null) {
            code = "400005";
            text = "没有这个应用";
        } else if (!offer[4].equals(q.optString("c"))) {
            code = "400006";
            text = "安装的应用不是" + offer[2];
        } else if (!credited.add(q.optString("b") + "|" + offer[0])) {
            code = "400007";
            text = offer[2] + "已为您加过积分";
        }
        return new JSONObject().put("a", code).put("b", text);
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

    /** DES/CBC/PKCS5 with the key and IV bytes 1..8: the protocol's coding both ways. */
    private static byte[] des(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DES"),
                new IvParameterSpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
        return cipher.doFinal(data);
    }

    private static JSONObject request(HttpExchange ex) throws IOException, GeneralSecurityException, org.json.JSONException {
        return new JSONObject(new String(des(Cipher.DECRYPT_MODE, StandInServer.body(ex)), StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange ex, JSONObject json) throws IOException, GeneralSecurityException {
        StandInServer.reply(ex, 200, des(Cipher.ENCRYPT_MODE, json.toString().getBytes(StandardCharsets.UTF_8)),
                "application/octet-stream");
    }

    /** The offer's package file: aapt packs a one-line manifest naming its package, once per offer. */
    private static synchronized byte[] apk(String[] offer) throws IOException {
        if (!APKS.containsKey(offer[4])) {
            Path dir = Files.createTempDirectory("offer");
            Path manifest = Files.writeString(dir.resolve("AndroidManifest.xml"),
                    "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + offer[4] + "\"/>");
            Path apk = dir.resolve("offer.apk");
            try {
                if (new ProcessBuilder("aapt", "package", "-M", manifest.toString(), "-I",
                        "/usr/share/android-framework-res/framework-res.apk", "-F", apk.toString())
                        .inheritIO().start().waitFor() != 0) {
                    throw new IOException("aapt failed for " + offer[4]);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            APKS.put(offer[4], Files.readAllBytes(apk));
            Files.delete(apk);
            Files.delete(manifest);
            Files.delete(dir);
        }
        return APKS.get(offer[4]);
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
