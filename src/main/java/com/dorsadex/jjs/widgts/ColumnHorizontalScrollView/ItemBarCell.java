/*
 * Builds one tab cell for a horizontal column bar: a centered text label plus a thin underline
 * image pinned to the bottom. Both children are created in code when the cell is constructed.
 * Selection is shown by passing the selected state to the label and showing the underline only
 * while selected.
 */
package com.dorsadex.jjs.widgts.ColumnHorizontalScrollView;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;

public class ItemBarCell extends RelativeLayout {
    private Context mContext;
    private ImageView mImageView;
    private TextView mTextView;
    private RelativeLayout.LayoutParams mLayoutParams;
    private static final int ID_IMAGE = 1;


    public ItemBarCell(Context context) {
        super(context);
        init();
    }

    public ItemBarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContext = getContext();
        addCell();
    }

    public void addCell() {
        // The cell's own params fill its parent. The same field is then given a fresh params
        // object for each child, so no two views share one.
        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(mLayoutParams);
        // column_cover_image
        mImageView = new ImageView(mContext);
        mImageView.setId(ID_IMAGE);
        // The underline is full width, 4 dp tall and sits 2 dp above the bottom edge.
        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(mContext, 4));
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayoutParams.setMargins(0, 0, 0, DensityUtil2.dip2px(mContext, 2));
        mImageView.setImageResource(R.drawable.icon_bottom_line_blue);
        // It starts hidden; setSelected(true) is what reveals it.
        mImageView.setVisibility(GONE);
        addView(mImageView, mLayoutParams);
        // column_cover_text
        mTextView = new TextView(mContext);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // This is a color state list, so the label's color follows the selected state that
        // setSelected sets on it.
        mTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
        mTextView.setGravity(Gravity.CENTER);
        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mTextView, mLayoutParams);
    }


    public void setImageBg(int resId) {
        mImageView.setBackgroundResource(resId);
    }

    public void setText(String text) {
        // The string is parsed as HTML, so markup in it is rendered rather than shown as literal
        // tags.
        mTextView.setText(Html.fromHtml(text));
    }

    /*
     * 设置选中
     */
    @Override
    public void setSelected(boolean selected) {
        // The label's selected state switches its color-state-list color, while the underline
        // visibility follows the same flag.
        mTextView.setSelected(selected);
        if (selected) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }
}
