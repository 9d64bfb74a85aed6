/*
 * Same fields as OpenUniteBank, but retList is public and starts as an empty list, not null unless
 * reassigned.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class OpenUniteBankList extends BaseResponse{
	public String province;
	public String city;
	public String bank;
	public String bankNum;
	public String page;
	public String key;
	public ArrayList<OpenUniteList> retList = new ArrayList<OpenUniteList>();
}
