/*
 * Plain reply fields without BaseResponse, plus isOk for testing the return code.
 */
package com.dorsadex.jjs.model;

public class SendBoardResp {
	public String ret_code;
	public String ret_desc;
	public String APP_SESSION_KEY;
	public long nowStamp;
	public String mobile;
	public String qr_code;
	public String invite_code;
	public int team_id;
	public String cdn_path;
	public int in_team_flag;

	public int is_captain;
	
	/**
	 * True only when ret_code is exactly "000000"; a null ret_code throws NullPointerException
	 * because equals is called on it.
	 */
	public boolean isOk(){
		boolean result = false;
		if (ret_code.equals("000000")) {
			result = true;
		}
		return result;
	}

}
