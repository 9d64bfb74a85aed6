/*
 * Response whose int amounts, times and two strings are package-private, so only code in this
 * package can reach them.
 */
package com.dorsadex.jjs.model;

public class CustonRepayEnd extends BaseResponse {
    int borrow_id;
    int amount;
    int create_time;
    int apr;
    int days_borrow;
    String caption;
    String password;

    class Placeholder{

    }
}
