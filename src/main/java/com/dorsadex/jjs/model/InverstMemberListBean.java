/*
 * One row of a member list that can also be a group heading: isText marks a heading row that uses
 * label and type, while other rows use the member fields.
 */
package com.dorsadex.jjs.model;

public class InverstMemberListBean {


    /**
     * member_userId : 100052
     * sign_nstatus : 1
     * member_real_flag : 1
     * index_flag : 1
     * is_captain:1
     */

    public String member_realName;
    public int member_userId;
    public int sign_nstatus;
    public String member_showName;
    public String member_logo_src;
    public String member_mobile;
    public String member_userName;
    public int member_real_flag;
    public int index_flag;
    public int is_captain;

    //用来记录是否显示为分组。true:显示为分组的文字
    public boolean isText;
    //是用来记录是否已经签约。1：投资入股 2：已签约 3：已追加投资
    public int type;
    //分组显示的文字
    public String label;


    /**
     * This is the only declared constructor, so there is no no-argument one; it sets just the
     * three row fields and leaves every member field at 0 or null.
     */
    public InverstMemberListBean(boolean isText, String label, int type){
        this.isText=isText;
        this.type=type;
        this.label=label;
    }

}
