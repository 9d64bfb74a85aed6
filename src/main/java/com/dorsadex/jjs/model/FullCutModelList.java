/*
 * Wraps a list of FullCutModel tickets that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

/**
 * 条目模型<br/>
 */
public class FullCutModelList extends BaseResponse {
    public ArrayList<FullCutModel> ticketList = new ArrayList<FullCutModel>();
}
