/*
 * Builds the parameter set every API call starts from: fixed client fields, the session key, a
 * signed nonce and timestamp, the user id when logged in, channel and product ids, and device
 * identifiers. A null context returns an empty set with none of these.
 */
package com.dorsadex.jjs.api;

import android.content.Context;
import android.os.Build;

import com.dorsadex.jjs.net.RequestParams;
import com.dorsadex.jjs.model.MobileInfo;
import com.standard.kit.device.DeviceInfo;

import java.security.SecureRandom;

public class ParamsFactory {

	private static final SecureRandom NONCE_RANDOM = new SecureRandom();

	public static RequestParams buildCommonParams(Context context) {

		RequestParams params = new RequestParams();

		if(context==null) return params;

		params.put("channel", "4");		//设备类型
		params.put("version", "3.0.2");

		params.put("APP_SESSION_KEY", UserSession.getAppKey(context));		//会话ID
		// nextInt(Integer.MAX_VALUE - 10) yields 0 to MAX_VALUE-11. Adding 10 keeps the nonce
		// between 10 and MAX_VALUE-1 without overflow.
		String nonce = (NONCE_RANDOM.nextInt(Integer.MAX_VALUE - 10) + 10) + "";		//随机数
		params.put("nonce", nonce);

		String timeStamp = System.currentTimeMillis() + "";		//时间戳
		params .put("timeStamp", timeStamp);
		String str = nonce + "YOUR_SIGNATURE_SECRET" + timeStamp;
		// The signature is the uppercased digest of nonce, the fixed string and timestamp, in that
		// order. Changing the order or the fixed string changes every signature.
		String SignatureValue = DigestUtil.digest(str).toUpperCase();		//验签
		params.put("SignatureValue", SignatureValue);

		// userId is put only while a session is logged in; anonymous calls go out without it.
		if(UserSession.isLoggedIn(context)){
			String userId = UserSession.getUserId(context);
			params.put("userId", userId);
		}

		String channel = AppInfo.getChannelId(context);			//渠道号
		params.put("subCoopId", channel);
		params.put("productId", "1000");			//产品号

		// 统计设备信息
		String imei = DeviceInfo.initIMEI(context); // 移动设备国际识别码
		// When no IMEI is available, the Wi-Fi MAC is sent under the same imei key.
		if (imei == null) {
			new MobileInfo(context);
			imei = MobileInfo.getWifiMac(context);
		}
		params.put("imei", imei);
		String imsi = DeviceInfo.initIMSI(context); // 国际移动用户识别码
		params.put("imsi", imsi);
		String phoneModel = Build.MODEL; // 手机型号
		params.put("phoneModel", phoneModel);
		return params;
	}

}
