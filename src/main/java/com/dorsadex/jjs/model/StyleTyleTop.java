/*
 * Plain holder of three strings with no logic and no base class.
 */
package com.dorsadex.jjs.model;

public class StyleTyleTop {
	public String content;
	public String type_id;
	public String caption;

}
