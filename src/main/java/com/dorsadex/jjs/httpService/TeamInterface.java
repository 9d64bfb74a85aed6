package com.dorsadex.jjs.httpService;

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

import java.util.Map;

import retrofit2.Callback;

/**
 * Team (组队) requests. Each call is sent at once with the given parameters; the result arrives in
 * the callback on the main thread.
 */
public interface TeamInterface {

    void getBoardInfoListService(Map<String, String> params, Callback<BoardInfo> callback);

    void sendBoardInfoService(Map<String, String> params, Callback<SendBoardResp> callback);

    void getMyCouponHistoryService(Map<String, String> params, Callback<MyCouponHistoryModel> callback);

    void getCouponLists(Map<String, String> params, Callback<Wrapper> callback);

    void getTeamTaskList(Map<String, String> params, Callback<TeamTaskList> callback);

    void claimCouponService(Map<String, String> params, Callback<ClaimCoupon> callback);

    void couponWarnService(Map<String, String> params, Callback<CouponWarn> callback);

    void team_claimCouponAgreeService(Map<String, String> params, Callback<ClaimCouponAgressBean> callback);

    void inviteByIdTeamService(Map<String, String> params, Callback<InviteByIdTeanBean> callback);

    void sendMesForInviteService(Map<String, String> params, Callback<SendMessageBean> callback);
}
