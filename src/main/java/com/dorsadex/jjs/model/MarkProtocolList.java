/*
 * Plain holder for one protocol's code, id, name and type strings.
 */
package com.dorsadex.jjs.model;

public class MarkProtocolList {
    public String protocol_code;
    public String protocol_id;
    public String protocol_name;
    public String protocol_type;// 1 借款详情页 2 点投资页面借款协议
}
