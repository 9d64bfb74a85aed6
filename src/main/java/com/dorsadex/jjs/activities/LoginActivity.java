/*
 * Phone-and-password login screen that signs in through UserApi.login, either automatically from
 * intent extras or when the login row is tapped. On a successful response both paths store the
 * session through UserSession and pass the user id and password to DemoHelper. They then decide
 * where to go by checking which screens are on ActivityStack, either popping back to an existing
 * screen or starting a fresh HomeActivity and finishing the rest. Intent extras shape the flow:
 * "from" can switch to a forgot-password-only footer or make the screen simply close after login,
 * and "guide" picks a CallbackHub notification. initUI must run before autoLogin, because
 * autoLogin fills and reads the fields that initUI binds.
 */
package com.dorsadex.jjs.activities;

import android.app.Service;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.TalkingDataHelper;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.hxchat.base.DemoHelper;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserLoginModel;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

/**
 * 描述 : 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    TextView mTitle;
    EditText usernameInput;   //用户名
    EditText passwordInput;   //密码
    ImageView clearButton;   //清除按钮
    ImageView seePasswordButton;   //查看密码按钮
    TextView forgotPasswordText;  //找回密码
    RelativeLayout loginLayout;    //登录
    LinearLayout bottomLayout;
    TextView singleForgotText;   //仅仅是忘记密码的时候用
    TextView registText;
    ImageView usernameLine;
    ImageView passwordLine;

    boolean mIsChecked = false;     //登录密码是否点击过显示密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);

        RelativeLayout wrapper = ((RelativeLayout) findViewById(R.id.content_layout));
        setDropDownActionBar(wrapper);

        initUI();
        initData();
        autoLogin();        //自动登录

    }


    @Override
    protected void initData() {
        super.initData();
        ActivityStack.getInstance().pushActivity(this);
        // When the screen is entered with this exact "from" value, it keeps only the single
        // underlined forgot-password link and hides the bottom layout.
        if ("验证密码".equals(getIntent().getStringExtra("from"))) {
            singleForgotText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void autoLogin() {
        Intent intent = getIntent();
        // Auto-login credentials come from the "password" and "telphoneNum" extras. setText runs
        // the username watcher, so a number longer than 11 characters is cut to 11 before it is
        // sent.
        String password = intent.getStringExtra("password");
        String telNum = intent.getStringExtra("telphoneNum");
        passwordInput.setText(password);
        usernameInput.setText(telNum);
        // If either field is blank after trimming, as on an ordinary launch without these extras,
        // the screen just shows the form.
        if (TextUtil.isEmpty(usernameInput.getText().toString().trim()) || TextUtil.isEmpty(passwordInput.getText().toString().trim())) {
            return;
        }
        showProgressHUD(LoginActivity.this, getString(R.string.checking));
        UserApi.login(LoginActivity.this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                dismissProgressHUD();
                if (result.isSuccess()) {
                    SuperToast.show(getString(R.string.loging_success_tips), LoginActivity.this);
                    UserLoginModel model = (UserLoginModel) result;

                    UserSession.saveLoginInfo(LoginActivity.this, model);
                    UserSession.setUserId(LoginActivity.this,model.user_id);
                    // DemoHelper receives the same trimmed password that was sent to
                    // UserApi.login.
                    DemoHelper.getInstance().login(model.user_id, passwordInput.getText().toString().trim());
                    // The destination depends on the back stack, checked in this order; if none of
                    // the three screens is present, the login screen stays open after the toast.
                    if (ActivityStack.getInstance().hasActivity(MarkDetailActivity.class)) {
                        ActivityStack.getInstance().popAllActivityExceptOne(MarkDetailActivity.class);
                    } else if (ActivityStack.getInstance().hasActivity(HomeActivity.class)) {
                        ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
                        // Only the HomeActivity branch of auto-login fires this notification.
                        CallbackHub.instance.notifyRegistSuccess();
                    } else if (ActivityStack.getInstance().hasActivity(GestureManagerAct.class)) {
                        // When coming from the gesture screen, the saved gesture password is
                        // blanked and the lock is turned off before HomeActivity starts and every
                        // tracked activity is finished.
                        UserSession.setGesturePwd(LoginActivity.this,"");
                        UserSession.setGestureLockOpen(LoginActivity.this,false);
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(intent);
                        ActivityStack.getInstance().finishAllActivities();
                    }
                } else {
                    SuperToast.show(getString(R.string.loging_failure_tips), LoginActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                SuperToast.show(getString(R.string.loging_failure_tips), LoginActivity.this);
            }
        }, usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim());

    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        // Tracking on ActivityStack lets the login callbacks pop or finish this screen together
        // with the others.
        ActivityStack.getInstance().pushActivity(this);
        usernameInput = (EditText) findViewById(R.id.edv_input_username);
        usernameInput.requestFocus();
        // Showing the keyboard is posted on mHandler with a 500 ms delay, after focus has already
        // been requested on the username field.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) usernameInput.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.showSoftInput(usernameInput, 0);
            }
        }, 500);
        clearButton = (ImageView) findViewById(R.id.img_clearimg);
        // The clear button starts hidden, and the username watcher shows it only while the field
        // has text.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.edv_input_passwod);
        seePasswordButton = (ImageView) findViewById(R.id.img_seepassword);
        seePasswordButton.setOnClickListener(this);
        forgotPasswordText = (TextView) findViewById(R.id.tv_fogot_password);
        forgotPasswordText.setOnClickListener(this);
        loginLayout = (RelativeLayout) findViewById(R.id.rlv_login);
        loginLayout.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        singleForgotText = (TextView) findViewById(R.id.sigle_tv_fogot_password);
        singleForgotText.setOnClickListener(this);
        singleForgotText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        singleForgotText.getPaint().setAntiAlias(true);  //抗锯齿
        registText = (TextView) findViewById(R.id.tv_regist);
        registText.setOnClickListener(this);
        usernameLine = (ImageView) findViewById(R.id.line1);
        passwordLine = (ImageView) findViewById(R.id.line2);

        //监听文本框输入
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // Caps the username at 11 characters. Pasting 13 keeps the first 11 and puts the
                // caret at the end; the setText call re-enters this watcher, which now sees length
                // 11 and stops.
                if (s.length() > 11){
                    usernameInput.setText(s.subSequence(0,11));
                    usernameInput.setSelection(11);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focused field's underline turns blue and the other turns gray; losing focus
                // changes nothing here, because the other field's listener repaints both lines.
                if (hasFocus){
                    usernameLine.setBackgroundResource(R.drawable.blueline);
                    passwordLine.setBackgroundResource(R.drawable.grayline);
                }
            }
        });
        // All three methods of this watcher are empty, so it has no effect on input.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    usernameLine.setBackgroundResource(R.drawable.grayline);
                    passwordLine.setBackgroundResource(R.drawable.blueline);
                }
            }
        });

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        mTitle.setText(getString(R.string.login));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        // The right title icon is reused as a phone button; its click opens MakeCallTelPopWindow
        // anchored on the login row.
        ImageView kefuImg = (ImageView) findViewById(R.id.iv_basetitle_rightimg);
        kefuImg.setImageResource(R.drawable.bg_telphone);
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_rightimg:      //登录器右上角客服电话
                MakeCallTelPopWindow popWindow = new MakeCallTelPopWindow(this,loginLayout);
                popWindow.show();
                break;
            case R.id.rlv_login:                //登录
                login();
                break;
            case R.id.tv_fogot_password :           //忘记密码
                ActivityNavigator.open(this, ForgotPassword1.class);
                break;
            case R.id.sigle_tv_fogot_password:        //仅仅忘记密码的
                ActivityNavigator.open(this, ForgotPassword1.class);
                break;
            case R.id.iv_basetitle_leftimg:
                finish();
                // Hides the keyboard using the window token of whichever view has focus, after
                // finish has been requested.
                InputMethodManager imm2 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_regist :
                ActivityNavigator.open(this,RegistAcitityNew.class );
                break;
            case R.id.img_seepassword:
                // mIsChecked records whether the password is currently shown; each tap flips it
                // and swaps both the transformation method and the eye icon.
                if (mIsChecked) {
                    mIsChecked = false;
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePasswordButton.setBackgroundResource(R.drawable.eye_nosee);
                } else {
                    mIsChecked = true;
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    seePasswordButton.setBackgroundResource(R.drawable.show_login);
                }
                // Keeps the caret at the end of the password after the display mode is switched.
                passwordInput.setSelection(passwordInput.length());
                break;
            case R.id.img_clearimg:
                // Clears the username; the watcher then sees length 0 and hides the clear button
                // again.
                usernameInput.setText("");
            default:;
        }
    }

    private void login() {
        // Checks run in order: empty phone number, then phone format through
        // CommonUtils.checkPhoneNumber, then empty password. The first check that fails stops the
        // request, and a failed format check shows no toast from this method.
        if (TextUtil.isEmpty(usernameInput.getText().toString().trim())) {
            SuperToast.show(getString(R.string.input_telphone), LoginActivity.this);
            return;
        }
        if (!CommonUtils.checkPhoneNumber(usernameInput.getText().toString().trim(), LoginActivity.this)) {
            return;
        }
        if (TextUtil.isEmpty(passwordInput.getText().toString().trim())) {
            SuperToast.show(getString(R.string.input_password), LoginActivity.this);
            return;
        }
        showProgressHUD(LoginActivity.this, getString(R.string.checking));
        UserApi.login(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                dismissProgressHUD();
                if (result.isSuccess()) {
                    // Fires a request for this month's amount whose callbacks are empty, so its
                    // result is not used here.
                    ChatRequests.getThisMonthAmount(LoginActivity.this, new RequestManager.ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse result) {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                    UserLoginModel model = (UserLoginModel) result;
                    // If the cast result is null, nothing else happens: no toast, no session save
                    // and no navigation.
                    if (model == null) return;
                    SuperToast.show(getString(R.string.loging_success_tips), LoginActivity.this);
                    UserSession.saveLoginInfo(LoginActivity.this, model);
                    UserSession.setUserId(LoginActivity.this,model.user_id);
                    DemoHelper.getInstance().login(model.user_id, passwordInput.getText().toString().trim());
                    // Unlike auto-login, a manual login also reports to TalkingDataHelper.
                    TalkingDataHelper.login(LoginActivity.this);
                    // An "outLink" caller just gets this screen closed. Otherwise an existing
                    // HomeActivity, then MarkDetailActivity, then GestureManagerAct is popped to
                    // or handled, and if none matched a new HomeActivity is started.
                    if ("outLink".equals(getIntent().getStringExtra("from"))) {
                        finish();
                    } else if (ActivityStack.getInstance().hasActivity(HomeActivity.class)) {
                        ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
                        // The guide extra is read with a default of -1, and LoginGuideAct supplies
                        // it from its TeamOrSelf extra. A value of 5 triggers notifyRegistSuccess
                        // and 10 triggers notifyTeamFinance; any other value sends neither.
                        if (getIntent().getIntExtra("guide",-1) == 5) {
                            CallbackHub.instance.notifyRegistSuccess();
                        } else if (getIntent().getIntExtra("guide",-1) == 10) {
                            CallbackHub.instance.notifyTeamFinance();
                        }
                    } else if (ActivityStack.getInstance().hasActivity(MarkDetailActivity.class)) {
                        ActivityStack.getInstance().popAllActivityExceptOne(MarkDetailActivity.class);
                    }  else if (ActivityStack.getInstance().hasActivity(GestureManagerAct.class)) {
                        UserSession.setGesturePwd(LoginActivity.this,"");
                        UserSession.setGestureLockOpen(LoginActivity.this,false);
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(intent);
                        ActivityStack.getInstance().finishAllActivities();
                    } else if (!ActivityStack.getInstance().hasActivity(HomeActivity.class)) {
                        // This branch is reached only when no HomeActivity is on the stack, so a
                        // fresh one is started with a "login" extra and all tracked activities are
                        // finished.
                        Intent inntent = new Intent(LoginActivity.this, HomeActivity.class);
                        inntent.putExtra("login","login");
                        startActivity(inntent);
                        ActivityStack.getInstance().finishAllActivities();
                    }
                } else {
                    // A non-success response shows the server's ret_desc text, while onFail below
                    // falls back to the fixed failure string.
                    SuperToast.show(result.ret_desc, LoginActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                SuperToast.show(getString(R.string.loging_failure_tips), LoginActivity.this);
            }
        }, usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim());
    }

}
