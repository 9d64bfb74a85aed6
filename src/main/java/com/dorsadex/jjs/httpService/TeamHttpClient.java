package com.dorsadex.jjs.httpService;

import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.model.BoardInfo;
import com.dorsadex.jjs.model.ClaimCoupon;
import com.dorsadex.jjs.model.ClaimCouponAgressBean;
import com.dorsadex.jjs.model.CouponWarn;
import com.dorsadex.jjs.model.InviteByIdTeanBean;
import com.dorsadex.jjs.model.MyCouponHistoryModel;
import com.dorsadex.jjs.model.SendBoardResp;
import com.dorsadex.jjs.model.SendMessageBean;
import com.dorsadex.jjs.model.TeamTaskList;
import com.dorsadex.jjs.model.Wrapper;
import com.dorsadex.jjs.util.ServiceFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shared TeamInterface: every call posts its parameters as a form to the team endpoint on
 * the app's server (ApiUrls.SERVER) through Retrofit.
 */
public class TeamHttpClient {

    interface TeamService {
        @FormUrlEncoded
        @POST("app/team_boardInfoList.action")
        Call<BoardInfo> getBoardInfoList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("app/team_sendBoardInfo.action")
        Call<SendBoardResp> sendBoardInfo(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("app/team_myCouponHistory.action")
        Call<MyCouponHistoryModel> getMyCouponHistory(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("app/team_couponLists.action")
        Call<Wrapper> getCouponLists(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("app/team_taskList.action")
        Call<TeamTaskList> getTeamTaskList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("app/team_claimCoupon.action")
        Call<ClaimCoupon> claimCoupon(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("app/team_couponWarn.action")
        Call<CouponWarn> couponWarn(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("app/team_claimCouponAgree.action")
        Call<ClaimCouponAgressBean> claimCouponAgree(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("app/team_inviteById.action")
        Call<InviteByIdTeanBean> inviteById(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("app/friendcircle_sendMessageForInvite.action")
        Call<SendMessageBean> sendMessageForInvite(@FieldMap Map<String, String> params);
    }

    private static TeamInterface client;

    public static TeamInterface getClient() {
        if (client == null) {
            final TeamService service = ServiceFactory.createService(TeamService.class, ApiUrls.SERVER);
            client = new TeamInterface() {
                @Override
                public void getBoardInfoListService(Map<String, String> params, Callback<BoardInfo> callback) {
                    service.getBoardInfoList(params).enqueue(callback);
                }

                @Override
                public void sendBoardInfoService(Map<String, String> params, Callback<SendBoardResp> callback) {
                    service.sendBoardInfo(params).enqueue(callback);
                }

                @Override
                public void getMyCouponHistoryService(Map<String, String> params, Callback<MyCouponHistoryModel> callback) {
                    service.getMyCouponHistory(params).enqueue(callback);
                }

                @Override
                public void getCouponLists(Map<String, String> params, Callback<Wrapper> callback) {
                    service.getCouponLists(params).enqueue(callback);
                }

                @Override
                public void getTeamTaskList(Map<String, String> params, Callback<TeamTaskList> callback) {
                    service.getTeamTaskList(params).enqueue(callback);
                }

                @Override
                public void claimCouponService(Map<String, String> params, Callback<ClaimCoupon> callback) {
                    service.claimCoupon(params).enqueue(callback);
                }

                @Override
                public void couponWarnService(Map<String, String> params, Callback<CouponWarn> callback) {
                    service.couponWarn(params).enqueue(callback);
                }

                @Override
                public void team_claimCouponAgreeService(Map<String, String> params, Callback<ClaimCouponAgressBean> callback) {
                    service.claimCouponAgree(params).enqueue(callback);
                }

                @Override
                public void inviteByIdTeamService(Map<String, String> params, Callback<InviteByIdTeanBean> callback) {
                    service.inviteById(params).enqueue(callback);
                }

                @Override
                public void sendMesForInviteService(Map<String, String> params, Callback<SendMessageBean> callback) {
                    service.sendMessageForInvite(params).enqueue(callback);
                }
            };
        }
        return client;
    }
}
