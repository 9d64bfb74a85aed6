// Stand-in for the Meizu push SDK's status base (code and message of a platform operation).
package com.meizu.cloud.pushsdk.platform.message;

public class BasicPushStatus {

    protected final String code;
    protected final String message;

    public BasicPushStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}
