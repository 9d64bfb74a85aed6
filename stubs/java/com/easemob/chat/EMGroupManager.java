// Stand-in for the Easemob chat SDK's group manager: groups live in memory on this machine
// (the app's own server owns them and makes them here with their names; a group asked for before that is known by its id).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        return group;
    }

    public void blockGroupMessage(String groupId) throws EaseMobException {
        getGroup(groupId).setMsgBlocked(true);
    }

    public void unblockGroupMessage(String groupId) throws EaseMobException {
        getGroup(groupId).setMsgBlocked(false);
    }

    /** The chat service's side: the app's server makes (or renames) its groups here, as its backend does at the chat service. */
    public void createOrUpdateGroup(String groupId, String groupName) {
        getGroup(groupId).setGroupName(groupName);
    }

    public void changeGroupName(String groupId, String newName) throws EaseMobException {
        getGroup(groupId).setGroupName(newName);
    }
}
