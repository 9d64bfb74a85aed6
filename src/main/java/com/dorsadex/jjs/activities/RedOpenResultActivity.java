/*
 * Shows the result of opening a red envelope and lets the user post a thank-you note or go on to
 * send an envelope. Clicks from the back icon, the background layout, the thank and send texts and
 * the send button all go to one onClick. That handler toggles the input row, the keyboard and the
 * thank result. A TextWatcher turns the send button blue whenever the input text changes, and
 * resetInput clears the text and turns the button grey again.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.ActivityNavigator;

public class RedOpenResultActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_send)
    TextView btnSend;
    @Bind(R.id.iv_basetitle_leftimg)
    ImageView ivBasetitleLeftimg;
    @Bind(R.id.tv_basetitle_cetener)
    TextView tvBasetitleCetener;
    @Bind(R.id.fl)
    FrameLayout fl;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.red_money)
    TextView redMoney;
    @Bind(R.id.tv_yuan)
    TextView tvYuan;
    @Bind(R.id.tv_desc1)
    TextView tvDesc1;
    @Bind(R.id.divide1)
    ImageView divide1;
    @Bind(R.id.my_thank_red)
    TextView myThankRed;
    @Bind(R.id.my_send_red)
    TextView mySendRed;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.container_input)
    LinearLayout containerInput;
    /**
     * afterTextChanged fires on any edit, including clearing the text, so it colors the button
     * blue even when the field becomes empty.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            btnSend.setTextColor(getResources().getColor(R.color.blues));
        }
    };
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.thank_result)
    RelativeLayout thank_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_open_result);
        // root is looked up directly because setDropDownActionBar is called before ButterKnife
        // binds the fields.
        RelativeLayout root = (RelativeLayout) findViewById(R.id.rl);
        setDropDownActionBar(root);
        ButterKnife.bind(this);
        initTitle();
        bindListeners();
        // Added after binding because the watcher writes to btnSend, which is null until bind
        // runs.
        etInput.addTextChangedListener(inputWatcher);
    }

    private void bindListeners() {
        ivBasetitleLeftimg.setOnClickListener(this);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setOnClickListener(this);
        mySendRed.setOnClickListener(this);
        myThankRed.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.my_thank_red:
                // Shows the input row and asks for the keyboard on etInput.
                containerInput.setVisibility(View.VISIBLE);
                showKeyboard(etInput, this);
                break;
            case R.id.my_send_red:
                ActivityNavigator.open(this, RedSendActivity.class);
                break;
            // Tapping the background hides the input row, clears the text and hides the keyboard
            // without posting anything.
            case R.id.rl:
                containerInput.setVisibility(View.INVISIBLE);
                resetInput();
                break;
            // Sending hides the input row and the thank option, shows thank_result and moves focus
            // to mySendRed. It also makes the background unclickable, so later background taps no
            // longer reach this handler.
            case R.id.btn_send:
                containerInput.setVisibility(View.INVISIBLE);
                resetInput();
                myThankRed.setVisibility(View.INVISIBLE);
                thank_result.setVisibility(View.VISIBLE);
                mySendRed.requestFocus();
                mySendRed.findFocus();
                rl.setClickable(false);
                break;

        }
    }

    public void resetInput() {
        // Clearing the text triggers the watcher, which turns the button blue, so the grey color
        // must be set after this line or the watcher would overwrite it.
        etInput.setText("");
        btnSend.setTextColor(getResources().getColor(R.color.color_999999));
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(etInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(View view, Context context) {
        // The keyboard is requested only if the view actually takes focus. SHOW_IMPLICIT marks the
        // request as not made explicitly by the user.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
