/*
 * Stand-in (stubs/) for the share panel's servers: not the real services. On api.bshare.cn it
 * answers the share statistic GET (/share/stats.json) and keeps each query. On
 * share-platform.example it is a plain sign-in service (/oauth/<id>/authorize redirects to the
 * redirect_uri with a fresh access_token and uid) and the platforms' post endpoint
 * (/api/<id>/statuses/update: refuses an empty access_token, keeps every accepted post).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShareService implements HttpHandler {

    private static final Pattern AUTHORIZE = Pattern.compile("/oauth/(\\w+)/authorize");
    private static final Pattern UPDATE = Pattern.compile("/api/(\\w+)/statuses/update");

    /** Queries of the statistic GETs, oldest first. */
    public static final List<Map<String, String>> STATS = new ArrayList<>();
    /** Accepted posts, oldest first; "platform" holds the id from the path. */
    public static final List<Map<String, String>> POSTS = new ArrayList<>();

    /** One instance answers for both hosts. */
    public static final ShareService INSTANCE = new ShareService();

    private int issued;

    private ShareService() {
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher m;
        if (path.equals("/share/stats.json")) {
            synchronized (STATS) {
                STATS.add(StandInServer.query(ex));
            }
            StandInServer.reply(ex, 200, "");
        } else if ((m = AUTHORIZE.matcher(path)).matches()) {
            Map<String, String> q = StandInServer.query(ex);
            int n;
            synchronized (this) {
                n = ++issued;
            }
            String redirect = q.get("redirect_uri");
            if (redirect == null || redirect.isEmpty()) {
                StandInServer.reply(ex, 400, "no redirect_uri");
                return;
            }
            ex.getResponseHeaders().set("Location", redirect + "?access_token=" + m.group(1) + "-token-" + n + "&uid=user" + n + "&expires_in=3600");
            StandInServer.reply(ex, 302, "");
        } else if ((m = UPDATE.matcher(path)).matches() && ex.getRequestMethod().equals("POST")) {
            Map<String, String> form = StandInServer.form(ex, StandardCharsets.UTF_8);
            String token = form.get("access_token");
            // Any non-empty token is accepted, whether issued here or not, unlike an
            // OAuth-protected API, which refuses tokens it never issued.
            if (token == null || token.isEmpty()) {
                StandInServer.reply(ex, 401, "{\"error\":\"invalid_token\"}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            form.put("platform", m.group(1));
            int id;
            synchronized (POSTS) {
                POSTS.add(form);
                id = POSTS.size();
            }
            StandInServer.reply(ex, 200, ("{\"id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8), "application/json");
        } else {
            StandInServer.reply(ex, 404, "");
        }
    }
}
