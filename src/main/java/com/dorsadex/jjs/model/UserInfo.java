/*
 * Extends BaseResponse with thirteen profile fields, every one a String, dates, age and password
 * included, so no format or range is checked here.
 */
package com.dorsadex.jjs.model;

public class UserInfo extends BaseResponse{
	  public String userName;
	  public String mobileNo;
	  public String password;
	  public String lastLoginTime;
	  public String registerDate;
	  public String diliverymanId;
	  public String realName;
	  public String age;
	  public String nickName;
	  public String gender;
	  public String birthday;
	  public String photoPath;
	  public String areaId;
}
