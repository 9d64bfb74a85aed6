package com.dorsadex.jjs.model;

import java.io.Serializable;

/**
 * Date object of the server ({"date":7,"month":4,"year":116,...,"time":...}); only time, epoch
 * milliseconds, is read.
 */
public class CouponEndDateBean implements Serializable {
    public long time;
}
