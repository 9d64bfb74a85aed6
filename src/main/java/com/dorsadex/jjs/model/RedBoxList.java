/*
 * Server response with the red box list and its rule text. The two methods split cardList by
 * whether an entry's function is "1". Each returns a new list and leaves cardList unchanged.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class RedBoxList extends BaseResponse {
    /**
     * Initialized so that an instance built without cards splits into two empty lists.
     */
    public ArrayList<RedBox> cardList = new ArrayList<>();
    public String cardRule;

    /**
     * Entries whose function is "1", in the same order.
     */
    public ArrayList<RedBox> useableList() {
        ArrayList<RedBox> tList = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i).function.equals("1")) {
                tList.add(cardList.get(i));
            }
        }
        return tList;
    }

    /**
     * Complement of useableList.
     */
    public ArrayList<RedBox> disUseableList() {
        ArrayList<RedBox> tList = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            if (!cardList.get(i).function.equals("1")) {
                tList.add(cardList.get(i));
            }
        }
        return tList;
    }
}
