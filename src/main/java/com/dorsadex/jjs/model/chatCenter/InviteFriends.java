/*
 * Invite-list entry with user identity, contact and selection fields; getUserName picks which name
 * to display.
 */
package com.dorsadex.jjs.model.chatCenter;

import com.dorsadex.jjs.model.BaseResponse;
import com.standard.kit.text.TextUtil;

/**
 * 圈子类，邀请好友
 * 
 * 
 */
public class InviteFriends extends BaseResponse {
    public String invite;
    public String invest;
    public String user_id;
    public String user_name;
    public String head_pic;
    public String mobile;
    /**
     * Selection flag stored as an int; it is 0 until set.
     */
    public int isSelected;
    public String nick_name;

    /**
     * Returns the first of real_name, nick_name and user_name that TextUtil.isEmpty does not
     * reject; user_name is returned even when it is empty.
     */
    public String getUserName() {
        if (!TextUtil.isEmpty(real_name)) {
            return real_name;
        } else if (!TextUtil.isEmpty(nick_name)) {
            return nick_name;
        } else {
            return user_name;
        }
    }
}
