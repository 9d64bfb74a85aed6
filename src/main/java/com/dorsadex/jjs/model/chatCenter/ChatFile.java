/*
 * Holds one shared file's URL as a plain public field.
 */
package com.dorsadex.jjs.model.chatCenter;

/**
 * 消息中心类，用户分享文件记录
 * 
 * 
 */
public class ChatFile {
	public String file_url;
}
