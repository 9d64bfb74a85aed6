/*
 * Holds one team member's details as strings, plus four booleans of row state that are not among
 * the sample keys.
 */
package com.dorsadex.jjs.model;

public class GetMemberListModel extends BaseResponse {

    /**
     * member_userId : 100055
     * member_real_flag : 0
     */
    public String member_logo_src;
    public String member_mobile;
    public String member_userName;
    public String member_userId;
    public String member_realName;
    public String member_showName;
    public String member_real_flag;
    public String is_captain;

    /**
     * The row state starts with swipeEnable true and openLeft, pendingDelete and isShowDelete
     * false.
     */
    public boolean swipeEnable=true;
    public boolean openLeft=false;
    public boolean pendingDelete=false;
    public boolean isShowDelete=false;

}
