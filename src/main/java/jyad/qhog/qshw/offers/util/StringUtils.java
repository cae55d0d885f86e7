package jyad.qhog.qshw.offers.util;

/**
 * Null-safe string checks used across the offers package.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    // blank also covers strings of spaces only
    public static boolean isBlank(String s) {
        // trim() removes tabs and every character up to U+0020, not just spaces. isEmpty does not
        // trim.
        return s == null || s.trim().length() == 0;
    }
}
