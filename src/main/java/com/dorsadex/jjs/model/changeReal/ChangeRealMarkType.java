/*
 * One tag on a debt-transfer entry: its name and its hint text.
 */
package com.dorsadex.jjs.model.changeReal;

public class ChangeRealMarkType {
    public String tag_name;//已转让，可转让，垫
    public String tag_description;//提示说明
}
