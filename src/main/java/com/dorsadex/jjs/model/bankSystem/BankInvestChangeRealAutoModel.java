package com.dorsadex.jjs.model.bankSystem;

/**
 * Debt-transfer counterpart of BankInvestAutoModel; it has no sign field but adds the original
 * order and transfer amounts.
 */
public class BankInvestChangeRealAutoModel {
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }

    public String getTxCode() {
        return this.txCode;
    }

    public String version;//版本号

    public String txCode;//交易代码

    public String instCode;//机构号

    public String bankCode;//银行代码

    public String txDate;//交易日期

    public String txTime;//交易时间

    public String seqNo;//流水号

    public String channel;//渠道类型  02-网页  03-手机浏览器 04-手机APP*/

    public String accountId;//存管系统账户

    public String txAmount;//本次出让金额

    public String txFee;//债转手续费

    public String orderId;//订单号

    public String orgOrderId;//原始委托订单号

    public String orgTxAmount;//原始债权面额

    public String tsfAmount;//本次承接金额

    /**
     * Holds a platform customer number, so it cannot be swapped with accountId.
     */
    public String forAccountId;//原债权人平台客户号(非存管系统账户ID)

    public String productId;//产品ID

    public String retUrl;//页面回调地址

    public String notifyUrl;//后台回调地址

    public String acqRes;//请求方保留域

    public String forgotPwdUrl;//忘记密码跳转url
}
