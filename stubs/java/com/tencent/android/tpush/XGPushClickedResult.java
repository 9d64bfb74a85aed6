// Stand-in for the XG push SDK's notification click/clear result.
package com.tencent.android.tpush;

/**
 * Holds only the action type and custom content; the XG SDK's class also gives the message id,
 * title and content.
 */
public class XGPushClickedResult {

    private final long actionType;
    private final String customContent;

    XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    /** 0 = opened, 2 = cleared. */
    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", customContent=" + customContent + "]";
    }
}
