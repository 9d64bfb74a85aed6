package com.dorsadex.jjs.hxchat.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

/**
 * Lets a chat screen draw some messages with its own rows. Types are 1..getCustomChatRowTypeCount();
 * 0 means the message uses the built-in row.
 */
public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    /**
     * The row for a custom-typed message, or null for the built-in one.
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
