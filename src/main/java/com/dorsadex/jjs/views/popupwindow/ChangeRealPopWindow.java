/*
 * Shows a text message in a PopupWindow that drops down below an anchor view. The window is built
 * once in the constructor and sized to the anchor's width at that moment. showPopupWindow and
 * dismissPopupWindow only show or hide it.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;

public class ChangeRealPopWindow {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private View parent;
    private View view;
    String mContent;
    PopupWindow.OnDismissListener mOnDismissListener;


    public ChangeRealPopWindow(Context context, View parent, String content) {
        mContext = context;
        this.parent = parent;
        mContent = content;

        createPopupWindow(parent);
    }

    public void showPopupWindow() {
        if(mPopupWindow != null)
            mPopupWindow.showAsDropDown(parent);
    }

    public void dismissPopupWindow() {
        if(mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    @SuppressWarnings("deprecation")
    private void createPopupWindow(View anchor){
        if(mPopupWindow == null){
            // Width is read from the anchor now, so it is 0 if the anchor has not been laid out
            // yet.
            mPopupWindow = new PopupWindow(createMyUI(), anchor.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //设置popupwindow得以获取焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // An empty drawable is set as the background so that outside touches and Back close the
        // window.
        Drawable drawable = new BitmapDrawable();
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());
        mPopupWindow.update();

        mPopupWindow.setOnDismissListener(mOnDismissListener);
    }

    /**
     * Keeps the inflated view in the view field and fills its content text from mContent.
     */
    private View createMyUI(){
        view = View.inflate(mContext, R.layout.changereal_info_popview, null);
        TextView contentTv = (TextView)view.findViewById(R.id.content);
        contentTv.setText(mContent);
        return view;
    }
}
