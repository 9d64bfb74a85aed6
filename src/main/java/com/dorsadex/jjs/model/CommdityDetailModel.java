package com.dorsadex.jjs.model;

/**
 * Not a BaseResponse, so entries carry no status fields of their own.
 */
public class CommdityDetailModel {
	public String product_id;
	public String EMS_nstatus;// 物流状态  0未发货 1已发货
	public String investp_id;// 投递id
	public String EMS_num;// 物流编号
	public String adinfo_id;// 3166   活动id
	public String product_img_src;// 商品图片地址
	public String product_count;// 商品个数
	public String product_duration;// 适用产品周期
	public String product_apr;// 适用产品年化
	public String product_url;// 跳转地址
	public String product_amount;// 适用产品单位
	/**
	 * Compare against "0", "1" or "2" as strings.
	 */
	public String product_type;// 商品类型  //0虚拟商品,1实物商品,2赠送特权
	public String product_title1;// 商品名称
	public String product_title2;// 商品描述
}
