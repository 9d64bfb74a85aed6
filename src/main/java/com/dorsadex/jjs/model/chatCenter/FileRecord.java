/*
 * Response wrapper whose shared-file list holds plain strings rather than ChatFile objects, and
 * starts empty.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 消息中心类，用户分享文件记录
 * 
 * 
 */
public class FileRecord extends BaseResponse {
	public ArrayList<String> chatFileList = new ArrayList<String>();
}
