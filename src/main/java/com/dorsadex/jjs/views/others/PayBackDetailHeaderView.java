/*
 * Wraps an inflated header layout with a work-name text and a completion text. It is not a View
 * itself; callers add getView() to their UI and call updataHeaderView to fill it.
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;

public class PayBackDetailHeaderView {

    private View mView;

    private Context mContext;

    /**
     * 项目名称
     */
    TextView mWorkName;

    TextView mCompleteText;

    @SuppressLint("InflateParams")
    public PayBackDetailHeaderView(Context context){
        mContext = context;
        // Inflating with a null parent means layout params declared on the layout's root are not
        // applied.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_payback_detail_header,null);

        mWorkName = (TextView) mView.findViewById(R.id.tv_work_name);
        mCompleteText = (TextView)mView.findViewById(R.id.complete_text);
    }

    public View getView(){
        return mView;
    }

    /**
     * Sets the name text and only the color of the completion text, whose own text is left
     * unchanged.
     */
    public void updataHeaderView(String workName,String percentComplete){
        mWorkName.setText(workName);
        // percentComplete must not be null. Only the exact string "0" gets the grey color;
        // anything else, including "0.0", gets the darker one.
        if(percentComplete.equals("0")){
            mCompleteText.setTextColor(mContext.getResources().getColor(R.color.color_b4b4b4));
        }else{
            mCompleteText.setTextColor(mContext.getResources().getColor(R.color.color_282828));
        }
    }
}
