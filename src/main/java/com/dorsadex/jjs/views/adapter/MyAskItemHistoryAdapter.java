/*
 * Lists rate-boost coupons tied to team requests, each row showing the coupon rate, its end date
 * and a status button. onBindViewHolder chooses the button from coupon_oper_nstatus and, for
 * status 1, from operate_code: "2" offers a reminder through couponWarnService and "1" offers
 * agreement through team_claimCouponAgreeService. Both requests reuse one shared ReqOperate, which
 * is filled with the user, exchange and channel ids just before ParamAdapter turns it into
 * parameters. A successful reminder updates the item and rebinds the list in place, while a
 * successful agreement only asks the registered RefreshDataCallback to reload.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.model.ClaimCouponAgressBean;
import com.dorsadex.jjs.model.CouponBean;
import com.dorsadex.jjs.model.CouponWarn;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAskItemHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read directly by binding and by the item count. Items are changed in place when
     * a reminder succeeds.
     */
    private List<CouponBean> lsitCopon;
    private Context mContext;
    /**
     * One request object shared by every row's click handler. Each handler rewrites userId,
     * exchange_id and subCoopId before building parameters.
     */
    private ReqOperate reqOperate;
    /**
     * Chooses the action offered for pending coupons: "2" means reminder and "1" means agreement.
     * Any other value sets no button for pending rows.
     */
    private String operate_code;
    /**
     * Optional; when it is null, a successful agreement only shows a toast.
     */
    private RefreshDataCallback mRefreshDataCallback;

    public MyAskItemHistoryAdapter(Context mContext, List<CouponBean> lsitCopon, String operate_code) {
        this.mContext = mContext;
        this.lsitCopon = lsitCopon;
        this.operate_code = operate_code;
        reqOperate = new ReqOperate(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.team_help_item_recyclerview, null);
        Holder holder = new Holder(view, mContext);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        final Holder holder = (Holder) vholder;

        final CouponBean couponClaimListBean = lsitCopon.get(position);
        final int coupon_oper_nstatus = couponClaimListBean.coupon_oper_nstatus;
        final int exchange_id = couponClaimListBean.exchange_id;
        // The rate is shown as a percent after the coupon label, so coupon_amount 1.5 gives a
        // label ending in 1.5%. The text is passed through Html.fromHtml, so any markup in it is
        // rendered.
        String content_str = "加息券" + couponClaimListBean.coupon_amount + "%";
        holder.mContentTv.setText(Html.fromHtml(content_str));
        holder.mDateTv.setText("有效期:" + couponClaimListBean.coupon_endDate);
        // Clears any listener left from a recycled row. Only the pending branches below attach a
        // new one, and the click target is the whole row rather than the button.
        holder.mView.setOnClickListener(null);
        if (coupon_oper_nstatus == 1) {
            if (operate_code.equals("2")) {
                // remind_status 1 means a reminder can still be sent; any other value shows the
                // already-reminded state.
                if (couponClaimListBean.remind_status == 1) {
                    holder.mAgreeTv.setText("提醒");
                    holder.mAgreeTv.setBackgroundResource(R.drawable.bg_jxq_agree_blue);
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reqOperate.userId = UserSession.getUserId(mContext);
                            reqOperate.exchange_id = couponClaimListBean.exchange_id + "";
                            reqOperate.subCoopId = AppInfo.getChannelId(mContext);
                            Map<String, String> params = ParamAdapter.getParam(reqOperate);
                            TeamHttpClient.getClient().couponWarnService(params, new Callback<CouponWarn>() {
                                @Override
                                public void onResponse(Call<CouponWarn> call, Response<CouponWarn> response) {
                                    // A response with an unsuccessful HTTP status produces no
                                    // toast; only transport failures reach onFailure.
                                    if (response.isSuccessful()) {
                                        CouponWarn couponWarn = response.body();
                                        // ret_code 0 means success. The item's remind_status is
                                        // set to 0, so notifyDataSetChanged rebinds this row into
                                        // the already-reminded branch, which has no click handler.
                                        if (couponWarn.ret_code == 0) {
                                            holder.mAgreeTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
                                            holder.mAgreeTv.setText("已提醒");
                                            couponClaimListBean.remind_status=0;
                                            notifyDataSetChanged();
                                            SuperToast.show("已发出提醒", mContext);
                                        }else {
                                            SuperToast.show(couponWarn.ret_desc, mContext);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<CouponWarn> call, Throwable t) {
                                    SuperToast.show(t.toString(), mContext);
                                }
                            });
                        }
                    });
                }else {
                    holder.mAgreeTv.setText("已提醒");
                    holder.mAgreeTv.setBackgroundResource(R.drawable.bg_team_askjxq_overdate);
                }
            } else if (operate_code.equals("1")) {
                holder.mAgreeTv.setText("同意");
                holder.mAgreeTv.setBackgroundResource(R.drawable.bg_jxq_agree_blue);
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqOperate.userId = UserSession.getUserId(mContext);
                        reqOperate.exchange_id = exchange_id + "";
                        reqOperate.subCoopId = AppInfo.getChannelId(mContext);
                        Map<String, String> params = ParamAdapter.getParam(reqOperate);
                        TeamHttpClient.getClient().team_claimCouponAgreeService(params, new Callback<ClaimCouponAgressBean>() {
                            @Override
                            public void onResponse(Call<ClaimCouponAgressBean> call, Response<ClaimCouponAgressBean> response) {
                                if (response.isSuccessful()) {
                                    ClaimCouponAgressBean claimCouponAgressBean = response.body();
                                    if (claimCouponAgressBean.ret_code == 0) {
                                        SuperToast.show("已转赠", mContext);
                                        if (mRefreshDataCallback != null) {
                                            mRefreshDataCallback.refreshData();
                                        }
                                    } else {
                                        SuperToast.show(claimCouponAgressBean.ret_desc, mContext);
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<ClaimCouponAgressBean> call, Throwable t) {
                                SuperToast.show(t.toString(), mContext);

                            }
                        });
                    }
                });
            }

        } else if (coupon_oper_nstatus == 2) {
            // Statuses 2, 4, 5 and 0 are final: confirmed, expired, given away and invalid. Each
            // gets the overdate background and no click handler.
            holder.mAgreeTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
            holder.mAgreeTv.setBackgroundResource(R.drawable.bg_team_askjxq_overdate);
            holder.mAgreeTv.setText("已确认");
        } else if (coupon_oper_nstatus == 4) {
            holder.mAgreeTv.setBackgroundResource(R.drawable.bg_team_askjxq_overdate);
            // Only the expired status sets a text color here; the other statuses keep whatever
            // color the view already has.
            holder.mAgreeTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            holder.mAgreeTv.setText("已过期");
        } else if (coupon_oper_nstatus == 5) {
            holder.mAgreeTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
            holder.mAgreeTv.setBackgroundResource(R.drawable.bg_team_askjxq_overdate);
            holder.mAgreeTv.setText("已转赠");
        } else if (coupon_oper_nstatus == 0) {
            holder.mAgreeTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
            holder.mAgreeTv.setBackgroundResource(R.drawable.bg_team_askjxq_overdate);
            holder.mAgreeTv.setText("已失效");
        }
    }

    /**
     * 刷新数据接口
     */
    public interface RefreshDataCallback {
        /**
         * Called after a successful agreement so the owner can reload the coupon list.
         */
        void refreshData();
    }

    /**
     * 设置刷新数据接口监听器
     */
    public void setmRefreshDataCallback(RefreshDataCallback refreshDataCallback) {
        // May be set at any time, because the click callbacks read the field only when a response
        // arrives.
        mRefreshDataCallback = refreshDataCallback;
    }

    @Override
    public int getItemCount() {
        return lsitCopon.size();
    }


    /**
     * Caches the row's rate, date and status views; mView is the click target set during binding.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private TextView mContentTv;
        private TextView mDateTv;
        private TextView mAgreeTv;

        public View mView;
        public Context mContext;

        public Holder(View itemView, Context context) {
            super(itemView);
            mView = itemView;
            mContext = context;
            mContentTv = (TextView) itemView.findViewById(R.id.id_index_gallery_item_image);
            mDateTv = (TextView) itemView.findViewById(R.id.tv_date);
            mAgreeTv = (TextView) itemView.findViewById(R.id.team_askjxq_agree_tv);
        }
    }

}
