// Stand-in for the in-house kit's Base64 codec (working replacement).
package com.standard.kit.base64;

public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
