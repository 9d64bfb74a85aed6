/*
 * Builds a small drop-down popup from a layout and shows it as soon as it is constructed, anchored
 * under the view passed in. createPopupWindow sets the window up and displays it with offsets
 * derived from the content's measured width. showPopupWindow shows it again under the same anchor
 * with no offsets. Tapping the content or the area outside it closes the popup.
 */
package com.dorsadex.jjs.jxplan.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;
import com.dorsadex.jjs.util.DensityUtil2;

public class JxPlanInterestTimePopWindow {
    View mView;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View parent;

    public JxPlanInterestTimePopWindow(Context mContext, View parent) {
        this.mContext = mContext;
        this.parent = parent;
        createPopupWindow(parent);
    }

    private void createPopupWindow(View v) {

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(createMyUI(),
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A PopupWindow only dismisses on outside touches when it has a background, so an empty
        // drawable is set.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());
        mPopupWindow.update();

        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heigth = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        // The popup has not been laid out yet, so its content is measured without constraints to
        // get its natural width.
        mView.measure(width, heigth);
        int pupWidth = mView.getMeasuredWidth();
        // An x offset of 28 dp minus the popup width moves it left, so its right edge ends 28 dp
        // past the anchor's left edge; the -8 dp y offset pulls it up over the anchor's bottom.
        mPopupWindow.showAsDropDown(v, DensityUtil2.dip2px(mContext, 28) - pupWidth, -DensityUtil2.dip2px(mContext, 8));
    }


    public void showPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(parent);
        }
    }

    private View createMyUI() {
        mView = View.inflate(mContext, R.layout.jx_plan_pop_window_interest_time_view, null);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
            }
        });

        return mView;
    }

    public void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
