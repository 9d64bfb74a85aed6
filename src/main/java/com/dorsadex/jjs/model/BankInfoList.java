/*
 * Response with a balance string and a list of Bank entries that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class BankInfoList extends BaseResponse{
	public String balance;
	public ArrayList<Bank> bankList = new ArrayList<Bank>();
}
