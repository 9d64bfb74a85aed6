/*
 * Holds one product entry: content, title, rate and product_id, all as strings, even the rate and
 * the id.
 */
package com.dorsadex.jjs.model;

public class InvestStyle2 extends BaseResponse {


    /**
     * content : 1.简单说您现在需要做的是_(先填下面问卷)才可以投资
     * title : 2.简单说您现在需要做的是_(先填下面问卷)才可以投资
     * rate : 1
     * product_id : 11
     */

    public String content;
    public String title;
    public String rate;
    public String product_id;
}
