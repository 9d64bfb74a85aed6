/*
 * Shows a drop-down popup of question details, centred horizontally under an anchor view, as soon
 * as it is constructed. createPopupWindow gets the content from createMyUI, which inflates the
 * layout and keeps its three text views. It then measures the content to centre it, enables focus,
 * outside-touch dismissal and animation, and displays it. showPopupWindow and dismissPopupWindow
 * show it again, aligned to the anchor's left edge, or close it.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;

public class CR_ChangeQuestionPopWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View parent;

    View mView;
    TextView mSumTv;
    TextView mTimeTv;
    TextView mCauseTv;

    public CR_ChangeQuestionPopWindow(Context context,View parent){
        this.mContext=context;
        this.parent=parent;
        createPopupWindow(parent);

    }

    private void createPopupWindow(View parent) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(createMyUI(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Zero specs mean UNSPECIFIED, so this measures the content's natural size for centring.
        mView.measure(0,0);
        int measuredWidth=mView.getMeasuredWidth();
        int measuredHeight=mView.getMeasuredHeight();

        // set focusable
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // set translucent background
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 实现动画
        mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());

        // ** 设置DropDown
        mPopupWindow.update();
        Log.e("TAG",measuredWidth+"  ,  "+measuredHeight);
        // Shifts left by half the width difference. A 300px popup under a 200px anchor gives −50,
        // so the centres line up. The anchor must already be laid out, or its width reads 0.
        int xoffset=-(measuredWidth-parent.getWidth())/2;
        mPopupWindow.showAsDropDown(parent,xoffset,0);
    }
    private View createMyUI(){
        mView= View.inflate(mContext, R.layout.view_change_question_pop_window,null);
        mSumTv= (TextView) mView.findViewById(R.id.pop_change_question_sum);
        mTimeTv= (TextView) mView.findViewById(R.id.pop_change_question_time);
        mCauseTv= (TextView) mView.findViewById(R.id.pop_change_question_cause);



        return mView;
    }


    public void showPopupWindow() {
        if (mPopupWindow != null) {
            // Has no offset, so unlike the first display it lines up with the anchor's left edge.
            mPopupWindow.showAsDropDown(parent);
        }
    }

    public void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
