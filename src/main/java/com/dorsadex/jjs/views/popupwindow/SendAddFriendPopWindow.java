/*
 * Shows a dialog for composing a friend request. It has a title, an editable message prefilled
 * with a greeting and the user's display name, and cancel and send areas. Send rejects a blank
 * message. Otherwise it passes the stored mobile number and the trimmed message to the callback,
 * if one was set through setmSendAddRequestWithReason, and then closes the dialog. Cancel only
 * closes it.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.apk.AppUtil;

public class SendAddFriendPopWindow {
    View mView;
    Context mContext;
    Dialog alertDialog;
    String mTitle;
    String mMobileNum;
    EditText mRequestMessage;
    RelativeLayout mCancleLayout;
    RelativeLayout mMakeCallLayout;
    SendAddRequestWithReason mSendAddRequestWithReason;

    public SendAddFriendPopWindow(Context context, View parent, String title,String mobileNum) {
        mTitle = title;
        mContext = context;
        mMobileNum = mobileNum;
        initUI();
    }

    private void initUI() {

        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_add_friends_request_view, null);
        TextView titleView = (TextView) mView.findViewById(R.id.tv_title);
        titleView.setText(mTitle);
        mRequestMessage = (EditText) mView.findViewById(R.id.edv_input_money);
        // The prefill is a fixed greeting followed by the display name, and setSelection puts the
        // cursor after the last character.
        String content = "我是星河网用户"+UserSession.getDisplayName(mContext);
        mRequestMessage.setText(content);
        mRequestMessage.setSelection(content.length());

        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.layout_cancle);
        mMakeCallLayout = (RelativeLayout) mView.findViewById(R.id.layout_sure);

        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mMakeCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown inside this block, including one from the callback, is
                // swallowed, and the dialog still closes below.
                try {
                        String validation = mRequestMessage.getText().toString().trim();
                        // An empty or whitespace-only message shows a toast and returns before
                        // dismiss, so the dialog stays open for editing.
                        if (0 == validation.length()) {
                            SuperToast.show("请输入验证信息", mContext);
                            return;
                        }

                        if (mSendAddRequestWithReason != null) {
                            // With no callback set, a valid message is dropped and the dialog
                            // simply closes.
                            mSendAddRequestWithReason.sendRequestWithReason(mMobileNum, mRequestMessage.getText().toString().trim());
                        }
                } catch (Exception e) {
                }

                dismiss();
            }
        });

    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // The window background is replaced with a transparent drawable.
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.qhq_alert_transparent_bg);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * May be called any time before send is tapped; passing null stops messages from being sent.
     */
    public void setmSendAddRequestWithReason(SendAddRequestWithReason sendAddRequestWithReason) {
        this.mSendAddRequestWithReason = sendAddRequestWithReason;
    }

    public interface SendAddRequestWithReason {
        public void sendRequestWithReason(String mobile, String content);
    }
}
