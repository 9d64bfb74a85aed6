/*
 * Response with a message type and its content, both as strings.
 */
package com.dorsadex.jjs.model;

public class MessageModel extends BaseResponse {
     public String  mess_type;//消息类型
     public String  context;//消息内容
}
