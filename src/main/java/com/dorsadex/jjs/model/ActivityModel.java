/*
 * One activity list entry, holding a link address, a title text and an image address.
 */
package com.dorsadex.jjs.model;

public class ActivityModel extends BaseResponse {
	public String image_url;// h5地址
	public String image_title;// 文字标题，超越键盘的幸福
	public String image_src;// 图片地址
	
	
}
