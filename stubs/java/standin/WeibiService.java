/*
 * Stand-in (stubs/) for the app's wallet server weibi.ashx on m.service-host.example: not the real
 * service. Accounts live in memory, one per IMSI, each with its own 微号 and an integer balance.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class WeibiService implements HttpHandler {

    private static final class Account {
        final String weihao;
        long balance;

        Account(String weihao) {
            this.weihao = weihao;
        }
    }

    private final Map<String, Account> byImsi = new HashMap<>();
    private final Map<String, Account> byWeihao = new HashMap<>();
    private int nextWeihao = 10001;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/ashx/weibi.ashx")) {
            StandInServer.reply(ex, 404, "");
            return;
        }
        Map<String, String> q = StandInServer.query(ex);
        String get = String.valueOf(q.get("get"));
        String body;
        synchronized (this) {
            switch (get) {
            case "info_md5":
                body = info(q.get("pc"), q.get("md5"));
                break;
            case "chongzhi":
                body = data(recharge(byImsi.get(q.get("pc")), amount(q.get("p"))));
                break;
            case "tixian":
                body = data(withdraw(resolve(q.get("pc")), amount(q.get("p"))));
                break;
            case "zhuanzhang":
                body = data(transfer(byWeihao.get(q.get("i")), byWeihao.get(q.get("i2")), amount(q.get("p"))));
                break;
            default:
                body = data(false);
            }
        }
        StandInServer.reply(ex, 200, body);
    }

    private String info(String pc, String md5) {
        if (pc == null || pc.isEmpty() || !md5hex(pc).equals(md5)) {
            return "{\"data\":[]}";
        }
        Account a = byImsi.get(pc);
        if (a == null) {
            a = new Account(String.valueOf(nextWeihao++));
            byImsi.put(pc, a);
            byWeihao.put(a.weihao, a);
        }
        return "{\"data\":[{\"i\":\"" + a.weihao + "\",\"p\":\"" + a.balance + "\",\"s\":\"0\",\"z\":\"0\"}]}";
    }

    private Account resolve(String pc) {
        Account a = byImsi.get(pc);
        return a != null ? a : byWeihao.get(pc);
    }

    private static boolean recharge(Account a, long amount) {
        if (a == null || amount <= 0) {
            return false;
        }
        a.balance += amount;
        return true;
    }

    private static boolean withdraw(Account a, long amount) {
        if (a == null || amount <= 0 || amount > a.balance) {
            return false;
        }
        a.balance -= amount;
        return true;
    }

    private static boolean transfer(Account from, Account to, long amount) {
        if (to == null || from == to || !withdraw(from, amount)) {
            return false;
        }
        to.balance += amount;
        return true;
    }

    /** A positive integer amount, or -1. */
    private static long amount(String p) {
        return p != null && p.matches("[0-9]{1,12}") ? Long.parseLong(p) : -1;
    }

    private static String data(boolean ok) {
        return ok ? "{\"data\":\"ok\"}" : "{\"data\":\"fail\"}";
    }

    private static String md5hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
