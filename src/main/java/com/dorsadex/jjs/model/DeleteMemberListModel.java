/*
 * Data on one member removed from a team, all as strings, including ids, names, a verification
 * flag and an avatar path.
 */
package com.dorsadex.jjs.model;

public class DeleteMemberListModel extends BaseResponse {

    public String member_mobile;// 剔出成员手机号

    public String member_userId;// 剔出成员id

    public String member_realName;// 剔出成员真实姓名

    public String member_userName;// 剔出成员用户名

    public String member_showName;// 剔出成员showname(member_mobile：就是成员手机号)

    public String member_real_flag;// 剔出成员认证标识0未认证1已认证

    public String member_logo_src;// 剔出成员图片地址
}
