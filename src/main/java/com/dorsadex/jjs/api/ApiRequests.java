/*
 * Wraps each account endpoint in a single call. Every method takes the common signed parameters
 * from ParamsFactory, adds its own fields and passes the request to RequestManager, along with the
 * model class the reply is parsed into. Results arrive asynchronously through the supplied
 * ResponseCallback, and no method returns a value. The three state checks are sent as GET; the
 * other calls are sent as POST.
 */
package com.dorsadex.jjs.api;

import android.content.Context;

import com.dorsadex.jjs.api.RequestManager.ResponseCallback;
import com.dorsadex.jjs.net.RequestParams;
import com.dorsadex.jjs.model.AddInterestList;
import com.dorsadex.jjs.model.BankInfoList;
import com.dorsadex.jjs.model.HuifuModel;
import com.dorsadex.jjs.model.RedBoxList;
import com.dorsadex.jjs.model.WithdrawalInfo;

/**
 * 关于各个接口的请求代码解耦
 * 
 */
public class ApiRequests {

	/**
	 * 获取可用银行卡列表
	 * 
	 * @param context
	 * @param callback
	 * @param userId
	 */
	public static void fetchBankList(Context context,
			ResponseCallback callback, String userId) {

		RequestParams params = ParamsFactory.buildCommonParams(context);
		params.add("userId", userId);
		// Gson parses the reply as BankInfoList, so the BaseResponse handed to onSuccess is an
		// instance of that class.
		RequestManager.post(ApiUrls.memberToRechargeUrl, params, true,
				BankInfoList.class, callback);
	}

	// 请求充值
	public static void requestPayment(Context context,
			ResponseCallback callback, String userId, String payAmount,
			String bankCode) {

		RequestParams params = ParamsFactory.buildCommonParams(context);
		params.add("userId", userId);
		// The amount and bank code go out as the strings given. Nothing here checks their format
		// or range.
		params.add("payAmount", payAmount);
		params.add("bankCode", bankCode);
		// The reply is a HuifuModel, the same type HuifuUrlBuilder reads when composing the
		// gateway URLs.
		RequestManager.post(ApiUrls.memberSaveRechargeUrl, params, true,
				HuifuModel.class, callback);
	}

	// 获取提现金额信息
	public static void fetchWithdrawalInfo(Context context,
			ResponseCallback callback, String userId) {

		RequestParams params = ParamsFactory.buildCommonParams(context);
		params.add("userId", userId);
		// Parsed into WithdrawalInfo; only the user id is added to the common parameters.
		RequestManager.post(ApiUrls.memberCashUiUrl, params,
				true, WithdrawalInfo.class, callback);
	}

	/**
	 * 提现
	 * 
	 * @param context
	 * @param callback
	 * @param userId
	 * @param cashAmount
	 * @param bankCode
	 * @param bankNum
	 */
	public static void requestWithdraw(Context context,
			ResponseCallback callback, String userId, String cashAmount,
			String bankCode, String bankNum) {

		RequestParams params = ParamsFactory.buildCommonParams(context);
		params.add("userId", userId);
		params.add("cashAmount", cashAmount);
		params.add("bankCode", bankCode);
		params.add("bankNum", bankNum);
		// cashAmount, bankCode and bankNum are passed through unchecked, and the reply is again
		// parsed as HuifuModel.
		RequestManager.post(ApiUrls.memberSaveCashUrl, params, true,
				HuifuModel.class, callback);
	}

	// 检测汇付开户状态
	public static void fetchOpenAccountState(Context context,
			ResponseCallback callback, String userId) {
		RequestParams params = ParamsFactory.buildCommonParams(context);
		params.add("userId", userId);
		// This is one of three status checks sent through RequestManager.get. Each of them adds
		// only userId and expects a HuifuModel back.
		RequestManager.get(ApiUrls.memberBindBankNumUrl, params,
				true, HuifuModel.class, callback);
	}

	// 检测是否绑卡
	public static void fetchBindCardState(Context context,
			ResponseCallback callback, String userId) {
		RequestParams params = ParamsFactory.buildCommonParams(context);
		params.add("userId", userId);
		RequestManager.get(ApiUrls.memberOpenAccountUrl, params, true,
				HuifuModel.class, callback);
	}

	// 检测是否充值
	public static void fetchRechargeState(Context context,
			ResponseCallback callback, String userId) {
		RequestParams params = ParamsFactory.buildCommonParams(context);
		params.add("userId", userId);
		// The same shape as the two checks above; only the endpoint differs.
		RequestManager.get(ApiUrls.memberQueryAccountUrl, params, true,
				HuifuModel.class, callback);
	}

	/**
	 * 获取红包列表
	 * 
	 * @param context
	 * @param callback
	 * @param userId
	 * @param page
	 * @param function
	 */
	public static void fetchRedBoxList(Context context,
			ResponseCallback callback, String userId, String page,
			String function) {

		RequestParams params = ParamsFactory.buildCommonParams(context);
		params.add("userId", userId);
		// page and function are sent exactly as the caller gives them; no paging arithmetic
		// happens here.
		params.add("page", page);
		params.add("function", function);
		RequestManager.post(ApiUrls.memberCardListUrl, params, true,
				RedBoxList.class, callback);
	}
	/**
	 * 获取加息券列表
	 * @param context
	 * @param callback
	 * @param userId
	 * @param page
	 * @param function
	 */
	public static void fetchAddInterestList(Context context,
			ResponseCallback callback, String userId, String page,
			String function) {

		RequestParams params = ParamsFactory.buildCommonParams(context);
		params.add("userId", userId);
		params.add("page", page);
		params.add("function", function);
		// Uses the same parameters as the red-box request, but a different endpoint and
		// AddInterestList as the result type.
		RequestManager.post(ApiUrls.memberInterestRateListUrl, params, true,
				AddInterestList.class, callback);
	}
}
