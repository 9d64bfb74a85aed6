/*
 * Response model holding a borrow id, a total amount and a caption, all as strings.
 */
package com.dorsadex.jjs.jxplan.entity;

import com.dorsadex.jjs.model.BaseResponse;

public class JxPlanCheckAllBorrowEntity extends BaseResponse {
    public String borrowId;// 相关借款ID
    public String amount;// 总价格
    public String caption;  // deptsName
}
