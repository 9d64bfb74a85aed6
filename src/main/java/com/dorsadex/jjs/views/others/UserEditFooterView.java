/*
 * Inflates the user-info edit footer on the first getFooterView() call and returns that same View
 * on every later call.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsadex.jjs.R;

/**
 * 用户信息编辑页的footerView
 */
public class UserEditFooterView {
    View mView;
    Context mContext;

    public UserEditFooterView(Context context){
        mContext = context;
    }

    public View getFooterView(){
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.view_userinfo_edit_footer_view, null);
        }
        return mView;
    }

}
