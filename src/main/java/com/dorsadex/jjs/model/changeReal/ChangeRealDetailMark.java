package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * Status, type and flag fields are code strings; compare them as text, not as numbers.
 */
public class ChangeRealDetailMark extends BaseResponse {
    public String borrow_id;//标的id
    public String borrow_apr;//年距利率
    public String borrow_days;//	标的天数
    public String btransfer_id;//	债权id
    public String can_invest_price;//可投金额
    public String borrow_guarantee;//保障方式
    public String caption;//产品名称
    public String carry_interest_type;//付款方式
    public String transfer_price;//转让金额
    public String transfer_price_remain;//转让剩余金额
    public String transfer_buy_apr;//额外收益
    public String days_remain;//到期天数
    public String transfer_invest_num;//投资份数
    public String transfer_status;//标签 0全部，1可投资，2转让中，3已转让，4已收回，5已取消，6转让已取消
    public String transfer_type;//转让方式 0 普通 1 自动 2垫付
    /**
     * This rate already includes the extra yield, so do not add transfer_buy_apr again.
     */
    public String interest_tt;//	收益率(利率和额外的收益率）
    public String is_more_flag;//是否多标
    public String is_short_flag;//是否短贷
    public String pay_type;// 	还款方式
    public String is_1an;//是否1.0
    public String lost_type;//是否丢失	lost_type  0没有丢失 1丢失
    public String transfer_id;//债权id
    public String invest_amount_all;//	  	投资金额(包含额外收益)
    public String invest_demand;//投资要求
    public String ce_ping;//是否为测评标，‘1’为测评标，‘0’不是测评标，’2‘ 为掌柜密友，’5‘是投资标
    public String raise_days;
    public String fair_amount;//债权面额
    /**
     * One string carries the announcement, type and investability together; this class does not
     * define its layout.
     */
    public String transfer_show_type;//转让公告,转让类型（0债权转让，1保本保息）,是否可投（1可投，0不可投）
    public String transfer_process;//转让进度
}
