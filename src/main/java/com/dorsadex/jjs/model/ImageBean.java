package com.dorsadex.jjs.model;

public class ImageBean extends BaseResponse {
    /**
     * media_type : 1
     * caption : 分享
     * image_url : /img/sharefriends.png
     */
    public String media_type;
    public String caption;
    /**
     * The sample image_url is a relative path, not a full address.
     */
    public String image_url;
}
