package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 绑定银行卡共用参数
 *
 */
public class BankInfoFont extends BaseResponse {

    /**
     * All fields hold the values exactly as received, including codes and flags.
     */
    public String bank_num;//银行卡号

    public String bank_code;//银行code

    public String bank_linenum;//联行号

    public String bank_name;//银行名称

    public String is_clear;//是否为清算系统用户  0无  1有
}
