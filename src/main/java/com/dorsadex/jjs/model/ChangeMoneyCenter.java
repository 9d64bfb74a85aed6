/*
 * One debt transfer order row; all money values are strings, so any arithmetic needs them parsed
 * first.
 */
package com.dorsadex.jjs.model;

public class ChangeMoneyCenter extends BaseResponse {

    public String show_name;
    public String detail_id;// 订单id
    public String invest_price;// 债转本金
    public String invest_price_real;// 债转实际本金
    public String invest_amount;// 待收本金
    public String invest_txFee;// 债转费
    public DateModel invest_time;
    public String invest_contract;

}
