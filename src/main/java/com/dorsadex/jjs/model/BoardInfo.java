/*
 * Message board response that does not extend BaseResponse, so it declares its own ret_code,
 * session key and a long timestamp. It carries team, QR and invite data plus a list of InfoBean
 * posts; isOk checks the status code and nonEmpty tells whether any posts arrived.
 */
package com.dorsadex.jjs.model;

import java.util.List;

/**
 * 留言板信息
 */
public class BoardInfo {
    /**
     * ret_code : 000000
     * ret_desc : 查询成功!
     * nowStamp : 1490869771
     * qr_code : qrcode/20170126168.png
     * team_id : 168
     * in_team_flag : 1
     * is_captain : 1
     */
    public String ret_code;
    public String ret_desc;
    public String APP_SESSION_KEY;
    public long nowStamp;
    public String mobile;
    public String cdn_path;
    public String qr_code;
    public String invite_code;
    public int team_id;
    public int in_team_flag;
    public int is_captain;
    public List<InfoBean> infoList;


    /**
     * Calls equals on ret_code directly, so ret_code must be set before this is called.
     */
    public boolean isOk() {
        return ret_code.equals("000000");
    }

    /**
     * False for both a missing and an empty infoList, so callers need no separate null check.
     */
    public boolean nonEmpty() {
        return infoList != null && !infoList.isEmpty();
    }

    /**
     * One post on the board: its creation time and display labels, the posting member's ids, names
     * and avatar path, flags, and the post text in info_content.
     */
    public static class InfoBean {
        /**
         * time_show_flag : 0
         * create_time : 2017-03-30 17:17
         * create_date : 1天前
         * create_desc : 创建
         * member_realName :
         * member_logo_src : userhead/20151208080453987.png
         * member_real_flag : 0
         * is_captain : 1
         */

        public int user_id;
        public int time_show_flag;
        public String create_time;
        public String create_date;
        public String create_desc;
        public String member_mobile;
        public int member_userId;
        public String member_realName;
        public String member_userName;
        public String member_showName;
        public String member_logo_src;
        public int member_real_flag;
        public int is_captain;
        public String info_content;
    }
}
