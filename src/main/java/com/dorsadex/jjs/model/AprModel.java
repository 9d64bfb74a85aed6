/*
 * Plain pair of a float rate and its description text; unlike most models here, it does not extend
 * BaseResponse.
 */
package com.dorsadex.jjs.model;

public class AprModel {
	public float apr;
	public String aprDesc;
	
	public AprModel(float apr, String aprDesc) {
		super();
		this.apr = apr;
		this.aprDesc = aprDesc;
	}
	
	
}
