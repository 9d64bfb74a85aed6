package com.dorsadex.jjs.model.bankSystem;

/**
 * Withdrawal fields. Among these models only this one has cardBankCnaps and routeCode.
 */
public class WithDrawAutoModel {
    /**
     * Only version has accessors.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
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

    public String idType;//证件类型 开户传ID

    public String idNo;//证件号

    public String name;//用户名

    public String mobile;//电话号

    public String cardNo;//卡号

    public String cardBankCode;//银行编码

    public String cardBankProvince;//卡银行所在省

    public String cardBankCity;//卡银行所在省机构

    public String cardBankCnaps;//联行号

    public String cardBankNameCn;//中文全称

    public String cardBankNameEn;//英文

    /**
     * txAmount and txFee are separate strings; nothing here derives one from the other.
     */
    public String txAmount;//发生额

    public String txFee;//费用

    public String routeCode;//渠道

    public String retUrl;//页面回调地址

    public String notifyUrl;//	后台回调地址

    public String acqRes;//	请求方保留域

    public String sign;//	签名值

    public String forgotPwdUrl;//忘记密码跳转url
}
