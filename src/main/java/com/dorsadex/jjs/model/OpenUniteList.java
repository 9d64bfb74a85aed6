/*
 * One result row of four public strings, each null until assigned.
 */
package com.dorsadex.jjs.model;

public class OpenUniteList {
	public String address;
	public String bank_name;
	public String bank_no;
	public String tel_no;
}
