/*
 * Plain holder of three strings plus two ints, member_nstatus and clickItem, which default to 0.
 */
package com.dorsadex.jjs.model;

public class UnregisteUserr {
	       public String mobile;
	       public String show_name;
	       public String member_logo_src;
	       public int member_nstatus;
	       public int clickItem;
	}
