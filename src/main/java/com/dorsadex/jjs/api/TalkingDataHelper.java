/*
 * Reports SDK start-up, login, registration and top-up orders to the TalkingData analytics SDK,
 * using the session's user id to identify the user.
 */
package com.dorsadex.jjs.api;

import android.content.Context;

import com.dorsadex.jjs.model.HuifuModel;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;

/**
 * 数据统计util
 * 
 * 
 */
public class TalkingDataHelper {

	private static final String myAppId = "YOUR_TALKINGDATA_APP_ID";
	private static final String myChannelId = "googleplay";

	public static void init(Context context) {
		TalkingDataAppCpa.init(context, myAppId, myChannelId);
	}

	/**
	 * 登陆后回调
	 * 
	 * @param context
	 */
	public static void login(Context context) {
		TalkingDataAppCpa.onLogin(UserSession.getUserId(context));
	}

	/**
	 * 注册后回调
	 * 
	 * @param context
	 */
	public static void regist(Context context) {
		TalkingDataAppCpa.onRegister(UserSession.getUserId(context));

	}

	/**
	 * 充值后回调
	 * 
	 * @param context
	 * @param model
	 */
	public static void recordOrder(Context context, HuifuModel model) {

		// TransAmt is parsed as a whole number: "100" gives 100, while "100.00", an empty value or
		// null leave it at 0. The order is still reported either way.
		int amount = 0;
		try {
			amount = Integer.parseInt(model.TransAmt);

		} catch (Exception e) {
		}
		// The order is reported under the model's OrdId, in CNY.
		Order order = Order.createOrder(model.OrdId, amount, "CNY");
		TalkingDataAppCpa.onPlaceOrder(UserSession.getUserId(context), order);

	}
}
