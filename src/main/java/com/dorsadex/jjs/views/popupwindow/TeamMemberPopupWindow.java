/*
 * Builds a centered two-button team dialog for type codes "1" to "12", showing a title and message
 * or, for types 4 and 12, an edit field whose text goes back to the caller. The three constructors
 * differ in the callbacks they store: a confirm listener, a confirm plus cancel listener, or an
 * OnSureLisener with an input mode and starting text. Every constructor runs innitUI, which
 * inflates and fills the layout and wires the buttons from those fields, so they must be set
 * before it. show then places the view in a new Dialog 120dp narrower than the screen.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;

public class TeamMemberPopupWindow {
    private Context mContext;
    private View mView;
    private RelativeLayout mTvCancle;
    private Dialog mDialog;
    private TextView mContent;
    private String type;
    EditText mSlogan;
    private OnSureLisener mOnSureLisener;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mOnCancleListener;
    /**
     * Starting text for the edit field; it is only applied when inputType is 1 or 2.
     */
    private String mStr;
    /**
     * Selects the edit field's length limit: 1 gives 11 characters, 2 gives 19, and anything else
     * keeps the layout's own settings.
     */
    private String inputType;

    /**
     * Receives the edit field's text when confirm is pressed for types 4 and 12.
     */
    public interface OnSureLisener {
        void getText(String str);
    }

    /**
     * Confirm taps are passed on to onClickListener together with the tapped view.
     */
    public TeamMemberPopupWindow(Context context, View view, View.OnClickListener onClickListener, String type) {
        this.mContext = context;
        this.mView = view;
        this.mOnClickListener = onClickListener;
        this.type = type;
        innitUI();
    }

    /**
     * Adds a cancel listener, which the cancel button uses only for type 9, in place of closing
     * the dialog.
     */
    public TeamMemberPopupWindow(Context context, View view, View.OnClickListener onClickListener, View.OnClickListener listener, String type) {
        this.mContext = context;
        this.mView = view;
        this.mOnClickListener = onClickListener;
        this.mOnCancleListener = listener;
        this.type = type;
        innitUI();
    }

    /**
     * The only constructor that sets OnSureLisener, which confirm uses for types 4 and 12;
     * intpyType and string give the edit field its limit and starting text.
     */
    public TeamMemberPopupWindow(Context context, View view, OnSureLisener onSureLisener, String type, String intpyType, String string) {
        this.mContext = context;
        this.mView = view;
        this.mOnSureLisener = onSureLisener;
        this.type = type;
        this.inputType = intpyType;
        this.mStr = string;
        innitUI();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void innitUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.team_member_view, null);
        TextView mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mContent = (TextView) mView.findViewById(R.id.tv_tips);
        TextView mTvTipsTwo = (TextView) mView.findViewById(R.id.tv_tips_two);
        TextView mTvJxqKind = (TextView) mView.findViewById(R.id.tv_jxq_kind);
        final RelativeLayout mTvOkLayout = (RelativeLayout) mView.findViewById(R.id.tv_ok_layout);
        TextView mTvOk = (TextView) mView.findViewById(R.id.tv_ok);
        mTvCancle = (RelativeLayout) mView.findViewById(R.id.tv_cancle_layout);
        // Declared final so both click handlers below can read this local view.
        final EditText mSlogan = (EditText) mView.findViewById(R.id.et_slogan);
        if (!TextUtils.isEmpty(inputType) && inputType.equals("1")) {
            // The filter is set before setText, and setText runs the filters, so a 15-character
            // mStr shows only its first 11 characters.
            mSlogan.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            mSlogan.setText(mStr);
        } else if (!TextUtils.isEmpty(inputType) && inputType.equals("2")) {
            mSlogan.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            mSlogan.setText(mStr);
        }

        // A null or empty type matches no branch and keeps the layout's defaults; most branches
        // swap title and message strings, while 3 and 6 switch to a second tips line plus a kind
        // line.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.team_leader_change));
            mContent.setText(mContext.getResources().getString(R.string.team_leader_change_content));
        } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.team_prompt));
            mContent.setText(mContext.getResources().getString(R.string.team_prompt_message));
        } else if (!TextUtils.isEmpty(type) && type.equals("3")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.team_askjxq_page));
            mContent.setVisibility(View.GONE);
            mTvTipsTwo.setVisibility(View.VISIBLE);
            mTvTipsTwo.setText(mContext.getResources().getString(R.string.team_askjxq_page_content));
            mTvJxqKind.setVisibility(View.VISIBLE);
            mTvJxqKind.setText(mContext.getResources().getString(R.string.team_askjxq_kind));
        } else if (!TextUtils.isEmpty(type) && type.equals("4")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.team_name_page));
            mContent.setVisibility(View.GONE);
            // Types 4 and 12 hide the message and show the edit field in its place.
            mSlogan.setVisibility(View.VISIBLE);


        } else if (!TextUtils.isEmpty(type) && type.equals("12")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.team_slogan_page));
            mContent.setVisibility(View.GONE);
            mSlogan.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(type) && type.equals("5")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.team_delete_member_page));
            mContent.setText(mContext.getResources().getString(R.string.team_delete_page_content));
        } else if (!TextUtils.isEmpty(type) && type.equals("6")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.team_jxqchange_page));
            mContent.setVisibility(View.GONE);
            mTvTipsTwo.setVisibility(View.VISIBLE);
            mTvTipsTwo.setText(mContext.getResources().getString(R.string.team_jxqchange_page_content));
            mTvJxqKind.setVisibility(View.VISIBLE);
            mTvJxqKind.setText(mContext.getResources().getString(R.string.team_askjxq_kind));
        } else if (!TextUtils.isEmpty(type) && type.equals("7")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.team_prompt));
            mContent.setText(mContext.getResources().getString(R.string.team_delete_team));
        } else if (!TextUtils.isEmpty(type) && type.equals("8")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.number_no_regist));
            mContent.setText(mContext.getResources().getString(R.string.team_prompt_content));
            // Type 8 is the only one that relabels the confirm button, using a literal string
            // instead of a resource.
            mTvOk.setText("发送");
        } else if (!TextUtils.isEmpty(type) && type.equals("9")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.team_leader_change));
            mContent.setText(mContext.getResources().getString(R.string.number_change_leader));
        } else if (!TextUtils.isEmpty(type) && type.equals("10")){
            mTvTitle.setText(mContext.getResources().getString(R.string.seprate_team));
            mContent.setText(mContext.getResources().getString(R.string.seprate_team_content));
        } else if (!TextUtils.isEmpty(type) && type.equals("11")) {
            mTvTitle.setText(mContext.getResources().getString(R.string.out_team));
            mContent.setText(mContext.getResources().getString(R.string.out_team_content));
        }

        // Confirm for types 4 and 12 reports the current text and then closes; every other type
        // hands the tap to mOnClickListener and leaves closing to it.
        mTvOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(type) && type.equals("4")) {
                    mOnSureLisener.getText(mSlogan.getText().toString());
                    dismiss();
                } else if (!TextUtils.isEmpty(type) && type.equals("12")) {
                    mOnSureLisener.getText(mSlogan.getText().toString());
                    dismiss();
                } else {
                    mOnClickListener.onClick(v);
                }
            }
        });

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 9 passes cancel to mOnCancleListener without closing here; other types hide
                // the soft keyboard through the cancel view's window token, stop the edit field
                // taking focus, then close.
                if (!TextUtils.isEmpty(type) && type.equals("9")) {
                    mOnCancleListener.onClick(v);
                } else {
                    InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(mTvCancle.getWindowToken(), 0);
                    mSlogan.setFocusable(false);
                    dismiss();
                }
            }
        });

    }

    public void show() {
        // A new Dialog is made per call; dismiss only reaches the one made by the latest call.
        mDialog = new Dialog(mContext, R.style.shareDialog);
        mDialog.setContentView(mView, new ViewGroup.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 120), ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Touching outside closes the dialog without running either callback.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }
}
