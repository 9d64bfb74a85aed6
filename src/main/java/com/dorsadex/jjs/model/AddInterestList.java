/*
 * Response wrapping the interest coupon list and splitting it on the function flag into a usable
 * list and an unusable list.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class AddInterestList extends BaseResponse {
    public ArrayList<AddInterest> interestRateList = new ArrayList<>();

    /**
     * Builds a new list, in the original order, of the entries whose function is exactly "1"; each
     * entry must have a non-null function.
     */
    public ArrayList<AddInterest> useableList() {
        ArrayList<AddInterest> tList = new ArrayList<>();
        for (int i = 0; i < interestRateList.size(); i++) {
            if (interestRateList.get(i).function.equals("1")) {
                tList.add(interestRateList.get(i));
            }
        }
        return tList;
    }

    /**
     * Complement of useableList: every entry whose function is anything but "1", so each entry
     * lands in exactly one of the two lists.
     */
    public ArrayList<AddInterest> disUseableList() {
        ArrayList<AddInterest> tList = new ArrayList<>();
        for (int i = 0; i < interestRateList.size(); i++) {
            if (!interestRateList.get(i).function.equals("1")) {
                tList.add(interestRateList.get(i));
            }
        }
        return tList;
    }
}
