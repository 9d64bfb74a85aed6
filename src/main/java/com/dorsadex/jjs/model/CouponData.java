package com.dorsadex.jjs.model;

import java.io.Serializable;
import java.util.List;

/**
 * A team member with the interest coupons he holds (element of Wrapper.memberList).
 */
public class CouponData implements Serializable {
    public String member_showName;
    public String member_mobile;
    public String member_logo_src;
    public int is_captain;
    public int coupon_count;
    public List<CouponInfo> couponList;

    public static class CouponInfo implements Serializable {
        public String coupon_id;
        public double coupon_amount;
        /**
         * 0 while valid, 1 once expired.
         */
        public int coupon_nstatus;
        public CouponEndDateBean coupon_endDate;
    }
}
