/*
 * Holds one ticket's id, amounts, title, status and duration as strings, an end time, and a list
 * of class names that starts empty.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class FullCutModel extends BaseResponse {

    public String dticket_id;
    public String ticket_amount;
    public String invest_amount;
    public String ticket_title;
    public String nstatus;
    public String borrow_duration;
    public DateModel end_time;
    public ArrayList<String> borrowClassNameList=new ArrayList<>();
}
