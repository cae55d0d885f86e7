package jyad.qhog.qshw.offers;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

//MD5 摘要
class HashUtil {
    /**
     * Returns the MD5 of msg as 32 uppercase hex digits, zero-padded; null or empty input gives
     * null. Bytes use the platform charset, and all of them are hashed.
     */
    protected static String md5(String msg) {
        String s = null;
        if (msg != null && msg.length() > 0) {
            try {                                         //MessageDigest类  一种用于消息摘录或安全hash算法(如 SHA或MD5)的实用工具
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(msg.getBytes());
                s = String.format("%032X", new BigInteger(1, digest.digest()));

            } catch (Exception t) {
                Log.d("offers", "Could not generate hash of " + msg, t);
                s = s.substring(0, 32);
            }
        }
        return s;
    }
}
