/*
 * Holds the user's plan bid entries in data, which starts as an empty list.
 */
package com.dorsadex.jjs.jxplan.entity;

import com.dorsadex.jjs.model.BaseResponse;

import java.util.ArrayList;

public class JxPlanUserMarkList extends BaseResponse {
    public ArrayList<JxPlanUserMarkEntity> data = new ArrayList<>();
}
