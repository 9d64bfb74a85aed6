/*
 * Lets the signed-in user redeem a code. The text typed into the password field is checked for
 * content and sent with the session user id through UserApi. On a successful reply, the activity
 * finishes with a result code that tells the caller which kind of item was redeemed. The title bar
 * has a back button and a telephone icon that opens a call popup, and a formatted explanation of
 * the redemption rules is shown below the form.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.AliveRedbox;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

public class ActivationRedboxAct extends BaseActivity implements View.OnClickListener{
    RelativeLayout loginLayout;
    TextView mExplainTv;
    EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_redbox_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();

        passwordInput = (EditText) findViewById(R.id.edv_input_passwod);

        loginLayout = (RelativeLayout) findViewById(R.id.rlv_login);
        loginLayout.setOnClickListener(this);

        mExplainTv= (TextView) findViewById(R.id.desc2);
        // The rules text alternates two colours, grey for body text and blue for emphasised words,
        // with double br tags separating the five numbered rules; Html.fromHtml turns the font
        // tags into coloured spans.
        mExplainTv.setText(Html.fromHtml("<font color='#666666'>1.每个兑换码仅可使用</font>" +
                "<font color='#3caafa'>一次</font>" +
                "<font color='#666666'>，请妥善保管；</font>" +
                "<font color='#666666'><br><br>2.兑换成功后，出借时</font>" +
                "<font color='#3caafa'>选择</font>" +
                "<font color='#666666'>对应加息券/满减券即可使用；（满减券与星辰币</font>"+
                "<font color='#3caafa'>不能同时</font>" +
                "<font color='#666666'>使用）</font>"+
                "<font color='#666666'><br><br>3.</font>" +
                "<font color='#3caafa'>每笔</font>" +
                "<font color='#666666'>出借最多可使用</font>" +
                "<font color='#3caafa'>一张</font>" +
                "<font color='#666666'>加息券/满减券；</font>"+
                "<font color='#666666'><br><br>4.新手标、债权转让标</font>" +
                "<font color='#3caafa'>不可使用</font>" +
                "<font color='#666666'>加息券/满减券；</font>"+
                "<font color='#666666'><br><br>5.最终解释权归星辰所所有。</font>"



        ));


    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TextView currentTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        currentTitle.setText(getString(R.string.alive));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_basetitle_rightimg)).setImageResource(R.drawable.bg_telphone);
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_basetitle_leftimg:
                this.finish();
                break;
            case R.id.rlv_login:
                attemptActivation();
                break;
            case R.id.iv_basetitle_rightimg:
                new MakeCallTelPopWindow(this, loginLayout).show();
                break;
        }
    }

    private void attemptActivation() {
        // Input is trimmed first, so a code made only of spaces counts as empty and shows the
        // prompt toast without sending any request.
        if(TextUtil.isEmpty(passwordInput.getText().toString().trim())) {
            SuperToast.show(getString(R.string.activation_number), this);
            return;
        } else {
            submitActivation();
        }
    }
    private void submitActivation() {
        // The trimmed code is read from the field again here rather than passed in, so it reflects
        // the field's text at the moment of sending.
        UserApi.activateRedbox(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The callback assumes the response object is an AliveRedbox, and the server's
                // ret_desc message is toasted whether or not the redemption succeeded.
                AliveRedbox aliveRedbox = (AliveRedbox) response;
                if (aliveRedbox.isSuccess()) {
                    SuperToast.show(response.ret_desc, ActivationRedboxAct.this);
                    // An invite_type of "1" yields result code 8001, and any other value,
                    // including null, yields 8002; the caller tells the two cases apart by these
                    // codes.
                    if ("1".equals(aliveRedbox.invite_type)) {
                        setResult(8001);
                    }else {
                        setResult(8002);
                    }
                    ActivationRedboxAct.this.finish();
                } else {
                    SuperToast.show(response.ret_desc, ActivationRedboxAct.this);
                }
            }

            // A failure shows no message and leaves the activity open, so the user can try again.
            @Override
            public void onFail() {

            }
        }, UserSession.getUserId(this),passwordInput.getText().toString().trim());
    }
}
