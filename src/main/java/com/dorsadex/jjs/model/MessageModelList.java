/*
 * Response with a messBoardList of MessageModel items, initially empty.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class MessageModelList extends BaseResponse {
    public ArrayList<MessageModel> messBoardList =new ArrayList<MessageModel>();
}
