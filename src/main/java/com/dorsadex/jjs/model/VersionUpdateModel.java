/*
 * Extends BaseResponse with four strings; versionCode and isVersion are held as text, not as
 * numbers or booleans.
 */
package com.dorsadex.jjs.model;

public class VersionUpdateModel extends BaseResponse{
	public String versionCode;
	public String versionUrl;
	public String versionDesc;
	
	public String isVersion;
}
