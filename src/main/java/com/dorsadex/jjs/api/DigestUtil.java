package com.dorsadex.jjs.api;

import java.security.MessageDigest;

/**
 * Hex MD5 of the UTF-8 bytes of a text, used for the request signature.
 */
public class DigestUtil {

    public static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
