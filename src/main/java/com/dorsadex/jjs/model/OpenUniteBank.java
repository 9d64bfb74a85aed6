/*
 * Extends BaseResponse with query fields and a retList that is package-private, unlike
 * OpenUniteBankList's public one.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class OpenUniteBank  extends BaseResponse{
	public String province;
	public String city;
	public String bank;
	public String bankNum;
	public String page;
	public String key;
	
	ArrayList<OpenUniteList> retList  = new ArrayList<OpenUniteList>();
}
