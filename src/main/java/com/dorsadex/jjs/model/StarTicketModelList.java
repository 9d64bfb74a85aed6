/*
 * Extends BaseResponse with only starWelfareList, an initially empty StarTicketModel list.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class StarTicketModelList extends BaseResponse {

	public ArrayList<StarTicketModel> starWelfareList =  new ArrayList<StarTicketModel>();
}
