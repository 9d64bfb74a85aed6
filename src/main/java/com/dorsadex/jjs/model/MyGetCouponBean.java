/*
 * Extends BaseResponse with one coupon record: an amount, an end date string, two status ints and
 * two ids, each behind a plain getter and setter with no checks.
 */
package com.dorsadex.jjs.model;


public class MyGetCouponBean extends BaseResponse{
  /**
   * coupon_amount is an int, so any fractional amount has to be rounded before it is set.
   */
  private int coupon_amount;
    private String coupon_endDate;
    /**
     * coupon_oper_nstatus and coupon_nstatus are independent ints; no rule between them is
     * enforced here.
     */
    private int coupon_oper_nstatus;
    private int coupon_nstatus;
    private int coupon_id;
    private int exchange_id;

  public int getCoupon_amount() {
    return coupon_amount;
  }

  public void setCoupon_amount(int coupon_amount) {
    this.coupon_amount = coupon_amount;
  }

  public String getCoupon_endDate() {
    return coupon_endDate;
  }

  public void setCoupon_endDate(String coupon_endDate) {
    this.coupon_endDate = coupon_endDate;
  }

  public int getCoupon_oper_nstatus() {
    return coupon_oper_nstatus;
  }

  public void setCoupon_oper_nstatus(int coupon_oper_nstatus) {
    this.coupon_oper_nstatus = coupon_oper_nstatus;
  }

  public int getCoupon_nstatus() {
    return coupon_nstatus;
  }

  public void setCoupon_nstatus(int coupon_nstatus) {
    this.coupon_nstatus = coupon_nstatus;
  }

  public int getCoupon_id() {
    return coupon_id;
  }

  public void setCoupon_id(int coupon_id) {
    this.coupon_id = coupon_id;
  }

  public int getExchange_id() {
    return exchange_id;
  }

  public void setExchange_id(int exchange_id) {
    this.exchange_id = exchange_id;
  }
}
