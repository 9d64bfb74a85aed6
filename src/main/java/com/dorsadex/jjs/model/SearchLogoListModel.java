/*
 * Holds one member logo path; setMember_logo_src(Context) returns at once when TextUtil finds the
 * path empty.
 */
package com.dorsadex.jjs.model;

import android.content.Context;

import com.standard.kit.text.TextUtil;


public class SearchLogoListModel extends BaseResponse{
    public String member_logo_src;

    public void setMember_logo_src(Context context) {
        if (TextUtil.isEmpty(member_logo_src)){
            return;
        }
    }
}
