package jyad.qhog.qshw.offers;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts to the offers server. Requests and answers are DES-encrypted with AdManager.cipherKey:
 * post sends and reads raw bytes, postString sends and returns Base64 text.
 */
class HttpClient {

    /**
     * Returns the decrypted answer, or null when the request fails or the status is not 200.
     */
    public static String post(Context context, String url, byte[] body) {
        byte[] answer = send(url, body);
        return answer == null ? null : DesCipher.decrypt(answer, AdManager.cipherKey);
    }

    public static String postString(Context context, String url, String body) {
        try {
            byte[] answer = send(url, body.getBytes("utf-8"));
            return answer == null ? null : new String(answer, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] send(String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
