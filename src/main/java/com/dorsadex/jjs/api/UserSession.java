/*
 * Keeps the user's session, profile fields, feature flags and app-wide values as string, int and
 * boolean entries in one PreferenceStore named "propertiesInfo". getStore creates it once and
 * keeps it in the static prefs field, and every accessor fetches it again before reading or
 * writing a single key. Some keys are global, such as "userId", "userName" and "qr_code". Others
 * are per-user: the key name followed by the current userId. Which per-user set is read therefore
 * depends on what userId is stored at that moment, so per-user writes must come after the id is
 * saved. The save methods copy server models into these keys, and clearUserInfo blanks a fixed
 * list of keys.
 */
package com.dorsadex.jjs.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.dorsadex.jjs.model.MemberIndex;
import com.dorsadex.jjs.model.PersonInfoModel;
import com.dorsadex.jjs.model.UserLoginModel;
import com.dorsadex.jjs.model.UserRegistModel;
import com.dorsadex.jjs.util.PreferenceStore;
import com.standard.kit.format.DateTimeUtil;
import com.standard.kit.text.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserSession {
	
	/**
	 * Shared by all methods and created on first use. After that, later Context arguments no
	 * longer affect which store is used.
	 */
	public static PreferenceStore prefs;

	public static void setUserId(Context context, String userId) {
		prefs = getStore(context);
		prefs.putString("userId", userId);
	}

	/**
	 * isLoggedIn and every per-user key are built on this value.
	 */
	public static String getUserId(Context context) {
		prefs = getStore(context);
		return prefs.getString("userId");
	}

	/**
	 * Reads the invite code that the save methods store under "shareuserId" plus the user id.
	 */
	public static String getShareUserId(Context context) {
		prefs = getStore(context);
		return prefs.getString("shareuserId" + getUserId(context));
	}
	
	/**
	 * The key is a fixed literal. Changing it would stop any value already stored under the old
	 * key from being found.
	 */
	public static void setIsFirst(Context context, String isFirst){
		prefs = getStore(context);
		prefs.putString("isfirst3.0.2", isFirst);
	}
	
	public static String getIsFirst(Context context) {
		prefs = getStore(context);
		return prefs.getString("isfirst3.0.2");
	}

	/**
	 * Returns the stored real name when it is non-empty, and otherwise falls back to the global
	 * "userName".
	 */
	public static String getDisplayName(Context context) {
		if (!TextUtil.isEmpty(getRealName(context))){
			return getRealName(context);
		}
		prefs = getStore(context);
		return prefs.getString("userName");
	}

	/**
	 * Reads the global "userName", which the login, member and register save methods each write.
	 */
	public static String getUserName(Context context) {
		prefs = getStore(context);
		return prefs.getString("userName");
	}
	
	public static String getUserNickName(Context context) {
		prefs = getStore(context);
		return prefs.getString("userNickName");
	}

	public static String getUserMobile(Context context) {
		prefs = getStore(context);
		return prefs.getString("userMobile");
	}

	public static void setUserWxId(Context context, String userWXId) {
		prefs = getStore(context);
		prefs.putString("userWXId", userWXId);
	}

	public static String getUserWxId(Context context) {
		prefs = getStore(context);
		return prefs.getString("userWXId");
	}

	public static void setUserPos(Context context, String userPos) {
		prefs = getStore(context);
		prefs.putString("userPos", userPos);
	}

	public static String getUserPos(Context context) {
		prefs = getStore(context);
		return prefs.getString("userPos");
	}

	public static String getHeadPic(Context context) {
		prefs = getStore(context);
		return prefs.getString("head_pic");
	}

	public static void setSessionKey(Context context, String sessonkey) {
		prefs = getStore(context);
		prefs.putString("sessonkey", sessonkey);
	}

	/**
	 * A user counts as logged in when the stored userId is non-empty. clearUserInfo writes "" to
	 * it, which makes this return false.
	 */
	public static boolean isLoggedIn(Context context) {
		return !TextUtil.isEmpty(getUserId(context));
	}

	/**
	 * Stored per user, so each account on the device keeps its own gesture-lock setting.
	 */
	public static void setGestureLockOpen(Context context, boolean isOpen) {
		prefs = getStore(context);
		prefs.putBoolean("isOpen" + getUserId(context), isOpen);
	}

	public static boolean isGestureLockOpen(Context context) {
		prefs = getStore(context);
		return prefs.getBoolean("isOpen" + getUserId(context));
	}

	public static void setGesturePwd(Context context, String gesturepwd) {
		prefs = getStore(context);
		prefs.putString("gesturepwd" + getUserId(context), gesturepwd);
	}

	public static String getGesturePwd(Context context) {
		prefs = getStore(context);
		return prefs.getString("gesturepwd" + getUserId(context));
	}

	/**
	 * Writes userId first. The invite code is keyed with user.user_id directly rather than through
	 * getUserId. qr_code and head_pic are stored as cdn_path followed by the relative path, so a
	 * null cdn_path gives a literal "null" prefix. head_pic here is the global key that getHeadPic
	 * reads, not the per-user one.
	 */
	public static void saveLoginInfo(Context context, UserLoginModel user) {
		prefs = getStore(context);
		prefs.putString("userId", user.user_id);
		prefs.putString("userName", user.user_name);
        prefs.putString("userNickName", user.nick_name);
		prefs.putString("qr_code", user.cdn_path + user.qr_code);
		prefs.putString("userMobile", user.mobile);
		prefs.putString("shareuserId" + user.user_id, user.invite_code);
		prefs.putString("trustUserId", user.trust_user_id);
		prefs.putString("head_pic", user.cdn_path + user.head_pic);
	}

	/**
	 * Stores the same fields as saveLoginInfo plus the real name and ID-card number. userId is
	 * written first, so the per-user writes at the end, setUserRealName and "idcard_num", are
	 * keyed with this member's id. The real name goes both to the global "real_name" and to the
	 * per-user "realName".
	 */
	public static void saveMemberInfo(Context context, MemberIndex user) {
		prefs = getStore(context);
		prefs.putString("userId", user.user_id);
		prefs.putString("userName", user.user_name);
		prefs.putString("qr_code", user.cdn_path + user.qr_code);
		prefs.putString("userNickName", user.nick_name);
		prefs.putString("userMobile", user.mobile);
		prefs.putString("shareuserId" + user.user_id, user.invite_code);
		prefs.putString("trustUserId", user.trust_user_id);
		prefs.putString("head_pic", user.cdn_path + user.head_pic);
		prefs.putString("real_name", user.real_name);
		setUserRealName(context,user.real_name);
		prefs.putString("idcard_num"+getUserId(context), user.idcard_num);
	}
	
	/**
	 * Unlike the login and member saves, this writes no trustUserId, head_pic or real name.
	 */
	public static void saveRegistInfo(Context context, UserRegistModel user) {
		prefs = getStore(context);
		prefs.putString("userId", user.user_id);
		prefs.putString("qr_code", user.cdn_path + user.qr_code);
		prefs.putString("userName", user.user_name);
		prefs.putString("userNickName", user.nick_name);
		prefs.putString("shareuserId" + user.user_id, user.invite_code);
		prefs.putString("userMobile", user.mobile);
	}

	/**
	 * Writes "" to each listed key. Entries stored under a key followed by a userId, such as
	 * "isOpenBank" plus an id or "gesturepwd" plus an id, are separate keys and keep their values.
	 * So do "shareuserId", "qr_code", "pushId" and "teamId".
	 */
	public static void clearUserInfo(Context context) {
		prefs = getStore(context);
		prefs.putString("userId", "");
		prefs.putString("userName", "");
		prefs.putString("userNickName", "");
		prefs.putString("userMobile", "");
		prefs.putString("trustUserId", "");
		prefs.putString("head_pic", "");
		prefs.putString("userSex", "");
		prefs.putString("userWXId", "");
		prefs.putString("userPos", "");
		prefs.putString("isOpenBank", "");
		prefs.putString("isBindfBank", "");
		prefs.putString("IsOpenHFSystem", "");
		prefs.putString("isSetBankPsd", "");
		prefs.putString("realName", "");
		prefs.putString("real_name", "");
		prefs.putString("bankAccountNum", "");
		prefs.putString("isUserCate", "");
		prefs.putString("sessonkey", "");
		prefs.putString("appKey", "");
		prefs.putString("isAgreeInvest", "");
		prefs.putString("isAgreeChange", "");
		prefs.putString("isAgreeCRInvest", "");
	}

	/**
	 * Lazily builds the store on the first call, with whatever context that call passes.
	 */
	private static PreferenceStore getStore(Context context) {
		if (prefs == null) {
			prefs = new PreferenceStore(context, "propertiesInfo");
		}
		return prefs;
	}

	public static void setSumAmount(Context context, String sumAmount) {
		prefs = getStore(context);
		prefs.putString("sumAmount", sumAmount);
	}

	public static String getSumAmount(Context context) {
		prefs = getStore(context);
		return prefs.getString("sumAmount");
	}

	public static void setRegMemberSum(Context context, String regMumberSum) {
		prefs = getStore(context);
		prefs.putString("regMumberSum", regMumberSum);
	}

	public static String getRegMemberSum(Context context) {
		prefs = getStore(context);
		return prefs.getString("regMumberSum");
	}
	
	/**
	 * 保存用户详细信息
	 */
	public static void savePersonInfo(Context context, PersonInfoModel info) {
		// Every field is written per user, so the current userId must already be saved. The
		// nickname goes to "nicheng" plus the userId through setNickName, which is a different key
		// from the global "userNickName". head_pic is stored per user here as cdn_path plus path,
		// and getUserHeadPic reads it.
		prefs = getStore(context);
		prefs.putString("userSex" + getUserId(context), info.sex);
		prefs.putString("birthday" + getUserId(context), info.birthday);
		prefs.putString("education" + getUserId(context), info.education);
		prefs.putString("married" + getUserId(context), info.married);
		prefs.putString("income" + getUserId(context), info.income);
		prefs.putString("district" + getUserId(context), info.district);
		prefs.putString("qq" + getUserId(context), info.qq);
		prefs.putString("email" + getUserId(context), info.email);
		prefs.putString("profession" + getUserId(context), info.profession);
		setNickName(context, info.nick_name);		
		setDeclare(context, info.welcome);
		setDetailAd(context,info.detail_ad);
		prefs.putString("head_pic" + getUserId(context), info.cdn_path
				+ info.head_pic);
	}
	
	/**
	 * Uses the per-user "nicheng" key. getUserNickName reads a different key, the global
	 * "userNickName".
	 */
	public static void setNickName(Context context, String nicheng) {
		prefs = getStore(context);
		prefs.putString("nicheng" + getUserId(context), nicheng);
	}

	public static String getNickName(Context context) {
		prefs = getStore(context);
		return prefs.getString("nicheng" + getUserId(context));
	}
	
	public static void setDeclare(Context context, String declare) {
		prefs = getStore(context);
		prefs.putString("declare" + getUserId(context), declare);
	}

	public static String getDeclare(Context context) {
		prefs = getStore(context);
		return prefs.getString("declare" + getUserId(context));
	}
	
	public static void setDetailAd(Context context, String detail_ad) {
		prefs = getStore(context);
		prefs.putString("detail_ad" + getUserId(context), detail_ad);
	}

	public static String getDetailAd(Context context) {
		prefs = getStore(context);
		return prefs.getString("detail_ad" + getUserId(context));
	}

	public static void setSex(Context context, String sex) {
		prefs = getStore(context);
		prefs.putString("userSex" + getUserId(context), sex);
	}

	public static String getSex(Context context) {
		prefs = getStore(context);
		return prefs.getString("userSex" + getUserId(context));
	}

	public static void setBirthday(Context context, String birthday) {
		prefs = getStore(context);
		prefs.putString("birthday" + getUserId(context), birthday);
	}

	public static String getBirthday(Context context) {
		prefs = getStore(context);
		return prefs.getString("birthday" + getUserId(context));
	}

	public static void setEducation(Context context, String education) {
		prefs = getStore(context);
		prefs.putString("education" + getUserId(context), education);
	}

	public static String getEducation(Context context) {
		prefs = getStore(context);
		return prefs.getString("education" + getUserId(context));
	}

	public static void setMarried(Context context, String married) {
		prefs = getStore(context);
		prefs.putString("married" + getUserId(context), married);
	}

	public static String getMarried(Context context) {
		prefs = getStore(context);
		return prefs.getString("married" + getUserId(context));
	}

	public static void setIncome(Context context, String income) {
		prefs = getStore(context);
		prefs.putString("income" + getUserId(context), income);
	}

	public static String getIncome(Context context) {
		prefs = getStore(context);
		return prefs.getString("income" + getUserId(context));
	}

	public static void setDistrict(Context context, String districtment) {
		prefs = getStore(context);
		prefs.putString("district" + getUserId(context), districtment);
	}

	public static String getDistrict(Context context) {
		prefs = getStore(context);
		return prefs.getString("district" + getUserId(context));
	}
	
	public static String getAddress(Context context) {
		prefs = getStore(context);
		return prefs.getString("address" + getUserId(context));
	}
	
	/**
	 * The value is kept as a string per user under the key "Privicay" plus the userId.
	 */
	public static void setPrivacy(Context context, String isSecret) {
		prefs = getStore(context);
		prefs.putString("Privicay" + getUserId(context), isSecret);
	}

	public static String getPrivacy(Context context) {
		prefs = getStore(context);
		return prefs.getString("Privicay" + getUserId(context));
	}
	
	public static void setPushId(Context context, String pushId) {
		prefs = getStore(context);
		prefs.putString("pushId", pushId);
	}
	
	public static String getPushId(Context context) {
		prefs = getStore(context);
		return prefs.getString("pushId");
	}

	public static void setQq(Context context, String qq) {
		prefs = getStore(context);
		prefs.putString("qq" + getUserId(context), qq);
	}

	public static String getQq(Context context) {
		prefs = getStore(context);
		return prefs.getString("qq" + getUserId(context));
	}

	public static void setEmail(Context context, String email) {
		prefs = getStore(context);
		prefs.putString("email" + getUserId(context), email);
	}

	public static String getEmail(Context context) {
		prefs = getStore(context);
		return prefs.getString("email" + getUserId(context));
	}

	public static void setProfession(Context context, String profession) {
		prefs = getStore(context);
		prefs.putString("profession" + getUserId(context), profession);
	}

	public static String getProfession(Context context) {
		prefs = getStore(context);
		return prefs.getString("profession" + getUserId(context));
	}

	/**
	 * Reads the per-user head picture written by savePersonInfo. getHeadPic reads the global one
	 * written at login.
	 */
	public static String getUserHeadPic(Context context) {
		prefs = getStore(context);
		return prefs.getString("head_pic" + getUserId(context));
	}
	
	public static String getQrCode(Context context) {
		prefs = getStore(context);
		return prefs.getString("qr_code");
	}
	
	/**
	 * Reads the global "real_name". getUserRealName reads the per-user "realName" instead.
	 */
	public static String getRealName(Context context){
		prefs = getStore(context);
		return prefs.getString("real_name");
	}
	
	public static void setToggleOnState(Context context, int toggleState){
		prefs = getStore(context);
		prefs.putInt("ToggleOnState" + getUserId(context), toggleState);
	}
	public static int getToggleOnState(Context context){
		prefs = getStore(context);
		// Returns -1 when this user has no stored state.
		return prefs.getInt("ToggleOnState" + getUserId(context),-1);
	}
	
	public static void setAdImg(Context context,String adImg){
		prefs = getStore(context);
		prefs.putString("adImg",adImg);
	}
	public static String getAdImg(Context context){
		prefs = getStore(context);
		return prefs.getString("adImg");
	}
	
	/**
	 * The key comes from getDailyPeriodKey, so the flag belongs to the current part of the day and
	 * is not per user. For example, at 14:00 it is stored under today's yyyyMMdd plus "2". Once
	 * the period changes, getFirstAcPopFlag looks up a new key, which this method has not yet
	 * written.
	 */
	public static void saveFirstAcPop(Context context){
		prefs = getStore(context);
		prefs.putString(getDailyPeriodKey(),"1");
	}
	
	public static String getFirstAcPopFlag(Context context){
		prefs = getStore(context);
		return prefs.getString(getDailyPeriodKey());
	}
	
	public static void setCertifiState(Context context,String actState){
		prefs = getStore(context);
		prefs.putString("CertifiState",actState);
	}
	
	/**
	 * Result ("success" / "fail") of the last 汇付 bank-card binding.
	 */
	public static void saveBindCardResult(Context context,String result){
		// Stored per user, so the user id must be saved before this is called.
		prefs = getStore(context);
		prefs.putString("bindCardResult" + getUserId(context), result);
	}
	
	public static void setNowTime(Context context,String nowTime){
		prefs = getStore(context);
		// A null or empty value is ignored and the previous nowTime is kept.
		if (TextUtils.isEmpty(nowTime)) return;
		prefs.putString("nowTime",nowTime);
	}
	
	public static String getNowTime(Context context){
		prefs = getStore(context);
		return prefs.getString("nowTime");
	}
	
	public static void setAppKey(Context context,String appKey){
		prefs = getStore(context);
		prefs.putString("appKey",appKey);
	}
	
	public static String getAppKey(Context context){
		prefs = getStore(context);
		return prefs.getString("appKey");
	}
	
	public static void setCdnPath(Context context,String cdnpath){
		prefs = getStore(context);
		prefs.putString("cdnpath",cdnpath);
	}
	
	public static String getCdnPath(Context context){
		prefs = getStore(context);
		return prefs.getString("cdnpath");
		
	}
	
	public static void setCaption(Context context,String caption){
		prefs = getStore(context);
		prefs.putString("caption",caption);
	}
	
	public static String getCaption(Context context){
		prefs = getStore(context);
		return prefs.getString("caption");
	}
	
	public static void setMemberCaption(Context context,String MemberCaption){
		prefs = getStore(context);
		prefs.putString("MemberCaption",MemberCaption);
	}
	
	public static String getMemberCaption(Context context){
		prefs = getStore(context);
		return prefs.getString("MemberCaption");
	}
	
	/**
	 * 开通银行存管系统
	 */
	public static void setOpenBank(Context context,String openBank){
		prefs = getStore(context);
		// Stored per user. isOpenBank reads the string back as a flag.
		prefs.putString("isOpenBank"+getUserId(context), openBank);
	}
	
	/**
	 * An empty or missing value and "0" both mean false; any other string, such as "1", means
	 * true. The flag checks for bindfBank, HFSystem, userCate and bankPsd below follow the same
	 * rule.
	 */
	public static boolean isOpenBank(Context context){
		prefs = getStore(context);
		if (TextUtil.isEmpty(prefs.getString("isOpenBank"+getUserId(context)))){
			return false;
		} else {
			if (prefs.getString("isOpenBank"+getUserId(context)).equals("0")){
				return false;
			} else {
				return true;
			}
		}
	}
	/**
	 * 绑定存管银行卡
	 */
	public static void setBindfBank(Context context,String bindfBank){
		prefs = getStore(context);
		prefs.putString("isBindfBank" + getUserId(context), bindfBank);
	}
	
	public static boolean isBindfBank(Context context){
		prefs = getStore(context);
		if (TextUtil.isEmpty(prefs.getString("isBindfBank"+getUserId(context)))){
			return false;
		} else {
			if (prefs.getString("isBindfBank"+getUserId(context)).equals("0")){
				return false;
			} else {
				return true;
			}
		}
	}
	
	public static void setHFSystemOpen(Context context,String hfSystem){
		prefs = getStore(context);
		prefs.putString("IsOpenHFSystem" + getUserId(context), hfSystem);
	}
	
	public static boolean isHFSystemOpen(Context context){
		prefs = getStore(context);
		if (TextUtil.isEmpty(prefs.getString("IsOpenHFSystem"+getUserId(context)))){
			return false;
		} else {
			if (prefs.getString("IsOpenHFSystem"+getUserId(context)).equals("0")){
				return false;
			} else {
				return true;
			}
		}
	}
	
	public static void setUserCate(Context context,String userCate) {
		prefs = getStore(context);
		prefs.putString("isUserCate" + getUserId(context), userCate);
	}
	
	public static boolean isUserCate(Context context) {
		prefs = getStore(context);
		if (TextUtil.isEmpty(prefs.getString("isUserCate" + getUserId(context)))) {
			return false;
		} else {
			if (prefs.getString("isUserCate" + getUserId(context)).equals("0")) {
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * 是否需要验证短信
	 */
	public static boolean isNeedCheckSms(Context context) {
		prefs = getStore(context);
		if (TextUtil.isEmpty(prefs.getString("IsNeedCheckSMS"+getUserId(context)))){
			return true;
		} else {
			if (prefs.getString("IsNeedCheckSMS"+getUserId(context)).equals("0")){
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * 设置银行卡密码是否设置了
	 */
	public static void setBankPsdSet(Context context,String psdSet){
		prefs = getStore(context);
		prefs.putString("isSetBankPsd" + getUserId(context), psdSet);
	}
	
	/**
	 * 银行密码是否设置了
	 */
	public static boolean isBankPsdSet(Context context){
		prefs = getStore(context);
		if (TextUtil.isEmpty(prefs.getString("isSetBankPsd"+getUserId(context)))){
			return false;
		} else {
			if (prefs.getString("isSetBankPsd"+getUserId(context)).equals("0")){
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * 设置真实姓名
	 */
	public static void setUserRealName(Context context,String realName){
		prefs = getStore(context);
		// Stored per user, unlike the global "real_name" that getRealName and getDisplayName read.
		prefs.putString("realName" + getUserId(context), realName);
	}
	
	/**
	 * 获取真实姓名
	 */
	public static String getUserRealName(Context context){
		prefs = getStore(context);
		return prefs.getString("realName" + getUserId(context));
	}
	
	/**
	 * 身份证号码
	 */
	public static void setIdcardNum(Context context,String idcardNum) {
		prefs = getStore(context);
		prefs.putString("idcard_num" + getUserId(context), idcardNum);
	}
	
	public static String getIdcardNum(Context context) {
		prefs = getStore(context);
		return prefs.getString("idcard_num" + getUserId(context));
	}
	
	public static void setBankAccountNum(Context context,String bankAccountNum) {
		prefs = getStore(context);
		prefs.putString("bankAccountNum" + getUserId(context), bankAccountNum);
	}
	
	public static String getBankAccountNum(Context context) {
		prefs = getStore(context);
		return prefs.getString("bankAccountNum" + getUserId(context));
	}
	
	
	
	/**
	 * 手机号
	 */
	public static void setMobile(Context context,String mobile) {
		prefs = getStore(context);
		// A global "mobile" key, separate from "userMobile", which the save methods write and
		// clearUserInfo blanks.
		prefs.putString("mobile", mobile);
	}
	
	public static String getMobile(Context context) {
		prefs = getStore(context);
		return prefs.getString("mobile");
	}
	
	/**
	 * 团队id
	 */
	public static void setTeamId(Context context,String teamId) {
		prefs = getStore(context);
		// A global key, not tied to userId, and not blanked by clearUserInfo.
		prefs.putString("teamId", teamId);
	}
	
	public static String getTeamId(Context context) {
		prefs = getStore(context);
		return prefs.getString("teamId");
	}
	
	@SuppressLint("SimpleDateFormat")
	public static boolean isNowTimeStale(Context context){
		String nowTime = getNowTime(context);
		try {
			if (TextUtils.isEmpty(nowTime.trim())) return false;
			return Long.parseLong(nowTime.trim()) < DateTimeUtil.getTimeStrToSecond("2017-02-13");
		} catch (Exception e) {
			
		}
		return false;
	}
	
	/**
	 * 获取每日时间区段
	 */
	public static String getDailyPeriodKey(){
		String key;
		int hour = 0;
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		key = sf.format(new Date(System.currentTimeMillis()));
		try {
			sf = new SimpleDateFormat("HH");
			hour = Integer.parseInt(sf.format(new Date(System.currentTimeMillis())));
		} catch (Exception e) {
			
		}
		if (hour >= 6 && hour < 12){
			key += "1";
		} else if (hour >= 12 && hour <= 18){
			key += "2";
		} else {
			key += "3";
		}
		return key;
	}
	
	/**
	 * Reads the int under "ASKTIME" with PreferenceStore's default for a missing key.
	 */
	public static int getAskTime(Context context){
		prefs = getStore(context);
		return prefs.getInt("ASKTIME");
	}
	
	/**
	 * The caller chooses the key. Nothing is added to it, so the value is shared across users.
	 */
	public static void setBooleanByKey(Context context,boolean sate,String key){
		prefs = getStore(context);
		prefs.putBoolean(key, sate);
	}
	
	public static boolean getBooleanByKey(Context context,String key){
		prefs = getStore(context);
		return prefs.getBoolean(key);
	}
	
	/**
	 * Keyed by the given account number followed by "nickName", not by the logged-in userId; for
	 * example, account "abc" uses "abcnickName". This lets several accounts keep values side by
	 * side.
	 */
	public static void setNickNameFor(Context context,String accountNum, String nickName) {
		prefs = getStore(context);
		prefs.putString(accountNum + "nickName", nickName);
	}
	
	public static String getNickNameFor(Context context,String accountNum) {
		prefs = getStore(context);
		return prefs.getString(accountNum + "nickName");
	}

	/**
	 * Same scheme as setNickNameFor, with the suffix "userHeader": account "abc" uses
	 * "abcuserHeader".
	 */
	public static void setUserHeaderFor(Context context,String accountNum, String userHeader) {
		prefs = getStore(context);
		prefs.putString(accountNum + "userHeader", userHeader);
	}
	
	public static String getUserHeaderFor(Context context,String accountNum) {
		prefs = getStore(context);
		return prefs.getString(accountNum + "userHeader");
	}
}
