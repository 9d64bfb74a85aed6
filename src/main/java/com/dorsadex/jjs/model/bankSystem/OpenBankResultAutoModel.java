package com.dorsadex.jjs.model.bankSystem;

/**
 * Same fields as SetPasswordAutoModel, plus accessors for txCode.
 */
public class OpenBankResultAutoModel {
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

    public String name;//用户名

    public String idType;//证件类型 开户传ID

    public String idNo;//证件号

    public String mobile;//电话号

    public String retUrl;//页面回调地址

    public String notifyUrl;//	后台回调地址

    public String acqRes;//	请求方保留域

    /**
     * This class only carries sign; nothing here computes or checks it.
     */
    public String sign;//签名值

}
