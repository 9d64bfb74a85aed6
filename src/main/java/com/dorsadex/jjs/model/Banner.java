/*
 * Banner entry holding an image, a link url and a title.
 */
package com.dorsadex.jjs.model;

/**
 * 头部banner
 * 
 * 
 */
public class Banner extends BaseResponse{

	public String image;
	public String url;
	public String title;
}
