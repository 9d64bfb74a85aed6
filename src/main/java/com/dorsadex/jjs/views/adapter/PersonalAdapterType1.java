/*
 * Binds Mark entries to list rows showing caption, rate, term, amount and creation date, plus an
 * icon that reveals a per-row password. The base adapter calls onBindContentViewHolder with the
 * ItemViewHolder made in onCreateItemHolderViewHolder. On each bind the divider inset and the rate
 * text size are set from the row position and the screen width. Click handlers are created again
 * on every bind and capture that row's Mark and position. Tapping the password icon opens a popup,
 * and confirming it copies the password to the clipboard.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.MarkList;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.popupwindow.SeePsdPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class PersonalAdapterType1 extends BaseRecyclerAdapter<Mark> {

    public MarkList mMarkList;
    public LayoutInflater inflater;

    public PersonalAdapterType1(Context context, ArrayList<Mark> list, MarkList markList) {
        super(context, list);
        mMarkList = markList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        final Mark mark = mDatas.get(position);
        itemHolder.mNameTextView.setText(mark.caption);
        // The rate is shown with two decimals and the amount with thousands grouping, both through
        // CommonUtils.
        itemHolder.mShouyiTextView.setText(CommonUtils.formatFloatTwoDecimals(mark.apr));
        itemHolder.mQixianTextView.setText(mark.days_borrow);
        itemHolder.mMoneyTextView.setText(CommonUtils.formatThousands(mark.amount));
        itemHolder.mCreateTime.setText(DateTimeUtil.getFormatCurrentTime(mark.create_time.time, "yyyy.MM.dd"));
        // Both branches hide the top divider, so it is hidden on every row.
        if (position == 0) {
            itemHolder.mTopDevider.setVisibility(View.GONE);
        } else {
            itemHolder.mTopDevider.setVisibility(View.GONE);
        }
        // The last row's bottom divider runs edge to edge; every other row is inset 10dp from the
        // left. Both branches set the margins because rows are recycled.
        if (position == mDatas.size() - 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.mBottomDevider.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            itemHolder.mBottomDevider.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.mBottomDevider.getLayoutParams();
            params.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
            itemHolder.mBottomDevider.setLayoutParams(params);
        }

        // The rate text size steps with screen width: 1080 and above gives 30, 720 and above 26,
        // 480 and above 22, and anything narrower 18. For example, a width of 800 gets 26.
        int width = AppUtil.getWidth(mContext);
        if (width >= 1080) {
            itemHolder.mShouyiTextView.setTextSize(30);
        } else if (width >= 720) {
            itemHolder.mShouyiTextView.setTextSize(26);
        } else if (width >= 480) {
            itemHolder.mShouyiTextView.setTextSize(22);
        } else {
            itemHolder.mShouyiTextView.setTextSize(18);
        }
        itemHolder.mSeePsdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the password to display. Its confirm callback copies the same
                // password to the system clipboard and shows a toast.
                SeePsdPopWindow popWindow = new SeePsdPopWindow(mContext, itemHolder.mSeePsdView, new SeePsdPopWindow.SureClickCallback() {
                    @Override
                    public void onClickSure() {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(mark.password);
                        SuperToast.show("已复制到粘贴板", mContext);
                    }
                }, mark.password);
                popWindow.show();
            }
        });
        // The row click is wired only if a listener is already set when the row binds. It passes
        // null for the parent and the view and 0 for the id, so a receiver can rely only on the
        // position.
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_personal_type1;
    }

    /**
     * Looks up each row view once at inflation so that binds reuse them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        public ImageView mTopDevider;
        public ImageView mBottomDevider;
        public ImageView mSeePsdView;
        public TextView mNameTextView; //借款标题
        public TextView mShouyiTextView; //预期年利率
        public TextView mQixianTextView; //借款期限
        public TextView mMoneyTextView; //借款金额
        public TextView mCreateTime;
        public Context mContext;

        /**
         * The parameter named View hides the android.view.View type inside this constructor, so
         * each View.findViewById call below runs on the item view instance.
         */
        public ItemViewHolder(View View, Context context) {
            super(View);
            mContext = context;
            mView = View;
            mTopDevider = (ImageView) View.findViewById(R.id.top_line_imgview);
            mBottomDevider = (ImageView) View.findViewById(R.id.line_imgview);
            mSeePsdView = (ImageView) View.findViewById(R.id.see_psd);
            mNameTextView = (TextView) View.findViewById(R.id.borrow_name);
            mShouyiTextView = (TextView) View.findViewById(R.id.fshouyi_text);
            mQixianTextView = (TextView) View.findViewById(R.id.fqixian_text);
            mMoneyTextView = (TextView) View.findViewById(R.id.fmoney_text);
            mCreateTime = (TextView) View.findViewById(R.id.create_time_textView);
        }
    }
}
