/*
 * Extends BaseResponse with accountLogList, an initially empty list of UserMoney entries.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class UserMoneyList extends BaseResponse{
	public ArrayList<UserMoney> accountLogList =  new ArrayList<UserMoney>();
}
