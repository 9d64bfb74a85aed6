/*
 * Message board response like BoardInfo but built on BaseResponse, so the status, session and
 * timestamp fields are inherited. It adds mobile, CDN, QR, invite and team fields plus a list of
 * posts whose InfoBean has no info_content field.
 */
package com.dorsadex.jjs.model;

import java.util.List;

/**
 * 留言板信息
 */
public class BoardInfoNew extends BaseResponse {
    /**
     * ret_code : 000000
     * ret_desc : 查询成功!
     * qr_code : qrcode/20170126168.png
     * team_id : 168
     * in_team_flag : 1
     * is_captain : 1
     */

    public String mobile;
    public String cdn_path;
    public String qr_code;
    public String invite_code;
    public int team_id;
    public int in_team_flag;
    public int is_captain;
    public List<InfoBean> infoList;


    /**
     * ret_code must be non-null here; when it is set, the result matches the inherited isSuccess.
     */
    public boolean isOk() {
        return ret_code.equals("000000");
    }

    /**
     * True only when infoList is non-null and holds at least one post.
     */
    public boolean nonEmpty() {
        return infoList != null && !infoList.isEmpty();
    }

    /**
     * One board entry's metadata: its creation time and labels, the member's ids, names and avatar
     * path, and flags.
     */
    public static class InfoBean {
        /**
         * time_show_flag : 0
         * create_time : 2017-03-30 17:17
         * create_date : 1天前
         * create_desc : 创建
         * member_realName :
         * member_showName : 展示是优先展示手机号备注 ，否则用用户昵称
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
    }
}
