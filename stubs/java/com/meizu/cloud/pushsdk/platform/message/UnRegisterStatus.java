// Stand-in for the Meizu push SDK's unregistration status.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {

    public UnRegisterStatus(String code, String message) {
        super(code, message);
    }
}
