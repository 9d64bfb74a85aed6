/*
 * Prompts for a bank line number in a centered dialog that reuses the password-check layout.
 * initUI inflates the view, focuses the input field, asks for the soft keyboard 100ms later on the
 * caller's Handler, and relabels the title and buttons. The class handles its own clicks. Submit
 * rejects empty trimmed input with a toast; otherwise it passes the trimmed text to
 * CheckBankLineNumCallBack and closes. Cancel hides the keyboard and closes. Tapping the field
 * asks for the keyboard again after 500ms. Touching outside does not close the dialog.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.apk.AppUtil;

public class OpenUnitePopWindow implements View.OnClickListener {
    Context mContext;
    View mView;
    TextView mTitle;
    RelativeLayout mCancleLayout, mSureLayout;
    TextView mCancleView, mSureView;
    Dialog alertDialog;
    Handler mHandler;
    private CheckBankLineNumCallBack mCheckBankLineNumCallBack;
    EditText mUniteInput;

    /**
     * handler must be non-null, since initUI posts to it at once. checkBankLineNumCallBack may be
     * null, but then submit neither reports the input nor closes the dialog.
     */
    public OpenUnitePopWindow(Context context, View parent, Handler handler, CheckBankLineNumCallBack checkBankLineNumCallBack) {
        this.mContext = context;
        this.mHandler = handler;
        this.mCheckBankLineNumCallBack = checkBankLineNumCallBack;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_password_check_view, null);
        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.cancle_layout);
        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
        mSureLayout.setOnClickListener(this);
        mCancleLayout.setOnClickListener(this);
        mSureView = (TextView) mView.findViewById(R.id.sure_layout_textView);
        mCancleView = (TextView) mView.findViewById(R.id.cancle_layout_textView);
        mTitle = (TextView) mView.findViewById(R.id.title);
        mUniteInput = (EditText) mView.findViewById(R.id.edv_input_money);
        mUniteInput.requestFocus();
        mUniteInput.addTextChangedListener(new TextWatcher() {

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
        mUniteInput.setOnClickListener(this);
        // The keyboard request is delayed by 100ms so that it runs after the caller has had time
        // to call show and attach the field to a window.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        mUniteInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mUniteInput, 0);

            }
        }, 100);
        mTitle.setText("输入联行行号:");
        mSureView.setText("提交");
        mCancleView.setText("取消");
        mUniteInput.setHint("");
        // Restricts the keyboard to digits, and the transformation shows typed characters as they
        // are instead of masked.
        mUniteInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mUniteInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_layout:
                // Input is trimmed first, so a value of only spaces counts as empty and the dialog
                // stays open.
                if (mUniteInput.getText().toString().trim().length() == 0) {
                    SuperToast.show("请输入联行行号", mContext);
                    return;
                }
                if (mCheckBankLineNumCallBack != null) {
                    mCheckBankLineNumCallBack.doCheckLineNum(mUniteInput.getText().toString().trim());
                    // The dialog closes only after the callback has received the number.
                    dismiss();
                }
                break;

            case R.id.cancle_layout:
                // Hides the keyboard while the field is still attached; after dismiss it has no
                // window token. This only hides it and never shows it.
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mUniteInput.getWindowToken(), 0);
                dismiss();
                break;
            case R.id.edv_input_money:
                // A tap on the field asks for the keyboard again after 500ms; this covers the case
                // where the user hid the keyboard while the dialog stayed open.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager)
                                mUniteInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mUniteInput, 0);

                    }
                }, 500);
                break;
            default:
                break;
        }

    }

    /**
     * doCheckLineNum receives the trimmed, non-empty text from the input field.
     */
    public interface CheckBankLineNumCallBack {
        void doCheckLineNum(String sbCheckNum);
    }

}
