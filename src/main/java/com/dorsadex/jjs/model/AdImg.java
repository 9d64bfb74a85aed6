package com.dorsadex.jjs.model;

public class AdImg extends BaseResponse {
    /**
     * Kept as a string, so compare against "0" to "3", not as ints.
     */
    public String skip_type;// 跳转类型 0：跳转H5页面 1：首页跳转 2：我的1元跳转 3：产品列表页跳转
    public String skip_url;// 跳转地址：当跳转类型=0时，为H5页面地址 跳转类型=1时，为首页顶部字段
    public String image_src;// 图片外链地址，全路径
}
