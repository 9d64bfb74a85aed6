/*
 * Response with four compared money amounts, each held as a string.
 */
package com.dorsadex.jjs.model;

/**
 * 计算收益
 * 
 */
public class CompareCaculateModel extends BaseResponse{
	public String money_Monetary;
	public String money_regularly;
	public String money_jjs;
	public String money_deposit;
}
