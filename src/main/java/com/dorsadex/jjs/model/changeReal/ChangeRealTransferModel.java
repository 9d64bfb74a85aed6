package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.DateModel;

/**
 * 可转让 可投 已投债权共用 model
 */
public class ChangeRealTransferModel  {
    /**
     * Used by all three lists in ChangeRealLists. Unlike most models here, it does not extend
     * BaseResponse.
     */
    public String transfer_id;//转让ID
    public String btransfer_id;//投资ID
    public String caption;//投资名称
    public String borrow_id;//投资项目名称
    public String amount_expect;//可转让金额
    public String transfer_amount;//录入转让金额
    public String term_remain;//剩余期限
    public String term_total;//总期限
    public String fee_debt_real;//到账金额
    public DateModel transfer_time;//转让时间
    public String invest_id;//投资id
    public DateModel invest_time;//投资时间
    public String invest_amount;//投资金额
    public String invest_amount_remain;//剩余投资金额
    /**
     * amount has the same note as invest_amount, yet the two are separate fields.
     */
    public String amount;//投资金额
    public DateModel transfer_finish_time;//债权结束时间
    public String invest_amount_invested;//已投金额
    public String days_remain;//距到期天数
    public String pay_flag;//付款方式
    public String contract_url;//合同链接
    public String transfer_price_remain;//已转让剩余金额
    public String transfer_price_invested;//已转让已投金额
    public String transfer_price;//已转让转让金额
    public String transfer_price_real;//已转让实际转让金额
}
