package com.dorsadex.jjs.model.bankSystem;

import com.dorsadex.jjs.model.BaseResponse;

/**
 * 银行共用参数
 * 删除银行卡，绑定银行卡，开户用
 */
public class BankSystemModel extends BaseResponse {

    /**
     * Unlike the other models, this one carries the request fields flat rather than under autoMap.
     */
    public String post_url; //跳转请求路径

    public String txCode;//交易代码

    public String instCode;//机构号

    public String bankCode;//银行代码

    public String txDate;//交易日期

    public String txTime;//交易时间

    public String seqNo;//流水号

    public String channel;//渠道类型  02-网页  03-手机浏览器 04-手机APP*/

    public String accountId;//存管系统账户

    public String name;//用户名

    public String acctUse;//账户用途
    //暂时固定传“M”(余额管理)

    public String idType;//证件类型 开户传ID

    public String idNo;//证件号

    public String mobile;//电话号

    public String email;//	邮箱

    public String cardNo;//卡号

    public String retUrl;//页面回调地址

    public String notifyUrl;//	后台回调地址

    public String acqRes;//	请求方保留域

    public String sign;//签名值

    /**
     * Error fields sit beside the request fields in the same response object.
     */
    public String retCode;//error  结果 错误码

    public String errorMessage;//效验错误

    
    /**
     * Declared last but still a declared field, so bean2Map includes it.
     */
    public String version;//版本号
}
