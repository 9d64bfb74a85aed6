/*
 * Response with a borrowList of Mark items, which starts empty, and cdn_path.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class MarkList extends BaseResponse {
    public ArrayList<Mark> borrowList = new ArrayList<Mark>();
    public String cdn_path;
}
