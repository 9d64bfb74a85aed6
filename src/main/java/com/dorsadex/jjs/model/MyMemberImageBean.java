/*
 * Pairs an image source string with a name; both are public and start null.
 */
package com.dorsadex.jjs.model;

public class MyMemberImageBean {
  public String imagesrc;
  public String name;
}
