package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 银行体系总资产Modle
 */
public class TotalMoneyModel extends BaseResponse {

    /**
     * Total and component balances arrive as separate strings; this class neither sums nor checks
     * them.
     */
    public String accountTotal;//总资产(元)

    public String bank_frozen_bal;//成都银行冻结金额

    public String bank_loanAmount;//成都银行在途金额

    public String bank_loanInterest;//成都银行借贷利息金额

    public String bank_balance;//成都银行余额

    public String hf_balance;//自由余额

    public String invest_style;//投资方式

    public String hf_loanAmount;//汇付在途资金

    public String hf_loanInterest;//汇付借贷资金

    public String hf_frozen_bal;//汇付冻结资金

    public String isClear;//是否是旧交易 (“0” 旧交易 “1”新交易)
}
