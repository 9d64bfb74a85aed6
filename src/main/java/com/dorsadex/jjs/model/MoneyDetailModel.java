/*
 * Category entry with an id and a name, plus a package-private selection flag read and written
 * through setSelected and isSelected.
 */
package com.dorsadex.jjs.model;

public class MoneyDetailModel extends BaseResponse {
    public String class_id;//    ": "198",
    public String class_name;//    ": "投资项目回款"
    boolean isSelected;
    public void setSelected(boolean isSelected){
        this.isSelected = isSelected;
    }
    public boolean isSelected(){
        return isSelected;
    }
}
