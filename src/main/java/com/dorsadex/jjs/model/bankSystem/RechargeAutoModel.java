package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 充值银行卡
 */
public class RechargeAutoModel  extends BaseResponse {
    /**
     * Unlike the other auto models, this class extends BaseResponse. bean2Map reads only declared
     * fields, so inherited fields never reach its map.
     */
    public String version;//版本号

    public String txCode;//交易代码

    public String instCode;//机构号

    public String bankCode;//银行代码

    public String txDate;//交易日期

    public String txTime;//交易时间

    public String seqNo;//流水号

    public String channel;//渠道类型  02-网页  03-手机浏览器 04-手机APP*/

    public String accountId;//存管系统账户

    public String cardBankCode;//银行编码

    public String name;//用户名

    public String idType;//证件类型 开户传ID

    public String idNo;//证件号

    public String mobile;//电话号

    public String cardNo;//卡号

    public String cardBankProvince;//卡银行所在省

    public String cardBankCity;//卡银行所在市

    public String cardBankNameCn;//中文名称

    public String cardBankNameEn;//英文名称

    public String txAmount;//发生额

    public String currency;//币种

    public String retUrl;//页面回调地址

    public String notifyUrl;//	后台回调地址

    public String acqRes;//	请求方保留域

    public String sign;//签名值

    /**
     * Only txAmount has accessors; other fields are accessed directly.
     */
    public void setTxAmount(String txAmount) { this.txAmount = txAmount;}

    public String getTxAmount() {
        return this.txAmount;
    }
}
