/*
 * Shows a small popup holding a text message, centered horizontally under an anchor view. The
 * constructor stores the text and calls createPopupWindow, which builds the text view through
 * createMyUI. It then measures that view at its natural size and shows the popup shifted so its
 * center lines up with the anchor's center. Tapping anywhere on the popup content closes it.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;

public class NewRecommendPopWindow {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View parent;
    private String mConent;
    TextView mConentTv;
    View mView;

    public NewRecommendPopWindow(Context context, View parent, String mConent) {
        this.mContext = context;
        this.parent = parent;
        this.mConent = mConent;
        createPopupWindow(parent);
    }

    private void createPopupWindow(View view) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(createMyUI(), ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());
        mPopupWindow.update();
        // Both specs are UNSPECIFIED, so the TextView is measured at its natural size before the
        // popup has laid it out.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mConentTv.measure(w, h);//按自适应宽高测量
        int width = mConentTv.getMeasuredWidth();//获取measure后的宽度
        // This centers the text under the anchor: for example, a 300px anchor and a 200px text
        // give (300-200)/2 = 50. A text wider than the anchor gives a negative offset, shifting it
        // left. Only the TextView is measured, so padding in the surrounding layout is not
        // counted.
        int xoff = (view.getWidth()-width)/2;
        mPopupWindow.showAsDropDown(view,xoff,0);

    }


    /**
     * This show uses no offset, so the popup lines up with the anchor's left edge rather than
     * being centered as on the first show.
     */
    public void showPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(parent);
        }
    }
    private View createMyUI() {
         mView = View.inflate(mContext, R.layout.pop_window_new_recommend_view, null);
         mConentTv = (TextView) mView.findViewById(R.id.pop_new_recommend_content);
        mConentTv.setText(mConent);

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
