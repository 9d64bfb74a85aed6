package com.dorsadex.jjs.model.bankSystem;

/**
 * 投资及显示 界面
 */
public class BankInvestAutoModel {
    /**
     * Only version and txCode have accessors; every other field is read and written directly.
     */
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

    /**
     * bean2Map uses declared field names as map keys, so renaming a field changes the key it
     * produces.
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

    public String productId;//产品Id

    /**
     * Amounts are strings, so no rounding or number formatting happens in this class.
     */
    public String txAmount;//投资金额

    public String txFee;//投资手续费

    public String bonusAmount;//加息金额

    public String frzFlag;//费用冻结金额

    public String retUrl;//页面回调地址

    public String notifyUrl;//	后台回调地址

    public String acqRes;//	请求方保留域

    public String sign;//签名值

    public String forgotPwdUrl;//忘记密码跳转url

    public String orderId;	//加息订单id

    public String bonusFlag;	//加息标志
}
