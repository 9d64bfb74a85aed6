/*
 * Holds one reminder entry as public fields on top of BaseResponse, with most values kept as
 * strings and the creation time as a DateModel.
 */
package com.dorsadex.jjs.model;

public class DynamicModel extends BaseResponse {

    /**
     * oper_flag : 0
     * remind_flag : 2
     * remind_id : 5661
     * oper_type : 0
     * create_time : {"typeName":"java.util.Date","fastjson":"{\"@type\":\"java.util.Date\",\"val\":1462868125715}"}
     * oper_data : {"invite_result":1}
     * icon_type : 2
     * remind_type : 0
     * remind_logo_src : http://localhost:8080/uploads
     * label : 好友招募i
     */

    public int oper_flag;
    public String remind_flag;
    public String remind_id;
    public int oper_type;
    public String remind_content;
    public DateModel create_time;
    public String oper_data;
    public String icon_type;
    public String remind_type;
    public String remind_logo_src;
    public String label;
    /**
     * corlorMessage and clickItem are not among the sample keys above, and as ints they read 0
     * until other code sets them.
     */
    public int corlorMessage;
    public int clickItem;

}
