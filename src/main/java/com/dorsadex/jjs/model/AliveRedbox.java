/*
 * Response adding a single invite_type flag string to the BaseResponse fields.
 */
package com.dorsadex.jjs.model;

public class AliveRedbox extends BaseResponse {

    public String invite_type;// 0 没有抢红包 1有抢红包
}
