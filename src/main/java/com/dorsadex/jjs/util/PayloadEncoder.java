package com.dorsadex.jjs.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Encodes a request payload (JSON text) as Base64 of its UTF-8 bytes, on one line.
 */
public class PayloadEncoder {

    public static String encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
