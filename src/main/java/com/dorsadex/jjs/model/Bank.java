/*
 * One bank entry with its code, name, number, two limits, a status and a system id, all as
 * strings.
 */
package com.dorsadex.jjs.model;

public class Bank extends BaseResponse {
	public String bank_code;
	public String bank_name;
	public String bank_num;
	public String day_limit;
	public String sing_limit;
	public String nstatus;
	public String sysbank_id;
	
}
