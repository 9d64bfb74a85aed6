/*
 * Common fields that the models here inherit: a status code and message, a session key, a
 * timestamp, the user's account setup flags, and the auto-bid condition string.
 */
package com.dorsadex.jjs.model;

import com.standard.kit.text.TextUtil;

public class BaseResponse {

    public String ret_code;
    public String ret_desc;
    public String APP_SESSION_KEY;
    public String nowStamp;
    public String user_cate;// 注册用户角色
    public String is_bank_card;// 是否绑定银行卡：0、未绑定；1、已绑定
    public String is_open_bank;// 是否开通交易所： 0、未绑定；1、已绑定
    public String is_open_chinapnr;// 是否开通汇付：0、未绑定；1、已绑定
    public String is_set_passwd;// 是否设置交易密码：0、未绑定；1、已绑定
    public String jx_bank_account_no;

    public String autoMapStr;// 自动会员和自动投标排队条件
    public String real_name;

    /**
     * The emptiness check runs first, so equals is reached only for a non-empty code; any other
     * code, such as "100001", gives false.
     */
    public boolean isSuccess() {
        return !TextUtil.isEmpty(ret_code) && ret_code.equals("000000");
    }
}
