/*
 * Extends BaseResponse with userInvestList, an initially empty list of Invest entries.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class UserInvestList extends BaseResponse {
	public ArrayList<Invest> userInvestList = new ArrayList<Invest>();
}
