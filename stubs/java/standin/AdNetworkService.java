/*
 * Stand-in (stubs/) for the ad network servers ads.example and p.adnetwork.example that the
 * com.EVTALIA SDK talks to: not the real service. It issues init tokens, serves a small offer
 * catalogue per category in pages and its offers in turn as interstitials, accepts the reports,
 * credits an offer's score once per device and keeps a score balance per device (m), all in memory.
 * It also serves the offer apks (with Content-Length and byte ranges), icons and the offers' pages.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class AdNetworkService implements HttpHandler {

    public static final AdNetworkService INSTANCE = new AdNetworkService();

    static final String ADS = "http://ads.example";
    static final String P = "http://p.adnetwork.example";
    static final int PAGE = 3;
    static final int APK_SIZE = 24 * 1024;

    private static final class Offer {
        final String title, appname, score, desc1, desc2, key;

        Offer(String title, String appname, String score, String desc1, String desc2, String key) {
            this.title = title;
            this.appname = appname;
            this.score = score;
            this.desc1 = desc1;
            this.desc2 = desc2;
            this.key = key;
        }

        String json() {
            return "{\"title\":\"" + title + "\",\"img\":\"" + P + "/img/" + appname + ".png\",\"url\":\"" + P
                    + "/apk/" + appname + ".apk\",\"appname\":\"" + appname + "\",\"score\":\"" + score
                    + "\",\"desc1\":\"" + desc1 + "\",\"desc2\":\"" + desc2 + "\",\"desc3\":\"\",\"key\":\"" + key
                    + "\",\"scname\":\"金币\"}";
        }
    }

    /** The catalogue: index = category c (0 精品应用, 1 热门推荐). */
    private static final List<List<Offer>> CATALOGUE = Arrays.asList(
            Arrays.asList(
                    new Offer("星空拼图", "com.example.starpuzzle", "30", "休闲益智", "安装并打开即得", "k101"),
                    new Offer("快乐农场", "com.example.happyfarm", "50", "模拟经营", "安装并打开即得", "k102"),
                    new Offer("天气小助手", "com.example.weatherhelper", "20", "生活工具", "安装并打开即得", "k103"),
                    new Offer("单词记忆", "com.example.wordmemo", "40", "学习教育", "安装并打开即得", "k104"),
                    new Offer("跑酷少年", "com.example.runnerboy", "60", "动作游戏", "安装并打开即得", "k105")),
            Arrays.asList(
                    new Offer("记账本", "com.example.ledger", "25", "理财工具", "安装并打开即得", "k201"),
                    new Offer("美食菜谱", "com.example.recipes", "35", "生活服务", "安装并打开即得", "k202"),
                    new Offer("象棋大师", "com.example.chessmaster", "45", "棋牌游戏", "安装并打开即得", "k203"),
                    new Offer("手电筒", "com.example.flashlight", "15", "系统工具", "安装并打开即得", "k204")));

    /** Offers with no apk (a web page to open), shown only as interstitials. */
    private static final List<Offer> WEB = Arrays.asList(
            new Offer("城市资讯", "com.example.citynews", "10", "本地新闻", "打开网页即看", "k301"));

    /** Every offer: the interstitials take them in this order, the web offers first. */
    private static final List<Offer> ALL = new ArrayList<>(WEB);

    static {
        CATALOGUE.forEach(ALL::addAll);
    }

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Double> balances = new HashMap<>();
    private final Set<String> credited = new HashSet<>();
    private final Map<String, Integer> turns = new HashMap<>();
    private int issued;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/apk/") && path.endsWith(".apk")) {
            apk(ex, path.substring(5, path.length() - 4));
            return;
        }
        if (path.startsWith("/img/")) {
            StandInServer.reply(ex, 200, png(path.hashCode()), "image/png");
            return;
        }
        Offer shown = path.startsWith("/ad/") && path.endsWith(".html") ? offer(path.substring(4, path.length() - 5)) : null;
        if (shown != null) {
            String html = "<html><body><h1>" + shown.title + "</h1><p>" + shown.desc1 + "</p><p>" + shown.desc2 + "</p></body></html>";
            StandInServer.reply(ex, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            return;
        }
        Map<String, String> f = StandInServer.form(ex, StandardCharsets.UTF_8);
        String m = f.get("m");
        String body;
        synchronized (this) {
            switch (path) {
            case "/sys/init.php":
                String token = "T" + Integer.toHexString((f.get("appid") + "|" + f.get("imei")).hashCode()) + "x" + (++issued);
                tokens.add(token);
                body = token;
                break;
            case "/sys/v_n.php":
                body = "2".equals(f.get("t")) ? insert(f.get("s")) : page(number(f.get("c")), number(f.get("l")));
                break;
            case "/sys/d.php":
            case "/sys/dc.php":
                body = "1";
                break;
            case "/sys/s_ard.php":
                Offer o = offer(f.get("key"));
                if (o != null && m != null && credited.add(m + "|" + o.key)) {
                    balances.put(m, balance(m) + Double.parseDouble(o.score));
                }
                body = o == null ? "0" : "1";
                break;
            case "/sys/score_set.php":
                double v = Double.parseDouble(f.get("v"));
                if (balance(m) + v < 0) {
                    body = "0";
                } else {
                    balances.put(m, balance(m) + v);
                    body = "1";
                }
                break;
            case "/sys/score_reset.php":
                balances.put(m, 0.0);
                body = "1";
                break;
            case "/sys/score_get.php":
                body = String.valueOf(balance(m));
                break;
            default:
                StandInServer.reply(ex, 404, "");
                return;
            }
        }
        StandInServer.reply(ex, 200, body);
    }

    private double balance(String m) {
        Double b = balances.get(m);
        return b == null ? 0.0 : b;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The next offer of a known token (device) as an interstitial: its page; a tap opens the page of a web
     * offer and downloads the apk of the others. ERR:8 (no ad) for an unknown token.
     */
    private String insert(String token) {
        if (token == null || !tokens.contains(token)) {
            return "ERR:8";
        }
        int turn = turns.merge(token, 1, Integer::sum) - 1;
        Offer o = ALL.get(turn % ALL.size());
        boolean apk = !WEB.contains(o);
        String page = ADS + "/ad/" + o.key + ".html";
        return "{\"vurl\":\"" + page + "\",\"url\":\"" + (apk ? P + "/apk/" + o.appname + ".apk" : page)
                + "\",\"appname\":\"" + o.appname + "\",\"key\":\"" + o.key + "\",\"jailbreak\":" + apk + "}";
    }

    /** Up to PAGE offers of category c from offset l; an empty list past the end. */
    private static String page(int c, int l) {
        List<Offer> all = CATALOGUE.get(c == 1 ? 1 : 0);
        StringBuilder sb = new StringBuilder("\uFEFF{\"scorelist\":[");
        int from = Math.max(l, 0);
        for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
            sb.append(i > from ? "," : "").append(all.get(i).json());
        }
        return sb.append("]}").toString();
    }

    private static Offer offer(String key) {
        for (Offer o : ALL) {
            if (o.key.equals(key)) {
                return o;
            }
        }
        return null;
    }

    /** The offer's apk: APK_SIZE bytes derived from its name; honours "Range: bytes=a-b". */
    private static void apk(HttpExchange ex, String appname) throws IOException {
        byte[] apk = new byte[APK_SIZE];
        byte[] name = appname.getBytes(StandardCharsets.UTF_8);
        // Only these two bytes match a zip header and the rest is filler, unlike a real apk, which
        // is a complete zip archive.
        apk[0] = 'P';
        apk[1] = 'K';
        for (int i = 2; i < apk.length; i++) {
            apk[i] = (byte) (name[i % name.length] + i);
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            StandInServer.reply(ex, 200, apk, "application/vnd.android.package-archive");
            return;
        }
        String[] ab = range.substring(6).split("-", -1);
        int a = Integer.parseInt(ab[0]);
        int b = ab[1].isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(ab[1]), apk.length - 1);
        if (a > b) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
            StandInServer.reply(ex, 416, "");
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + apk.length);
        StandInServer.reply(ex, 206, Arrays.copyOfRange(apk, a, b + 1), "application/vnd.android.package-archive");
    }

    /** A small solid-colour PNG icon. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(seed & 0xffffff).getRGB();
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
