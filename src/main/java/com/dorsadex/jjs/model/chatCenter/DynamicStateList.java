/*
 * Response wrapper holding a list of DynamicState posts, which starts as an empty list.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 圈子类，动态列表
 * 
 * 
 */
public class DynamicStateList extends BaseResponse {
	public ArrayList<DynamicState> dynamicList = new ArrayList<DynamicState>();
}
