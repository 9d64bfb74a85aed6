/*
 * Holds a group member's id, picture, names and remark, and picks one label to show from them.
 */
package com.dorsadex.jjs.model;

import com.standard.kit.text.TextUtil;

/**
 * 用户修改借款审核模型<br/>
 */
public class GroupMember {
    /**
     * 用户ID
     */
    public String user_id;
    /**
     * 用户头像
     */
    public String head_pic;
    /**
     * 用户昵称
     */
    public String nick_name;
    /**
     * 备注
     */
    public String remark;
    /**
     * 账号
     */
    public String user_name;

    /**
     * Falls back in order: remark unless TextUtil.isEmpty says it is empty, then nick_name by the
     * same test, else user_name as it is, even if null; e.g. no remark and nick_name "abc" gives
     * "abc".
     */
    public String getRemarkStr() {
        if (TextUtil.isEmpty(remark)) {
            if (TextUtil.isEmpty(nick_name)) {
                return user_name;
            } else {
                return nick_name;
            }
        } else {
            return remark;
        }
    }

}
