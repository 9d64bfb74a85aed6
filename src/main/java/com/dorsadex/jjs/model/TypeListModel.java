/*
 * Extends BaseResponse with typeList and proList, two MoneyDetailModel lists that start empty.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class TypeListModel extends BaseResponse {
	 public ArrayList<MoneyDetailModel> typeList = new ArrayList();
	 public ArrayList<MoneyDetailModel> proList = new ArrayList();
}
