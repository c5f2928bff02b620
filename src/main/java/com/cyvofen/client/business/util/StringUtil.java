package com.cyvofen.client.business.util;

import java.security.MessageDigest;
import java.util.regex.Pattern;

public final class StringUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern LETTERS = Pattern.compile("^[A-Za-z]+$");

    private StringUtil() {
    }

    public static boolean isValidEmailAddr(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isValidMobilePhone(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isAllLetters(String s) {
        return s != null && LETTERS.matcher(s).matches();
    }

    /**
     * MD5 of the UTF-8 bytes in hex, lower case or upper case.
     */
    public static String md5Hex(String s, boolean lowerCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(lowerCase ? "%02x" : "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds "key=value" to the url's query, after "?" or "&" as the url needs.
     */
    public static String appendUrlQueryParam(String url, String param) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /**
     * The text on one line: its line breaks become spaces (null gives "").
     */
    public static String unlines(String s) {
        return s == null ? "" : s.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
    }
}
