/*
 * Shows a centered dialog that sums up a day's sign-in result from a SignInModel. initUI writes
 * the amount into mTotalGold followed by a yellow "元". It then picks the extra text from is_rest
 * and reward_flag. On rest days ("1") it shows the weekend line and handles flags "2" and "4"
 * itself; on other days it hides that line and passes the model to setSignState, which switches on
 * reward_flag parsed as an integer. Flags 2 and 4 append a white "+" and a red bonus ("10元" or
 * "0.3%") to the total line, while flags 1 and 3 only fill mGoldMore using days_need.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.SignInModel;
import com.standard.kit.apk.AppUtil;

public class MySignStateWindow {
    Context mContext;
    View mView;
    Dialog alertDialog;

    private TextView mTotalGold,mWeekGold;
    private TextView mGoldMore;

    TextView mKnown;

    private Spannable mGetMoregold;
    private SpannableStringBuilder mYuan,mGetMoreJiaxiquan,mGetgold,mGetWeekgold;
    /**
     * HTML for a white plus sign with two non-breaking spaces on each side; it is passed through
     * Html.fromHtml before each append.
     */
    private String mAdd="&nbsp;&nbsp;<font color=\"#ffffff\">+</font>&nbsp;&nbsp;";//+符号
    SignInModel mSignInModel;

    public MySignStateWindow(Context context, View parent,SignInModel signInModel) {
        this.mContext = context;
        this.mSignInModel = signInModel;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_my_signstate_view, null);
        mTotalGold = (TextView) mView.findViewById(R.id.sign_total_gold);
        mTotalGold.setText(mSignInModel.amount);
        // The span covers the whole one-character "元", from 0 to 1, so only the unit is recolored
        // and the amount keeps the view's own color.
        mYuan = new SpannableStringBuilder("元");
        mYuan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffea00)), 0, "元".length(),//设置颜色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTotalGold.append(mYuan);
        mWeekGold = (TextView)mView.findViewById(R.id.sign_week);
        mGoldMore = (TextView) mView.findViewById(R.id.sign_get_more);

        //周末完成签到奖励
        if(mSignInModel.is_rest.equals("1")){
            mWeekGold.setVisibility(View.VISIBLE);
            // The string resource sign_week_gold is formatted with the same amount shown in the
            // total line.
            mWeekGold.setText(mContext.getResources().getString(R.string.sign_week_gold,mSignInModel.amount));
            //连续签到15天奖励
            if(mSignInModel.reward_flag.equals("2")) {
                mTotalGold.append(Html.fromHtml(mAdd));
                mGetMoregold = new SpannableStringBuilder("10元");
                mGetMoregold.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fe0200)), 0, "10元".length(),//设置颜色
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // append adds to the text already in the view, so the line reads amount, 元, +,
                // 10元.
                mTotalGold.append(mGetMoregold);
                mGoldMore.setText(mContext.getResources().getString(R.string.sign_more_gold));
            }else if (mSignInModel.reward_flag.equals("4")){
                //连续签到30天奖励
                mTotalGold.append(Html.fromHtml(mAdd));
                mGetMoreJiaxiquan = new SpannableStringBuilder("0.3%");
                mGetMoreJiaxiquan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fe0200)), 0, "0.3%".length(),//设置颜色
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTotalGold.append(mGetMoreJiaxiquan);
                mGoldMore.setText(mContext.getResources().getString(R.string.sign_alone_thank));
            }
        } else {
            //当天具体奖励
            mWeekGold.setVisibility(View.GONE);
            setSignState(mSignInModel);
        }
    }

    /**
     * Integer.parseInt throws a NumberFormatException for a reward_flag that is empty or not a
     * number. Values other than 1 to 4 change nothing. Calling this again appends a second bonus
     * to mTotalGold, because append adds to the text rather than replacing it. For example, flag
     * "3" with days_need "5" sets mGoldMore to sign_alone_jiaxiquan formatted with "5".
     */
    public void setSignState(SignInModel mSignInModel){
        switch (Integer.parseInt(mSignInModel.reward_flag)) {
            case 1:
                mGoldMore.setText(mContext.getResources().getString(R.string.sign_alone,mSignInModel.days_need));
                break;
            //连续签到15天获10元
            case 2:
                mGoldMore.setText(mContext.getResources().getString(R.string.sign_more_gold));
                mTotalGold.append(Html.fromHtml(mAdd));
                mGetMoregold = new SpannableStringBuilder("10元");
                mGetMoregold.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fe0200)), 0, "10元".length(),//设置颜色
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTotalGold.append(mGetMoregold);
                break;
            case 3:
                mGoldMore.setText(mContext.getResources().getString(R.string.sign_alone_jiaxiquan,mSignInModel.days_need));
                break;
            //连续签到30天获0.3%加息券
            case 4:
                mGoldMore.setText(mContext.getResources().getString(R.string.sign_alone_thank));
                mTotalGold.append(Html.fromHtml(mAdd));
                mGetMoreJiaxiquan = new SpannableStringBuilder("0.3%");
                mGetMoreJiaxiquan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fe0200)), 0, "0.3%".length(),//设置颜色
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTotalGold.append(mGetMoreJiaxiquan);
                break;
        }
    }

    /**
     * This dialog uses the SignDialog style, and touching outside it cancels it; its size rule is
     * the same as in the sign-in tips dialog.
     */
    public void show() {
        alertDialog = new Dialog(mContext, R.style.SignDialog);
        // 预处理View 设置窗口大小
        int screenWidth = AppUtil.getWidth(mContext);
        alertDialog.setContentView(mView,
                new ViewGroup.LayoutParams(screenWidth - AppUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
