/*
 * Supplies the icons of a web page's bottom menu, choosing each icon from the row position rather
 * than from the Integer data. The context must be an OutlinkActivity, because the back and forward
 * rows ask it whether navigation is possible and show an enabled or disabled image to match.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.OutlinkActivity;

import java.util.ArrayList;

public class WebBottomMenuAdapter extends BaseAdapter<Integer> {
    private WebView mWebView;

    public WebBottomMenuAdapter(Context context, ArrayList<Integer> datas, WebView webView) {
        super(context, datas);
        mWebView = webView;
    }

    @Override
    protected void setViewData(View view, Holder holder, int position) {
        // Position 0 is back, 1 is forward and 2 is refresh. The cast of mContext throws if the
        // adapter was built with any other kind of context.
        MyHodler hodler = (MyHodler) holder;
        switch (position) {
            case 0:
                // The icon shows the state at bind time, so it changes only when the row is bound
                // again.
                if (!((OutlinkActivity) mContext).canGoBack()) {
                    hodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_back_disable);
                } else {
                    hodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_back_normal);
                }
                break;
            case 1:
                if (!((OutlinkActivity) mContext).canGoForward()) {
                    hodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_go_disable);
                } else {
                    hodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_go_normal);
                }
                break;
            case 2:
                hodler.IconImg.setImageResource(R.drawable.fl_forum_web_menu_refresh_normal);
                break;
        }
    }

    @Override
    protected Holder getViewHolder(View view) {
        MyHodler myHodler = new MyHodler();
        myHodler.IconImg = (ImageView) view.findViewById(R.id.icon);
        return myHodler;
    }

    @Override
    protected int getResourceId() {
        return R.layout.fl_forum_outlink_web_menu_item_layout;
    }

    public static class MyHodler implements Holder {
        public ImageView IconImg;
    }
}
