/*
 * Response for a debt-transfer purchase screen: the transferor, the original project's rate and
 * terms, the latest repayment, the amount and discount figures, and a list of protocols.
 */
package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.DateModel;
import com.dorsadex.jjs.model.MarkProtocolList;

import java.util.ArrayList;

public class ChangeFontUIModel extends BaseResponse{
    public String transfer_contract;//转让人名称
    public String invest_apr;//原投资项目年化率
    public String borrow_remain_term;//原投资项目剩余期限
    public String borrow_term_total;//原投资项目总期限
    /**
     * This and detail_recent_date are DateModel objects, while every other scalar field here is a
     * string.
     */
    public DateModel borrow_end_date;//截止时间
    public String detail_recent_amount;//最近一期还款金额
    public DateModel detail_recent_date;//最近一期还款时间
    public String transfer_buy_apr;//加息金额
    public String invest_remain_amount;//转让投资份数
    public String investAmount;//	本次投资金额
    public String fairAmount;//债权面额
    public String rateDebtAmount;//	折让率（100元面额折让金额）
    public String transferRealAmount;//	预剩金额
    public String transferReward;//	转让奖励
    public String pay_flag;//付款方式
    public String caption;//	产品名称
    public String buy_transfer_days;//剩余转让天数
    public String days_remain;//距到期天数
    public String invest_id;//	投资id
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<MarkProtocolList> protocolList = new ArrayList<>();

}
