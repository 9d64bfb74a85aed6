package com.dorsadex.jjs.model.bankSystem;

/**
 * 进行网页设置密码设置表单
 */
public class SetPasswordAutoModel {
    /**
     * Only version has accessors. Unlike some sibling models, txCode has none.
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

    public String name;//用户名

    public String idType;//证件类型 开户传ID

    public String idNo;//证件号

    public String mobile;//电话号

    public String retUrl;//页面回调地址

    public String notifyUrl;//	后台回调地址

    public String acqRes;//	请求方保留域

    /**
     * There is no forgotPwdUrl here, unlike the invest and withdraw models.
     */
    public String sign;//签名值
}
