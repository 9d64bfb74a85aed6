/*
 * Bottom-sliding prompt that offers login or registration, with a tinted status bar. The
 * "TeamOrSelf" int extra is read in onCreate and forwarded unchanged as "guide" to LoginActivity
 * when the confirm row is tapped. The cancel row opens RegistAcitityNew instead, and either choice
 * finishes this screen.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class LoginGuideAct extends BaseActivity implements View.OnClickListener {
    RelativeLayout sureLayout;
    RelativeLayout cancelLayout;
    private int teamOrSelf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide_layout);

        tintStatusBar();
        App.getInstance().hideFloatAd();
        // Defaults to -1 when the extra is absent, which LoginActivity treats as neither of its
        // guide values.
        teamOrSelf = getIntent().getIntExtra("TeamOrSelf", -1);

        initUI();
        initData();
    }


    protected void tintStatusBar() {
        // create our manager instance after the content view is set
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.color_f8732e));
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        RelativeLayout wrapperLinearLayout = (RelativeLayout) findViewById(R.id.home_layout);
        // Pads home_layout by the tint manager's insets (top without the action bar, then right
        // and bottom) so the content does not sit under the system bars.
        wrapperLinearLayout.setPadding(0, config.getPixelInsetTop(false), config.getPixelInsetRight(), config.getPixelInsetBottom());
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        cancelLayout = (RelativeLayout) findViewById(R.id.layout_cancle);
        sureLayout = (RelativeLayout) findViewById(R.id.layout_sure);
        cancelLayout.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    /**
     * Both transition hooks use the same bottom slide animations, so opening and closing both move
     * vertically.
     */
    @Override
    protected void inFromRightOutToLeft() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }
    @Override
    protected void inFromLeftOutToRight() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }
    @Override
    protected void initData() {
        super.initData();
        // Swipe-back is turned off for this screen, and the screen is registered on ActivityStack
        // like the login screen.
        mCanSwipeBack = false;
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
            finish();
            break;
            case R.id.layout_cancle:
            ActivityNavigator.open(this,RegistAcitityNew.class );
            finish();
            break;
            case R.id.layout_sure:
            // The teamOrSelf value becomes LoginActivity's "guide" extra, where 5 and 10 select
            // its notifications.
            Intent intent = new Intent(this,LoginActivity.class );
            intent.putExtra("guide",teamOrSelf);
            startActivity(intent);
            finish();
            break;
            default:;
        }
    }
}
