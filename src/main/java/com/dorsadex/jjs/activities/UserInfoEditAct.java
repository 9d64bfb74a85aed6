/*
 * Shows the signed-in user's profile fields read from UserSession and sends each row to its
 * editing screen. refreshUI fills in the avatar, sex, WeChat ID and region, showing an edit hint
 * for empty values. It runs from initData and again on every onResume, so values changed in the
 * edit screens appear on return. Logout shows a progress indicator and, after a delay, clears the
 * session, closes the screen and announces the logout through CallbackHub.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;
import com.standard.kit.text.TextUtil;

public class UserInfoEditAct extends BaseActivity implements View.OnClickListener {

    RelativeLayout userHeaderLayout;
    CircleImageView mUserHeader;//用户头像
    RelativeLayout sexLayout;
    TextView sexText;//性别
    RelativeLayout wxhLayout;
    TextView wxhText;//微信号
    RelativeLayout locationLayout;
    TextView locationText;//所在地区
    RelativeLayout gestureManagerLayout;//手势密码管理
    RelativeLayout logoutLayout;//退出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_layout);
        // initUI must run first, because initData reaches refreshUI, which writes into the views
        // initUI looks up.
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        userHeaderLayout = (RelativeLayout) findViewById(R.id.rlv_user_header_layout);
        mUserHeader = (CircleImageView) findViewById(R.id.iv_userinfo_header);
        sexLayout = (RelativeLayout) findViewById(R.id.rlv_user_sex_layout);
        sexText = (TextView) findViewById(R.id.tv_sex);
        wxhLayout = (RelativeLayout) findViewById(R.id.rlv_user_wxh_layout);
        wxhText = (TextView) findViewById(R.id.tv_wxh);
        locationLayout = (RelativeLayout) findViewById(R.id.rlv_user_location_layout);
        locationText = (TextView) findViewById(R.id.tv_location);
        gestureManagerLayout = (RelativeLayout) findViewById(R.id.rlv_user_gesture_manager_layout);
        logoutLayout = (RelativeLayout) findViewById(R.id.rlv_logout_layout);

        userHeaderLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        wxhLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        gestureManagerLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView titleTxt = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleTxt.setText(getString(R.string.my_info));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshUI();
    }

    private void refreshUI() {
        ImageLoader.getInstance().displayImage(UserSession.getHeadPic(this), mUserHeader, ImageOptions.getExactSizeOptions(R.drawable.ic_launcher));
        // Each field follows the same rule: an empty value per TextUtil.isEmpty shows the
        // click_toedit hint in color_a0a0a0, otherwise the stored value is shown in color_282828.
        if (TextUtil.isEmpty(UserSession.getSex(this))) {
            sexText.setTextColor(getResources().getColor(R.color.color_a0a0a0));
            sexText.setText(getString(R.string.click_toedit));
        } else {
            sexText.setTextColor(getResources().getColor(R.color.color_282828));
            sexText.setText(UserSession.getSex(this));
        }
        if (TextUtil.isEmpty(UserSession.getUserWxId(this))) {
            wxhText.setTextColor(getResources().getColor(R.color.color_a0a0a0));
            wxhText.setText(getString(R.string.click_toedit));
        } else {
            wxhText.setTextColor(getResources().getColor(R.color.color_282828));
            wxhText.setText(UserSession.getUserWxId(this));
        }
        if (TextUtil.isEmpty(UserSession.getUserPos(this))) {
            locationText.setTextColor(getResources().getColor(R.color.color_a0a0a0));
            locationText.setText(getString(R.string.click_toedit));
        } else {
            locationText.setTextColor(getResources().getColor(R.color.color_282828));
            locationText.setText(UserSession.getUserPos(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs right after the call made from initData, so the fields are
        // filled twice; the repeat is what picks up edits made in the child screens.
        refreshUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.rlv_user_sex_layout://性别
                // Each row opens its editor through ActivityNavigator without waiting for a
                // result; changes are shown when this screen resumes.
                ActivityNavigator.startActivity(this, EditUserSexActivity.class);
                break;
            case R.id.rlv_user_wxh_layout://微信号
                ActivityNavigator.startActivity(this, EditWXActivity.class);
                break;
            case R.id.rlv_user_location_layout://地区
                ActivityNavigator.startActivity(this, EditUserPosActivity.class);
                break;
            case R.id.rlv_user_gesture_manager_layout://手势密码
                ActivityNavigator.startActivity(this, EditUserGestureActivity.class);
                break;
            case R.id.rlv_logout_layout://退出
                showProgressHUD(this, getString(R.string.logouting));
                // The session is cleared only after the 500 ms delay while the progress indicator
                // shows, and clearing comes before finish and the CallbackHub notification, so
                // anything reacting to that notification finds the session already cleared.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserSession.clearUserInfo(UserInfoEditAct.this);
                        finish();
                        CallbackHub.instance.notifyLogoutOut();
                    }
                }, 500);
                break;
        }
    }
}
