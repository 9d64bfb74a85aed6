/*
 * Carries a single string flag that tells whether new notifications exist.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 是否有新的消息通知实体(通知消息的item)
 * 
 * 
 */
public class NewRequestMsg extends BaseResponse {
    public String msg_stat;// 是否有新消息
}
