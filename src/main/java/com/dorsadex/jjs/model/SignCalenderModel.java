/*
 * Extends BaseResponse with three SignInDateModel lists and two strings; each list is created
 * empty, so it is non-null until reassigned.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class SignCalenderModel extends BaseResponse {
	public ArrayList<SignInDateModel> signinaList = new ArrayList<SignInDateModel>();
	public ArrayList<SignInDateModel> signinbList =  new ArrayList<SignInDateModel>();
	public ArrayList<SignInDateModel> signincList = new ArrayList<SignInDateModel>();
	public String days_need_first;
	public String days_need_end;
}
