/*
 * Stand-in server (stubs/): not the real services. One HTTP server on 127.0.0.1:80 answers for
 * every host name that the code names (stubs/hosts maps them to 127.0.0.1) and hands each request
 * to the stand-in of that host. Started once per JVM by the tests and by the start command.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    private static final Map<String, HttpHandler> HOSTS = new HashMap<>();
    private static HttpServer server;

    static {
        HOSTS.put("m.service-host.example", new WeibiService());
        HOSTS.put("ads.example", AdNetworkService.INSTANCE);
        HOSTS.put("p.adnetwork.example", AdNetworkService.INSTANCE);
        HOSTS.put("api.bshare.cn", ShareService.INSTANCE);
        HOSTS.put("share-platform.example", ShareService.INSTANCE);
        HOSTS.put("wall.offers.example", new OffersService());
    }

    private StandInServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", StandInServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            HttpHandler handler = HOSTS.get(host);
            if (handler == null) {
                reply(ex, 404, "no stand-in for " + host);
            } else {
                handler.handle(ex);
            }
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The query string's parameters, decoded as UTF-8. */
    public static Map<String, String> query(HttpExchange ex) {
        return parse(ex.getRequestURI().getRawQuery(), StandInServer.UTF8);
    }

    /** A form-urlencoded body's parameters, decoded with the given charset. */
    public static Map<String, String> form(HttpExchange ex, Charset charset) throws IOException {
        return parse(new String(body(ex), StandardCharsets.ISO_8859_1), charset);
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void reply(HttpExchange ex, int status, String text) throws IOException {
        reply(ex, status, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    public static void reply(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    private static Map<String, String> parse(String raw, Charset charset) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
        }
        return map;
    }
}
