/*
 * Shows a centered team-join notice dialog for type "1" to "4", whose OK button either closes it
 * or, for type "2", first sends an agree request with the stored coupon_id. innitUI inflates and
 * styles the layout, show wraps it in a fresh Dialog 90dp narrower than the screen, and dismiss
 * closes that dialog. The type is stored as the OK button's tag, and the click handler reads the
 * tag, not the field, to choose its action.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.others.CenterTextView;

public class TeamJoinTeamPopupWindow {
    private Context mContext;
    /**
     * Replaced in innitUI by the inflated layout, which show puts into the dialog.
     */
    private View mView;
    private Dialog mDialog;
    private String type;
    private final int TYPE = 988;
    /**
     * Sent with the agree request for type 2; stays null when the three-argument constructor is
     * used.
     */
    private String coupon_id;

    public TeamJoinTeamPopupWindow(Context context, View view, String type) {
        this.mContext = context;
        this.mView = view;
        this.type = type;
        innitUI();
    }

    public TeamJoinTeamPopupWindow(Context context, View view, String type, String coupons_id) {
        this.mContext = context;
        this.mView = view;
        this.type = type;
        this.coupon_id = coupons_id;
        innitUI();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * type must be non-null here because equals is called on it directly; a value other than 1 to
     * 4 keeps the layout defaults and sets no tag, so a tap just closes.
     */
    public void innitUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.team_join_view, null);
        RelativeLayout mTwoLayout = (RelativeLayout) mView.findViewById(R.id.team_layout);
        ImageView mTvTitle = (ImageView) mView.findViewById(R.id.tv_title);
        ImageView mDividerView = (ImageView) mView.findViewById(R.id.center_divider);
        CenterTextView mTvTips = (CenterTextView) mView.findViewById(R.id.tv_tips);
        final TextView mTvOk = (TextView) mView.findViewById(R.id.tv_ok);
        // Types 1 and 2 only change texts, keeping the title image, divider and default card
        // layout.
        if (type.equals("1")) {
            mTvTips.setText(mContext.getResources().getString(R.string.team_join_success_content));
            mTvOk.setTag(type);
            mTvOk.setText(mContext.getResources().getString(R.string.ok));
        } else if (type.equals("2")) {
            mTvOk.setTag(type);
            mTvTips.setText(mContext.getResources().getString(R.string.team_ask_success));
            mTvOk.setText(mContext.getResources().getString(R.string.team_prompt_ok));
        } else if (type.equals("3")) {
            // Types 3 and 4 turn the card into a full-width block 125dp high with another
            // background, hide the title image and divider, and recenter the tips with 10dp side
            // margins; they differ only in top margin, 30dp against 25dp, and in their strings.
            mTwoLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(mContext, 125)));
            mTwoLayout.setBackgroundResource(R.drawable.bg_team_jxq_deliver);
            mTvTitle.setVisibility(View.GONE);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMargins(DensityUtil2.dip2px(mContext, 10), DensityUtil2.dip2px(mContext, 30), DensityUtil2.dip2px(mContext, 10), 0);
            mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTvTips.setLayoutParams(mLayoutParams);
            mTvTips.setGravity(Gravity.CENTER);
            mTvTips.setText(mContext.getResources().getString(R.string.team_deliver_jxq_notice));
            mTvTips.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            mTvOk.setText(mContext.getResources().getString(R.string.team_deliver_ok));
            mTvOk.setTag(type);
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.color_6dc7fa));
            mDividerView.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            mTvOk.setTag(type);
            mTwoLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(mContext, 125)));
            mTwoLayout.setBackgroundResource(R.drawable.bg_team_jxq_deliver);
            mTvTitle.setVisibility(View.GONE);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMargins(DensityUtil2.dip2px(mContext, 10), DensityUtil2.dip2px(mContext, 25), DensityUtil2.dip2px(mContext, 10), 0);
            mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTvTips.setLayoutParams(mLayoutParams);
            mTvTips.setGravity(Gravity.CENTER);
            mTvTips.setText(mContext.getResources().getString(R.string.team_deliver_other));
            mTvTips.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            mTvOk.setText(mContext.getResources().getString(R.string.know));
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.color_6dc7fa));
            mDividerView.setVisibility(View.GONE);
        }

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "2" sends a request and closes on success. Other types close on the tap.
                if ("2".equals(mTvOk.getTag())) {
                    UserNetRequests.requestAgreeGiveInterest(mContext, new RequestManager.ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // Uses the outer instance's dismiss, which closes the dialog made by
                            // the latest show call.
                            TeamJoinTeamPopupWindow.this.dismiss();
                        }

                        // A failed request leaves the dialog open and does nothing else, so
                        // another tap sends the request again.
                        @Override
                        public void onFail() {

                        }
                    }, coupon_id);
                } else {
                    TeamJoinTeamPopupWindow.this.dismiss();
                }
            }
        });
    }

    public void show() {
        // Each call builds a new Dialog and points mDialog at it, so dismiss reaches only the
        // latest one.
        mDialog = new Dialog(mContext, R.style.shareDialog);
        // Width is the screen width minus 90dp with height following the content;
        // RelativeLayout.LayoutParams is accepted because it extends ViewGroup.LayoutParams.
        mDialog.setContentView(mView, new RelativeLayout.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 90), ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Touching outside closes the dialog without the request, even for type 2.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }
}
