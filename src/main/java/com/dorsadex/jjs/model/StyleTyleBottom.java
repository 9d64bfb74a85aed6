/*
 * Plain holder of string fields plus useRate, the only double, which is kept apart from the string
 * rate.
 */
package com.dorsadex.jjs.model;

public class StyleTyleBottom {
	public String product_id;
	public String title;
	public String day;
	public String money;
	public double useRate;
	public String content;
	public String rate;
	public String time;
	
	

}
