/*
 * One entry in the top-three ranking: user id, names, mobile, invest value and avatar, all as
 * strings.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 前三甲战绩实体类
 *
 *
 */
public class THMonthAndAmountRequest extends BaseResponse {
    public String user_id;
    public String user_name;
    public String nick_name;
    public String mobile;
    public String invest;
    public String head_pic;
}
