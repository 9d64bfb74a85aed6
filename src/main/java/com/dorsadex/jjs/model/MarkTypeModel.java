package com.dorsadex.jjs.model;

/**
 * A holder with no logic. All three fields start null.
 */
public class MarkTypeModel {
    public String image1;//首页标签图片： 可为URL
    public String image2;//    ': 'invite_icon.png',
    public String url_mobile;//': '/invite/index.html',// 可以为空
}
