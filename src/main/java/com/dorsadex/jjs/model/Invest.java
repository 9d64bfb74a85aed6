/*
 * Holds one investment record with every value, amounts, counts and status codes alike, as a
 * string, and the creation time as a DateModel. Nothing here converts or checks these values.
 */
package com.dorsadex.jjs.model;

/**
 * 投资款实体<br/>
 */
public class Invest extends BaseResponse {
    // 投资金额<br/>
    public String invest_price;
    public String btransfer_id;
    // 借款ID<br/>
    public String borrow_id;
    // 借款名称<br/>
    public String caption;
    // 投资类型<br/>
    // 1为初始投资，2为续投，3为既初始投资又为续投<br/>
    public String invest_type;
    /**
     * Like every flag here this is a string, so checks must compare string values, not numbers.
     */
    public String is_transfer_invest;
    public String transfer_id;
    // 昵称<br/>
    public String nick_name;
    // 投资时间<br/>
    public DateModel create_time;
    // 已回款的本金<br/> 
    public String invest_paid;
    // 回款总额 <br/>
    public String amount;
    // 投资的本金<br/>
    public String invest_amount;
    // 投资人是否开启自动跟投<br/>
    public String is_investauto;
    // 借款渠道<br/>
    public String channel;
    // 状态(0-初始（默认），1-已通过，2-未通过，3-还款中，4-满标，5-提前结清，6-逾期，7-流标，8-等待处理，11-审核中)<br/>
    public String nstatus;
    // 总还款期数<br/>
    public String term_total;
    // 投资记录ID<br/>
    public String invest_id;
    public String td_id;
    // 已还款期数<br/>
    public String term_paid;
    //合同地址
    public String contract_path;
}
