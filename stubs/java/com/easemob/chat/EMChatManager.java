// Stand-in for the Easemob chat SDK's chat manager: conversations live in memory on this machine,
// sending a message files it under its conversation and tells the registered listeners.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Signs in as userName (the password is not checked on this machine). */
    public void login(String userName, String password, EMCallBack callback) {
        synchronized (this) {
            currentUser = userName;
        }
        // The callback runs at once on the calling thread and login never fails; the SDK signs in
        // over the network and calls back later from its own thread.
        callback.onSuccess();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized EMConversation getConversation(String userName) {
        return getConversationByType(userName, EMConversation.EMConversationType.Chat);
    }

    public synchronized EMConversation getConversationByType(String userName, EMConversation.EMConversationType type) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName, type);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(conversations);
    }

    /** The robot (auto-reply) accounts of the chat service; none exist on this machine. */
    public List<String> getRobotsFromServer() throws EaseMobException {
        return new ArrayList<String>();
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized boolean deleteConversation(String userName, boolean isGroup, boolean deleteMessages) {
        // isGroup and deleteMessages are ignored; the conversation and its messages are simply
        // dropped from memory.
        return conversations.remove(userName) != null;
    }

    public synchronized boolean clearConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    public void sendMessage(EMMessage message) {
        sendMessage(message, null);
    }

    /** Sends as the current user: the message joins the conversation of its receiver. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        synchronized (this) {
            message.setFrom(currentUser);
            conversationOf(message.getTo(), message.getChatType()).addMessage(message);
        }
        if (callback != null) {
            // onSuccess is called at once, and onProgress and onError never are; the SDK sends
            // over the network and reports through the callback later.
            callback.onSuccess();
        }
        notifyListeners(EMNotifierEvent.Event.EventNewMessage, message);
    }

    /** Files a message (e.g. one received from another user) under its conversation without sending it. */
    public void importMessage(EMMessage message, boolean addToConversation) {
        if (!addToConversation) {
            return;
        }
        synchronized (this) {
            String peer = message.getChatType() == EMMessage.ChatType.Chat && message.direct == EMMessage.Direct.RECEIVE
                    ? message.getFrom() : message.getTo();
            conversationOf(peer, message.getChatType()).addMessage(message);
        }
    }

    private EMConversation conversationOf(String userName, EMMessage.ChatType chatType) {
        return getConversationByType(userName, EMConversation.EMConversationType.valueOf(chatType.name()));
    }

    private void notifyListeners(EMNotifierEvent.Event event, Object data) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(event)) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(new EMNotifierEvent(event, data));
        }
    }
}
