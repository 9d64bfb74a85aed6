// Stand-in for the in-house kit's text helper (working replacement).
package com.standard.kit.text;

public class TextUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
