/*
 * Response holding privilege entries in a list that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class AutoBidJXQList extends BaseResponse {
	public ArrayList<AutoBidJXQEntity> privilegeList = new ArrayList<>();

}
