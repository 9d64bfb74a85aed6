/*
 * Edits one user profile field (nickname, signature, email or QQ number) in a centered Dialog and
 * saves the trimmed input through UserSession. The EditType given to the constructor picks the
 * title, the hint, the starting text read from UserSession and, for QQ, a numeric keyboard. The
 * same type picks the setter used on save. Empty input shows a toast and keeps the dialog open,
 * while a save or a cancel closes it. The caller learns of each close through the
 * DialogInterface.OnDismissListener attached in show().
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.apk.AppUtil;

public class EditUserInfoPopWindow {

    Context mContext;
    View mView;

    RelativeLayout mMakeCallLayout;
    RelativeLayout mCancleLayout;

    /**
     * Set once in the constructor; both switches in initUI() branch on it.
     */
    EditType mType;

    private DialogInterface.OnDismissListener mOnDismissListener;
    TextView mTitleView;
    EditText mRequestMessage;

    public enum EditType {
        nickName, declare, email, qq
    }

    public EditUserInfoPopWindow(Context context, View parent, EditType type, DialogInterface.OnDismissListener dismissListener) {
        mContext = context;
        mType = type;
        mOnDismissListener = dismissListener;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_add_friends_request_view, null);

        mTitleView = (TextView) mView.findViewById(R.id.tv_title);
        mRequestMessage = (EditText) mView.findViewById(R.id.edv_input_money);
        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.layout_cancle);
        mMakeCallLayout = (RelativeLayout) mView.findViewById(R.id.layout_sure);

        String title = "";
        String hint = "";
        String edvContent = "";
        // Each case sets the title, hint and starting text. A null mType would throw a
        // NullPointerException at this switch.
        switch (mType) {
            case nickName:
                title = "编辑昵称";
                hint = "请输入昵称";
                edvContent = UserSession.getNickName(mContext);
                break;
            case declare:
                title = "编辑签名";
                hint = "请输入签名";
                edvContent = UserSession.getDeclare(mContext);
                break;
            case email:
                title = "编辑邮箱";
                hint = "请输入邮箱";
                edvContent = UserSession.getEmail(mContext);
                break;
            case qq:
                title = "编辑QQ";
                hint = "请输入QQ号";
                // Only the qq case limits the keyboard to digits; the other types keep the input
                // type set by the layout.
                mRequestMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                edvContent = UserSession.getQq(mContext);
                break;
        }
        mTitleView.setText(title);
        mRequestMessage.setText(edvContent);
        mRequestMessage.setHint(hint);
        // Puts the cursor after the existing text so that typing appends to it. This is skipped
        // for empty text, and any exception from setSelection is ignored.
        if (edvContent.length() > 0) {
            try {
                mRequestMessage.setSelection(edvContent.length());
            } catch (Exception e) {
            }
        }

        mCancleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mMakeCallLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Whitespace-only input counts as empty. The toast appears and the return
                    // skips dismiss(), so the dialog stays open for another try.
                    if (mRequestMessage.getText().toString().trim().length() == 0) {
                        SuperToast.show("请输入信息", mContext);
                        return;
                    }
                    String text = mRequestMessage.getText().toString().trim();

                    // The trimmed text is written only to the field chosen by mType; for example,
                    // " abc " under nickName is saved as "abc".
                    switch (mType) {
                        case nickName:
                            UserSession.setNickName(mContext, text);
                            break;
                        case declare:
                            UserSession.setDeclare(mContext, text);
                            break;
                        case email:
                            UserSession.setEmail(mContext, text);
                            break;
                        case qq:
                            UserSession.setQq(mContext, text);
                            break;
                    }

                } catch (Exception e) {
                }
                // Reached after a save or after an exception that was caught and ignored, so a
                // failed save still closes the dialog without any message.
                dismiss();
            }
        });
    }

    Dialog alertDialog;

    /**
     * 显示对话框
     */
    public void show() {
        // Uses the shareDialog style and a transparent background drawable, where the other
        // dialogs in this package use shareDialog1.
        alertDialog = new Dialog(mContext, R.style.shareDialog);
        alertDialog
                .setContentView(
                        mView,
                        new ViewGroup.LayoutParams(AppUtil.getWidth(mContext)
                                - AppUtil.dip2px(mContext, 50),
                                ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.qhq_alert_transparent_bg);
        alertDialog.setCanceledOnTouchOutside(true);
        // Set on each new Dialog, so the caller is notified however this one closes: cancel, save,
        // a tap outside or the back key.
        alertDialog.setOnDismissListener(mOnDismissListener);
        alertDialog.show();
    }

    /**
     * 取消对话框
     */
    public void dismiss() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

}
