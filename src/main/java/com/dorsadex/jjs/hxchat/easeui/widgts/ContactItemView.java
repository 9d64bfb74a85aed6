package com.dorsadex.jjs.hxchat.easeui.widgts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;

/**
 * Entry of the contacts header (icon, title and an unread badge, declared as its children in the
 * layout). A count of 0 shows the badge as a plain red dot.
 */
public class ContactItemView extends LinearLayout {
    private TextView unreadMsgView;

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unreadMsgView = (TextView) findViewById(R.id.unread_msg_number);
    }

    public void showUnreadMsgView(int count) {
        unreadMsgView.setText(count > 0 ? String.valueOf(count) : "");
        unreadMsgView.setVisibility(View.VISIBLE);
    }

    public void dismissUnreadMsgView() {
        unreadMsgView.setVisibility(View.INVISIBLE);
    }
}
