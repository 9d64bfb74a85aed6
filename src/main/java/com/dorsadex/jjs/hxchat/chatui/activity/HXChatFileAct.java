/*
 * Shows a chat's file records in a grid and opens a tapped entry in an image browser. onCreate
 * builds the views first, then initData reads the chat id and type from the launching intent and
 * requests the records. On success, loadAdapter binds the returned list to the grid. A click sends
 * the whole list, each entry prefixed with the CDN path, to the browser along with the tapped
 * position.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.activities.ImgBrowserAcitivity;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.hxchat.chatui.adapter.ChatFileAdapter;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.FileRecord;
import com.dorsadex.jjs.widgts.expandedView.MNoScrollGridView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class HXChatFileAct extends BaseActivity implements
        View.OnClickListener,AdapterView.OnItemClickListener{
    TextView mTitle;
    MNoScrollGridView mMNoScrollGridView;
    /**
     * Starts empty, so a tap before any response arrives passes empty lists. A successful request
     * replaces this list rather than filling it.
     */
    ArrayList<String> mFileStr=new ArrayList<>();
    ChatFileAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xhchatfile_layout);
        setDropDownActionBar((RelativeLayout)findViewById(R.id.content_layout));
        // initUI must run before initData, because the response callback attaches the adapter to
        // the grid found in initUI.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mMNoScrollGridView= (MNoScrollGridView) findViewById(R.id.grid_img);
        mMNoScrollGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitle= (TextView) findViewById(R.id.tv_basetitle_cetener);
        mTitle.setText("聊天文件");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent mIntent=getIntent();
        String chatId=mIntent.getStringExtra("chatId");
        String chatType=mIntent.getStringExtra("chatType");
        showProgressHUD(this, "加载中...");
        ChatRequests.getFileRecords(HXChatFileAct.this, chatId, chatType, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    // The field now points to a new list object taken from the response.
                    mFileStr=((FileRecord)response).chatFileList;
                    loadAdapter();
                } else { SuperToast.show(response.ret_desc, HXChatFileAct.this); }
            }
            // On failure only the progress indicator is dismissed; no message is shown and the
            // grid is left as it was.
            @Override
            public void onFail() { dismissProgressHUD(); }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_basetitle_leftimg){
            finish();
        }
    }

    private void loadAdapter(){
        // The first call creates the adapter and attaches it to the grid. Later calls only notify
        // the existing adapter.
        if (mAdapter==null){
            mAdapter=new ChatFileAdapter(HXChatFileAct.this, mFileStr);
            mMNoScrollGridView.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(HXChatFileAct.this, ImgBrowserAcitivity.class);
        ArrayList<String> strings=new ArrayList<>();
        ArrayList<String> desc=new ArrayList<>();
        // Each entry gets the session's CDN path prepended. desc gets one empty string per entry,
        // so both lists have the same length and matching indexes.
        for(String str:mFileStr){
            strings.add(UserSession.getCdnPath(HXChatFileAct.this)+str);
            desc.add("");
        }
        intent.putExtra("data", strings);
        intent.putExtra("desc", desc);
        // The grid position chooses which entry the browser shows first.
        intent.putExtra("index", position);
        startActivity(intent);
    }
}
