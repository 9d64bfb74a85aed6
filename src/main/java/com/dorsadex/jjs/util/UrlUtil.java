package com.dorsadex.jjs.util;

import java.security.MessageDigest;

/**
 * Turns a url into a file name: the hex MD5 of the url, so the same url always maps to the same
 * file.
 */
public class UrlUtil {

    public static String toFileName(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : bytes) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
