/*
 * Holds class id, class name and newBorrowNum, all as strings.
 */
package com.dorsadex.jjs.model;

/**
 * 顶部导航<br/>
 */
public class HeaderGuide extends BaseResponse {

    public String class_id;
    public String class_name;
    public String newBorrowNum;

}
