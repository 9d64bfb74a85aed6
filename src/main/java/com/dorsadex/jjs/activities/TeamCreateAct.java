/*
 * Form screen that creates a team from a name and a slogan read off two text views. innitUi wires
 * the header layout, scroll position, focus and click listeners, then captures the starting text.
 * submitTeam reads both fields again, checks them and sends them through UserApi.saveTeamMessage
 * with a callback that closes the screen on success. Pull-to-refresh only scrolls back to the top
 * and makes no request.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.TeamSaveMessageModel;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TeamCreateAct extends BaseActivity implements View.OnClickListener, PtrHandler {
    private ImageView backButton;
    private TextView titleView;
    private TextView mTeamName;
    private TextView mTvSlogan;
    /**
     * Copies of the two fields' text; innitText refreshes them before each submit.
     */
    private String mName;
    private String mSlogan;
    private boolean mIsNameEditable = true;
    private boolean mIsFirst = true;
    private TextView createButton;
    private MyTeamMemberFragment mPtrClassicFrameLayout;
    private ScrollView mScrollView;
    private RelativeLayout mBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_create_fragment);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.create_layout);
        setDropDownActionBar(relativeLayout);
        innitUi();
    }

    public void innitUi() {
        initTitle();
        mPtrClassicFrameLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        String strIncome = UserSession.getSumAmount(this);
        mPtrClassicFrameLayout.setTotalIncome(strIncome);
        String regMemberSum = UserSession.getRegMemberSum(this);
        mPtrClassicFrameLayout.setTotalPerson(regMemberSum);
        mPtrClassicFrameLayout.setPtrHandler(this);
        mScrollView = (ScrollView) findViewById(R.id.team_activity_scrollview);
        // Jumps to the top, then smooth-scrolls 20 pixels down, so the screen opens slightly
        // scrolled.
        mScrollView.scrollTo(0, 0);
        mScrollView.smoothScrollTo(0, 20);
        mBanner = (RelativeLayout) findViewById(R.id.binner_first_layout);
        // Making the banner focusable in touch mode and requesting focus puts the initial focus on
        // it rather than on any other view in the layout.
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();
        mTeamName = (TextView) findViewById(R.id.team_group_name);
        mTeamName.setOnClickListener(this);
        mTvSlogan = (TextView) findViewById(R.id.team_rude_instruction_help);
        mTvSlogan.setOnClickListener(this);
        createButton = (TextView) findViewById(R.id.tv_create_team);
        createButton.setOnClickListener(this);
        // Captures the text the fields hold at start-up; submitTeam reads them again anyway.
        innitText();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        backButton = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleView.setText(getString(R.string.team_create_name));

    }

    public void innitText() {
        // Any exception while reading is swallowed, so mName and mSlogan keep their previous
        // values.
        try {
            mName = mTeamName.getText().toString();
            mSlogan = mTvSlogan.getText().toString();
        } catch (Exception e) {

        }
    }

    public void submitTeam() {
        innitText();
        // The name is checked first, so when both fields are empty only the name prompt appears.
        if (TextUtils.isEmpty(mName)) {
            SuperToast.show("请输入小队名称", TeamCreateAct.this);
            return;
        }
        if (TextUtils.isEmpty(mSlogan)) {
            SuperToast.show("请输入小队宣言", TeamCreateAct.this);
            return;
        }
        // Every path of the callback below closes this dialog.
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        final RequestManager.ResponseCallback mListener = new RequestManager.ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                // The callback hands back a BaseResponse, which is cast to the save reply type.
                TeamSaveMessageModel model = (TeamSaveMessageModel) response;
                dismissProgressHUD();
                if (model.isSuccess()) {
                    // The activity finishes before the success toast is shown, with the toast
                    // using this activity as its context.
                    finish();
                    SuperToast.show("创建小队成功", TeamCreateAct.this);
                } else {
                    // When the server refuses, the screen stays open and shows the reply's
                    // ret_desc.
                    SuperToast.show(model.ret_desc, TeamCreateAct.this);
                }
            }

            @Override
            public void onFail() {
                // A failed request only closes the dialog and shows no message.
                dismissProgressHUD();
            }
        };
        // The first text argument is sent as an empty string, followed by the name and slogan.
        UserApi.saveTeamMessage(this, mListener, "", mName, mSlogan);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mScrollView.smoothScrollTo(0, 0);
        // Completes the refresh immediately because no data is reloaded.
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_basetitle_leftimg:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard for this window before the activity finishes.
                inputManager.hideSoftInputFromWindow(backButton.getWindowToken(), 0);
                finish();
                break;
            case R.id.tv_create_team:
                submitTeam();
                break;
        }

    }
}
