/*
 * Response for the debt-transfer invest screen: the guarantee, name, contract and type, the amount
 * left to invest, the minimum shares, the user's balance and the protocols.
 */
package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.MarkProtocolList;

import java.util.ArrayList;

public class DoInvestChangeUI extends BaseResponse{
    public String borrow_guarantee;	//保障途径
    public String caption;//标名
    public String is_auth_sign;//是否授权
    public String transfer_contract;//合同id
    public String transfer_type;//转让类型
    public String is_1an;//是否1.0标
    public String transfer_price_remain;//可投总金额
    public String transfer_buy_apr;//加息金额
    public String days_remain;//剩余期限
    public String invest_min_limit;//最小投资份数
    public String balance_amount;//可用余额
    public String transfer_id;//转让id
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<MarkProtocolList> protocolList = new ArrayList<>();//协议列表
}
