/*
 * Edits a group's name or description in a dialog. The current value arrives as hint and is placed
 * in the field as its text. On confirm, hasChanged compares the field with that value, and the
 * callback set through setmChangeEditInfoCallback receives the new text and the title only when
 * they differ. The title both labels the dialog and selects the placeholder.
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
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

public class ChangeGroupInfoLayout {

    Context mContext;
    View mView;

    Dialog alertDialog;

    String mHint;
    String mTitle;

    EditText mRequestMessage;
    RelativeLayout mMakeCallLayout;
    RelativeLayout mCancleLayout;
    private ChangeEditInfoCallback mChangeEditInfoCallback;

    /**
     * hint is the current value rather than a placeholder, and it must be non-null because initUI
     * calls length() on it.
     */
    public ChangeGroupInfoLayout(Context mContext, String title, String hint){
        this.mTitle = title;
        this.mHint = hint;
        this.mContext = mContext;

        initUI();
    }

    private void initUI(){

        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_add_friends_request_view, null);
        TextView titleTv = (TextView)mView.findViewById(R.id.tv_title);
        titleTv.setText(mTitle);

        mRequestMessage = (EditText)mView.findViewById(R.id.edv_input_money);
        mRequestMessage.setText(mHint);
        // Puts the cursor at the end of the prefilled text.
        mRequestMessage.setSelection(mHint.length());

        // The placeholder is chosen by comparing mTitle. It only shows once the field is emptied.
        if ("修改群名称".equals(mTitle)){
            mRequestMessage.setHint("请输入群名称");
        }else{
            mRequestMessage.setHint("请输入群描述");
        }

        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.layout_cancle);
        mMakeCallLayout = (RelativeLayout)mView.findViewById(R.id.layout_sure);

        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mMakeCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Nothing is sent if no callback was set or the text is unchanged; the dialog
                    // still closes.
                    if (mChangeEditInfoCallback != null && hasChanged()){
                        mChangeEditInfoCallback.changeEditInfo(mRequestMessage.getText().toString(),mTitle);
                    }
                    dismiss();
                }catch (Exception e){

                }
            }
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext,R.style.shareDialog);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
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
     * Returns true when the text differs from the starting value. For example, hint "abc" with
     * text "abc" gives false and "abcd" gives true; an empty hint with empty text falls through to
     * the equals check and gives false.
     */
    private boolean hasChanged(){

        if (TextUtil.isEmpty(mHint) && !TextUtil.isEmpty(mRequestMessage.getText().toString())){
            return true;
        }

        if(mHint.equals(mRequestMessage.getText().toString())){
            return false;
        }
        return true;
    }

    public void setmChangeEditInfoCallback(ChangeEditInfoCallback mChangeEditInfoCallback){
        this.mChangeEditInfoCallback = mChangeEditInfoCallback;
    }
    public interface ChangeEditInfoCallback{
        /**
         * resultInfo is the edited text, and title is the title passed to the constructor, so one
         * callback can tell name edits from description edits.
         */
        void changeEditInfo(String resultInfo,String title);
    }
}
