/*
 * Response listing borrow classes as MoneyDetailModel entries; the list starts empty rather than
 * null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class AutoBidBorrowTypeList extends BaseResponse {
	public ArrayList<MoneyDetailModel> borrowClassList = new ArrayList<MoneyDetailModel>();
}
