/*
 * Plain holder of nine address strings, from province, city and area down to recipient and mobile,
 * with no validation.
 */
package com.dorsadex.jjs.model;

public class UserAddress {
     
	  public String city;
	 
	  public String area;
	  
	  public String province;
	
	  public String postcode;
	 
	  public String this_remark;
	  
	  public String mobile;
	  
	  public String recipient;
	  
	  public String adinfo_id;
	  
	  public String detail_ad;
	  
	 

}
