/*
 * Extends BaseResponse with one image string; StarDetailModel keeps these in pic_list.
 */
package com.dorsadex.jjs.model;

public class StarDetailPic extends BaseResponse {
	public String image;
}
