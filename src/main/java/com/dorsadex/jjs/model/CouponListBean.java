/*
 * Coupon row, not built on BaseResponse, whose private fields are reached through getters and
 * setters: an id string, the end date as a CouponEndDateBean object, a status int and an amount as
 * a double.
 */
package com.dorsadex.jjs.model;

public class CouponListBean {

    private String coupon_id;
    /**
     * date : 7
     * timezoneType : 3
     * timezone : Asia/Shanghai
     * hours : 0
     * seconds : 0
     * month : 4
     * year : 116
     * minutes : 0
     */

    private CouponEndDateBean coupon_endDate;
    /**
     * These are primitives, so they read 0 and 0.0 until set; a status of 0 means not expired.
     */
    private int coupon_nstatus;// 0未过期 1已过期
    private double coupon_amount;


    /**
     * Returns the stored date object itself, so changes made through it show up in this bean.
     */
    public CouponEndDateBean getCoupon_endDate() {
        return coupon_endDate;
    }

    public void setCoupon_endDate(CouponEndDateBean coupon_endDate) {
        this.coupon_endDate = coupon_endDate;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getCoupon_nstatus() {
        return coupon_nstatus;
    }

    public void setCoupon_nstatus(int coupon_nstatus) {
        this.coupon_nstatus = coupon_nstatus;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }


}
