/*
 * Response with a messageList of Message items that starts empty, not null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class MessageList extends BaseResponse {
    public ArrayList<Message> messageList = new ArrayList<Message>();
}
