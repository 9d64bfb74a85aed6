/*
 * Response carrying AdImg entries and a cdn_path string; the list starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class AdImgList extends BaseResponse {
    public ArrayList<AdImg> image_list = new ArrayList<>();
    public String cdn_path;
}
