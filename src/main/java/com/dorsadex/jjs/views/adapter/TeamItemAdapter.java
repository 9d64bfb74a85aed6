/*
 * Lists rate-increase coupons with their amount and expiry date. A coupon whose coupon_nstatus is
 * 0 shows as pending and only toasts when tapped; any other status makes the whole row send a
 * request for that coupon. The request fills the shared ReqOperate with the user id, coupon id and
 * channel id, turns it into a parameter map through ParamAdapter, and sends it with Retrofit via
 * TeamHttpClient. When ret_code is 0, the coupon is set to 0 locally and the whole list is
 * rebound, so it switches to the pending look without a reload.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.DateFormatUtils;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.model.ClaimCoupon;
import com.dorsadex.jjs.model.CouponData;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
  我的团队页面，优惠券的数据
 */
public class TeamItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CouponData.CouponInfo> couponList;

    LayoutInflater layoutInflater;
    private Context context;
    private CallBack callBack;
    /**
     * One instance is reused for every tap; its fields are overwritten just before each request is
     * built, so it always reflects the last tapped coupon.
     */
    private ReqOperate reqOperate;
    private int  asktime;

    public TeamItemAdapter(Context context, List<CouponData.CouponInfo> couponList) {
        this.couponList = couponList;

        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.reqOperate=new ReqOperate(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.team_fourth_item_recyclerview, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Holder myHolder = (Holder) holder;
        // Final so the response callback can later change this same object's status.
        final CouponData.CouponInfo couponInfo = couponList.get(position);

        UserSession.getAskTime(context);
        final  int coupon_nstatus=couponInfo.coupon_nstatus;
            myHolder.mContentTv.setText("加息券" + couponInfo.coupon_amount + "%");
            // coupon_endDate must be non-null; its time value is formatted as yyyy/MM/dd, for
            // example 2020/05/31.
            myHolder.mDateTv.setText("有效期:" + DateFormatUtils.formatDate("yyyy/MM/dd", couponInfo.coupon_endDate.time));

        // Status 1 sets the orange text and its background. Status 0 overrides both below; other
        // values set neither and keep the recycled view's colours.
        if (coupon_nstatus==1){
            myHolder.mContentTv.setTextColor(context.getResources().getColor(R.color.color_fd5700));
            myHolder.id_index_image_layout.setBackgroundResource(R.drawable.bg_zhuangzeng_jxq);
        }
        if (coupon_nstatus==0) {
            myHolder.id_index_image_layout.setBackgroundResource(R.drawable.bg_team_jjq_p);
            myHolder.mContentTv.setTextColor(context.getResources().getColor(R.color.done_text_color_disabled));
            myHolder.mContentTv.setText("加息券" + couponInfo.coupon_amount + "%");
            // For a pending coupon the expiry text is replaced by the pending notice.
            myHolder.mDateTv.setText("索要中");
            // Removes the request action a recycled row may carry, so a pending coupon cannot be
            // requested twice.
            myHolder.mView.setOnClickListener(null);
            myHolder.id_index_image_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuperToast.show("索要申请中，请耐心等待", context);
                }
            });
        }else{
            // setOnClickListener(null) still leaves the layout clickable, so clickable is reset
            // next to let taps on the image area reach the row's listener.
            myHolder.id_index_image_layout.setOnClickListener(null);
            myHolder.id_index_image_layout.setClickable(false);
            myHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values are read at tap time, not at bind time, so the current user and
                    // channel are always used.
                    reqOperate.userId= UserSession.getUserId(context);
                    reqOperate.coupon_id=couponInfo.coupon_id;
                    reqOperate.subCoopId= AppInfo.getChannelId(context);
                        Map<String, String> param = ParamAdapter.getParam(reqOperate);
                        TeamHttpClient.getClient().claimCouponService(param, new Callback<ClaimCoupon>() {
                            @Override
                            public void onResponse(Call<ClaimCoupon> call, Response<ClaimCoupon> response) {
                                // A non-2xx response shows a toast; a 2xx response is assumed to
                                // carry a body.
                                if (response.isSuccessful()){
                                    ClaimCoupon claimCoupon=response.body();
                                    // ret_code 0 means the request was accepted; setting status 0
                                    // makes the next bind show the row as pending.
                                    if (claimCoupon.ret_code==0){
                                        couponInfo.coupon_nstatus=0;
                                        SuperToast.show("索要请求已发出",context);
                                        // Rebinds every row, because only the coupon object, not a
                                        // position, is known here.
                                        notifyDataSetChanged();
                                    }else {
                                        SuperToast.show(claimCoupon.ret_desc,context);
                                    }

                                }else {
                                    // A non-2xx HTTP status shows a generic try-again message
                                    // instead of server text.
                                    SuperToast.show("索要失败，请稍后重试",context);
                                }
                            }

                            @Override
                            public void onFailure(Call<ClaimCoupon> call, Throwable t) {
                                // A transport failure toasts the throwable's toString text as is.
                                SuperToast.show(t.toString(),context);
                            }
                        });
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    interface CallBack {
        void onCouponItemClick(CouponData.CouponInfo couponInfo);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * mContentTv shows the coupon amount and mDateTv the expiry or pending text, even though
         * their ids name an image and a text.
         */
        private TextView mDateTv, mContentTv;
        public Context mContext;
        public View mView;
        private RelativeLayout id_index_image_layout;

        public Holder(View itemView) {
            super(itemView);
            this.mView = itemView;
            id_index_image_layout = (RelativeLayout) itemView.findViewById(R.id.id_index_image_layout);
            mContentTv = (TextView) itemView.findViewById(R.id.id_index_gallery_item_image);
            mDateTv = (TextView) itemView.findViewById(R.id.id_index_gallery_item_text);
        }
    }

}
