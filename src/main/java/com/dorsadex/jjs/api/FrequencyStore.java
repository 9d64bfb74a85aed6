/*
 * Keeps a once-a-day flag per action and per user in the "frequencyInfo" preference store. The
 * store is created lazily from the first context passed in and then reused.
 */
package com.dorsadex.jjs.api;

import android.content.Context;

import com.dorsadex.jjs.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FrequencyStore {

	public  static PreferenceStore store;

	private static PreferenceStore getStore(Context context){

		if(store==null){

			store=new PreferenceStore(context, "frequencyInfo");
		}

		return store;
	}

	private static String todayDate(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String date = formatter.format(new Date());
		return date;
	}

	public static void recordDailyAction(Context context ,String actionName){
		store=getStore(context);
		// The key joins the action name, the user id and the yyyy-MM-dd date with no separator. A
		// new day gives a new key, so the flag clears when the device's date changes.
		String key=actionName+UserSession.getUserId(context)+todayDate();
		store.putString(key, "1");
	}

	public static boolean isDailyActionAllowed(Context context ,String actionName){
		store=getStore(context);
		String key=actionName+UserSession.getUserId(context)+todayDate();
		String value=store.getString(key);

		// Only a stored "1" blocks the action; a missing key allows it.
		if("1".equals(value)){
			return false;
		}
		return true;
	}
}
