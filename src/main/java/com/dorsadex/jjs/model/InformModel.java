/*
 * Holds one named option with a return code, a description and an int selection state.
 */
package com.dorsadex.jjs.model;

public class InformModel {

    /**
     * ret_code : 0
     * ret_desc : 成功
     * InformName : 违法
     */

    public int ret_code;
    public String ret_desc;
    public String InformName;
    public int isSelected;

    /**
     * Sets only InformName, so ret_code and isSelected stay 0 and ret_desc stays null.
     */
    public InformModel(String InformName){
        this.InformName=InformName;
    }
}
