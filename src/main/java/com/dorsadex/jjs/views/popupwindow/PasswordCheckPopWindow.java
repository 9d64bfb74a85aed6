/*
 * Asks for a password in a centered dialog that touching outside cannot close. initUI inflates the
 * layout, focuses the input field and asks for the soft keyboard 100ms later on the caller's
 * Handler. The class handles its own clicks. Confirm rejects blank trimmed input with a toast;
 * otherwise it gives the trimmed text to the listener set through setOnClickSureInterface and
 * closes. Cancel only closes.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.apk.AppUtil;

public class PasswordCheckPopWindow implements View.OnClickListener {
    Context mContext;
    View mView;
    RelativeLayout mCancleLayout, mSureLayout;
    Dialog alertDialog;
    EditText mMoneyInput;
    boolean mIsChecked = false;
    Mark mMark;
    Handler mHandler;
    private onClickSureInterface mOnClickSureInterface;

    /**
     * handler must be non-null, because initUI posts the keyboard request to it during
     * construction.
     */
    public PasswordCheckPopWindow(Context context, View parent, Mark mark, Handler handler) {
        this.mMark = mark;
        this.mContext = context;
        this.mHandler = handler;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_password_check_view, null);
        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.cancle_layout);
        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
        mSureLayout.setOnClickListener(this);
        mCancleLayout.setOnClickListener(this);
        mMoneyInput = (EditText) mView.findViewById(R.id.edv_input_money);
        mMoneyInput.requestFocus();
        mMoneyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // The 100ms delay lets show attach the field to a window before the keyboard is requested.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        mMoneyInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mMoneyInput, 0);

            }
        }, 100);
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // 预处理View 设置窗口大小
        int screenWidth = AppUtil.getWidth(mContext);
        alertDialog.setContentView(mView,
                new ViewGroup.LayoutParams(screenWidth - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Returns true only when the whole string is one or more ASCII digits: "0123" is true, "12a"
     * and "" are false. A null argument throws a NullPointerException.
     */
    public static boolean isDigital(String str) {
        return str.matches("^[0-9]+$");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_layout:
                if (mMoneyInput.getText().toString().trim().length() == 0) {
                    SuperToast.show("请输入密码", mContext);
                    return;
                }
                // If no listener has been set, a non-empty confirm does nothing and the dialog
                // stays open, so set the listener before the user can press confirm.
                if (mOnClickSureInterface != null) {
                    mOnClickSureInterface.onClickSure(mMoneyInput.getText().toString().trim());
                    dismiss();
                }
                break;

            case R.id.cancle_layout:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Replaces any earlier listener; pass null to turn off confirm handling.
     */
    public void setOnClickSureInterface(onClickSureInterface onClickSureInterface) {
        this.mOnClickSureInterface = onClickSureInterface;
    }

    public interface onClickSureInterface {
        /**
         * Receives the trimmed, non-empty text typed into the input field.
         */
        void onClickSure(String money);
    }
}
