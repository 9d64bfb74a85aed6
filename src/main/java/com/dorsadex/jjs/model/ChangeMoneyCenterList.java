/*
 * Debt transfer summary: a product caption and totals as strings, plus a list of per-order
 * ChangeMoneyCenter rows that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class ChangeMoneyCenterList extends BaseResponse {

    public ArrayList<ChangeMoneyCenter> transfer_detail_list = new ArrayList<>();

    public String caption;// 产品名称
    public String transfer_price_real;// 待收款(用户实际款项)
    public String transfer_price_invested;// 已投资金额
    public String invest_amount_invested;// 已收款(待收本金)
    public String fee_debt_real;// 债转费(债转费（转让人实收）)

}
