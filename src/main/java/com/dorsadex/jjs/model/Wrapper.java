/*
 * Holds only memberList, a CouponData list with no initializer, so it starts null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class Wrapper {
    public ArrayList<CouponData> memberList;
}
