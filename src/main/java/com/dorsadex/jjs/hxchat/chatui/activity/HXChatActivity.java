/*
 * Hosts one HXSubChatFragment in a container built in code, and passes the intent's chat extras on
 * as the fragment's arguments.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;

/**
 * Chat screen. Extras "userId", "chatType" (1 single, 2 group, 3 chat room; single when absent)
 * and "group_name" are handed to the chat fragment as its arguments.
 */
public class HXChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // After a recreation the fragment manager restores the fragment with its arguments, so
        // adding here again would stack a second chat fragment.
        if (savedInstanceState == null) {
            HXSubChatFragment chatFragment = new HXSubChatFragment();
            Bundle args = new Bundle();
            args.putString("userId", getIntent().getStringExtra("userId"));
            // A missing "chatType" extra becomes 1, a single chat.
            args.putInt("chatType", getIntent().getIntExtra("chatType", 1));
            args.putString("group_name", getIntent().getStringExtra("group_name"));
            chatFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }
}
