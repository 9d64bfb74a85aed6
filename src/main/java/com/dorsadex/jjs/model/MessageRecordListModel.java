/*
 * One chat record row: sender member fields, the last message text and date strings, and
 * time_show_flag, which says whether its time is shown. Every field is a String, including flags
 * and ids that MemberAllListBean keeps as int.
 */
package com.dorsadex.jjs.model;

public class MessageRecordListModel extends BaseResponse {
    public String member_showName;
    public String member_mobile;
    public String member_userId;
    public String member_userName;
    public String member_realName;
    public String is_captain;//               ": 1,
    public String member_real_flag;//                ": 2,
    public String member_logo_src;
    public String create_date;//              ": '2016-08-01',
    public String create_time;//              ": '00:00:49'
    public String info_content;// 最后一句话
    public String create_desc;// 日期描述 昨天,今天
    public String time_show_flag;// 时间是否显示  1显示 当前队员的 本天 和 上一条不是同一天 时显示  0不显示
    public String user_id;// 组队的user_id
}
