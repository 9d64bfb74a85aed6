/*
 * Holds only a return description and an int return code, without extending BaseResponse.
 */
package com.dorsadex.jjs.model;


public class MyLocationBean {
  public String ret_desc;
  public int ret_code;



}
