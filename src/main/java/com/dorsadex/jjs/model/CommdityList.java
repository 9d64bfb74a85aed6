/*
 * Response listing CommdityDetailModel entries in a list that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class CommdityList  extends BaseResponse{
	public ArrayList<CommdityDetailModel> investp_list = new ArrayList<CommdityDetailModel>();
}
