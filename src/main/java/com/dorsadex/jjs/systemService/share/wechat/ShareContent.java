/*
 * Holds what one share request needs; a null transaction makes WxShareHelper use the current time.
 */
package com.dorsadex.jjs.systemService.share.wechat;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareContent implements Serializable {
    public String webpageUrl;
    public String name;
    public String description;
    public Bitmap thumbnail;
    public String transaction;
}
