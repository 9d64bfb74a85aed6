/*
 * Contact-book result split into two lists, one for registered users and one for unregistered
 * users. Each list starts empty, so callers can iterate over it before it is filled.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.RegisterUser;
import com.dorsadex.jjs.model.UnregisteUserr;

import java.util.ArrayList;

/**
 * 通讯录列表的数据
 * 
 * 
 */
public class MobileList extends BaseResponse {
	public ArrayList<RegisterUser> registerList = new ArrayList<RegisterUser>();// 已经注册的用户
	public ArrayList<UnregisteUserr> unRegisterList = new ArrayList<UnregisteUserr>();// 未注册的用户
}
