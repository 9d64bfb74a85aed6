/*
 * Response wrapper holding the ranking entries in friendList, which starts as an empty list.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

/**
 * 排行榜前三的战绩传递实体类
 *
 *
 */
public class THMonthAndAmountRequestList extends BaseResponse {
    public ArrayList<THMonthAndAmountRequest> friendList = new ArrayList<>();
}
