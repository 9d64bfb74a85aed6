/*
 * Adds two long totals to BaseResponse; both default to 0 until set.
 */
package com.dorsadex.jjs.model;

public class PlatFormResponse extends BaseResponse{
	public long sumAmount;
	public long regMumberSum;
}
