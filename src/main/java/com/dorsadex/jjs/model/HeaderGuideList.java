/*
 * Wraps a list of HeaderGuide entries that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

/**
 * 顶部条目List<br/>
 */
public class HeaderGuideList extends BaseResponse {
    public ArrayList<HeaderGuide> headList = new ArrayList<HeaderGuide>();
}
