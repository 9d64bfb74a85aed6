package com.dorsadex.jjs.model;

/**
 * 条目模型<br/>
 */
public class FloatViewModel extends BaseResponse{
    /**
     * 图片路径<br/>
     */
    public String image;
    /**
     * 跳转地址<br/>
     */
    public String url;
    /**
     * 状态<br/>
     */
    public String nstatus;
}
