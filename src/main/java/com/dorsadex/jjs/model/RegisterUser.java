/*
 * Five public fields, two of them ints, without BaseResponse.
 */
package com.dorsadex.jjs.model;

public class RegisterUser{
    public String member_logo_src;
    public int member_nstatus;
    public String mobile;
    public String show_name;
    public int user_id;
}
