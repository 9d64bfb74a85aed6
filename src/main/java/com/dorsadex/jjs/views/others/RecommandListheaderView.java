/*
 * Builds the header shown above the recommended list: a tip line whose two amounts are drawn
 * larger and in an accent color, and a banner that opens RecommandDescAct when tapped. The
 * constructor inflates the layout and sets both up at once, and getView returns the result for the
 * list adapter.
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.RecommandDescAct;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.standard.kit.apk.AppUtil;

public class RecommandListheaderView {
    private Context mContext;
    private View mView;

    RelativeLayout mBannerLayout;
    TextView mTipLayout;

    @SuppressLint("InflateParams") public RecommandListheaderView(Context context){
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_recommand_header, null);
        initUI();
    }

    private void initUI(){
        mTipLayout = (TextView)mView.findViewById(R.id.tip);
        SpannableStringBuilder builder = new SpannableStringBuilder("已获得：280元投资红包、0.3%加息券");
        // The spans use fixed character offsets: [4, 8) covers "280元" and [13, 17) covers "0.3%",
        // so changing the text means updating these indices.
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f45f61)), 4, 8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f45f61)), 13, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Size spans cover the same ranges as the color spans, with 20 sp converted to pixels,
        // since AbsoluteSizeSpan takes pixels by default.
        builder.setSpan(new AbsoluteSizeSpan((int)AppUtil.sp2px(mContext, 20)), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan((int)AppUtil.sp2px(mContext, 20)), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTipLayout.setText(builder);

        mBannerLayout = (RelativeLayout)mView.findViewById(R.id.banner);
        mBannerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ActivityNavigator.openActivity(mContext, RecommandDescAct.class);

            }
        });
    }

    public View getView(){
        return mView;
    }
}
