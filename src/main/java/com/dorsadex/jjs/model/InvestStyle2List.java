/*
 * Wraps allProductList, a list of InvestStyle2 products that starts empty rather than null, so
 * callers can iterate over it before any data is set.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class InvestStyle2List extends BaseResponse {


    /**
     * allProductList : [{"content":"1.简单说您现在需要做的是_(先填下面问卷)才可以投资","title":"2.简单说您现在需要做的是_(先填下面问卷)才可以投资","rate":"1","product_id":"11"},{"content":"2.简单说您现在需要做的是_(先填下面问卷)才可以投资","title":"1.简单说您现在需要做的是_(先填下面问卷)才可以投资","rate":"3","product_id":"12"},{"content":"1.简单说您现在需要做的是_(先填下面问卷)才可以投资","title":"2.简单说您现在需要做的是_(先填下面问卷)才可以投资","rate":"2","product_id":"13"}]
     */

    public ArrayList<InvestStyle2> allProductList = new ArrayList<InvestStyle2>();


}
