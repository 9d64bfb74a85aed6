/*
 * Extends BaseResponse with memberInfoAdList, an initially empty list of UserAddress.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class UserAddressList extends BaseResponse {
	public ArrayList<UserAddress> memberInfoAdList = new ArrayList<UserAddress>();
}
