package com.dorsadex.jjs.hxchat.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;

/**
 * One row of the chat message list. The row inflates its layout once; because rows are reused,
 * setUpView then binds it to each message it shows.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected Context context;
    protected LayoutInflater inflater;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        onInflatView();
    }

    /**
     * Inflates the row layout into this view; called once, from the constructor.
     */
    protected abstract void onInflatView();

    /**
     * Fills every view of the row from message.
     */
    protected abstract void onSetUpView();

    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }
}
