/*
 * Edits the remark a user keeps for a chat friend. It reads the current remark and the friend id
 * from the intent, prefills a focused EditText and raises the keyboard. On confirm it sends the
 * trimmed text through ChatRequests.setFriendRemark. Only after the server reports success is the
 * local copy in App.chatFriendManager updated and the screen closed.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

public class HXSetUserRemark extends BaseActivity implements View.OnClickListener {

    EditText mOldRemark;
    RelativeLayout mSureLayout;
    /**
     * Both are read from intent extras in initData; friendId is the key for both the update
     * request and the local cache update.
     */
    String oldRemark;
    String friendId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_remark);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // initUI runs first because initData writes into mOldRemark, which initUI looks up.
        initUI();
        initData();
    }

    protected void initUI(){
        super.initUI();
        initTitle();
        mOldRemark = (EditText)findViewById(R.id.edv_input_oldpwd);
        mOldRemark.requestFocus();
        // The keyboard request runs on mHandler after 500 ms, so it comes after the window has
        // been shown; a request made during onCreate is commonly ignored.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mOldRemark.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mOldRemark, 0);
            }
        },500);

        mSureLayout = (RelativeLayout) findViewById(R.id.rlv_changepassword);

        mSureLayout.setOnClickListener(this);

    }

    protected void initTitle(){
        super.initTitle();
        ((TextView)findViewById(R.id.tv_basetitle_cetener)).setText("修改备注");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        oldRemark = getIntent().getStringExtra("oldRemark");
        friendId = getIntent().getStringExtra("friendId");
        mOldRemark.setText(oldRemark);
        // Puts the cursor after the prefilled text. The "oldRemark" extra is required: if it is
        // missing, length() is called on null and throws.
        mOldRemark.setSelection(oldRemark.length());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_basetitle_leftimg){
            finish();
        }else if(id == R.id.rlv_changepassword){
            onClickSure();
        }
    }

    private void onClickSure(){
        // Whitespace-only input such as "  " trims to empty and only shows a prompt; no request is
        // sent.
        if(TextUtil.isEmpty(mOldRemark.getText().toString().trim())){
            SuperToast.show("请输入备注名",this);
        }else{
            showProgressHUD(this,"更新中");
            ChatRequests.setFriendRemark(this, friendId, mOldRemark.getText().toString().trim(), new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    dismissProgressHUD();
                    if(response.isSuccess()){
                        SuperToast.show("更新成功",HXSetUserRemark.this);
                        // The same trimmed text that was sent is written to the local friend
                        // cache, so screens that read chatFriendManager see the new remark.
                        App.chatFriendManager.updateRemark(friendId,mOldRemark.getText().toString().trim());
                        finish();
                    }else{
                        // A rejected update keeps the screen open with the typed text, so the user
                        // can try again.
                        SuperToast.show(response.ret_desc,HXSetUserRemark.this);
                    }
                }

                @Override
                public void onFail() {
                    dismissProgressHUD();
                }
            });
        }
    }

}
