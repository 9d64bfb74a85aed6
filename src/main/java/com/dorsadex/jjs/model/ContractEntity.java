/*
 * One contract entry: path, protocol name and code, a status string and a creation time.
 */
package com.dorsadex.jjs.model;

public class ContractEntity extends BaseResponse {
    public String contract_path;
    public String protocol_name;
    public String protocol_code;
    public String contract_nstatus;
    public DateModel create_time;

}
