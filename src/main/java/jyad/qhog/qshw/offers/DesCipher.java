package jyad.qhog.qshw.offers;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jyad.qhog.qshw.offers.util.StringUtils;

class DesCipher {
    private static byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};

    public static String padKey(String key) {
        if (!StringUtils.isNotEmpty(key)) {
            return null;
        }
        int len = key.length();
        if (len > 8) {
            return key.substring(0, 8);
        }
        StringBuilder keyBuilder = new StringBuilder(key);
        for (int i = 0; i < 8 - len; i++) {
            keyBuilder.append("*");
        }
        return keyBuilder.toString();
    }

    public static String encrypt(String plain, String key) {
        if (StringUtils.isNotEmpty(key)) {
            String paddedKey = padKey(key);
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            SecretKeySpec spec = new SecretKeySpec(paddedKey.getBytes(), "DES");
            try {
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, spec, ivspec);
                return Base64Codec.encode(cipher.doFinal(plain.getBytes("utf-8")));
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static String decrypt(byte[] cipherText, String key) {
        String paddedKey = padKey(key);
        try {
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            SecretKeySpec spec = new SecretKeySpec(paddedKey.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, spec, ivspec);
            return new String(cipher.doFinal(cipherText), "utf-8");
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    public static String decryptFromString(String cipherStr, String key) {
        byte[] cipherText = Base64Codec.decode(cipherStr);
        String paddedKey = padKey(key);
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        SecretKeySpec spec = new SecretKeySpec(paddedKey.getBytes(), "DES");
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, spec, ivspec);
            return new String(cipher.doFinal(cipherText), "utf-8");
        } catch (Exception e2) {
        }
        return "";
    }

    public static byte[] encryptToBytes(String plain, String key) {
        String paddedKey = padKey(key);
        if (!StringUtils.isNotEmpty(paddedKey)) {
            return null;
        }
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        SecretKeySpec spec = new SecretKeySpec(paddedKey.getBytes(), "DES");
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, spec, ivspec);
            return cipher.doFinal(plain.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
