/*
 * Holds a cdn_path string and an image_list of ImageBean entries that starts empty rather than
 * null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class ImgFile extends BaseResponse {

    /**
     * image_list : [{"media_type":"1","caption":"分享","image_url":"/img/sharefriends.png"}]
     */

    public String cdn_path;
    public ArrayList<ImageBean> image_list = new ArrayList<ImageBean>();

}
