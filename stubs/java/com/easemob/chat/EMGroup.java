// Stand-in for the Easemob chat SDK's group (kept in memory on this machine).
package com.easemob.chat;

public class EMGroup {

    private final String groupId;
    private String groupName;
    private boolean msgBlocked;

    EMGroup(String groupId) {
        this.groupId = groupId;
        this.groupName = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }

    void setMsgBlocked(boolean msgBlocked) {
        this.msgBlocked = msgBlocked;
    }
}
