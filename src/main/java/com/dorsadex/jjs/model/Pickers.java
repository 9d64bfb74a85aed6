/*
 * Holds the text of one picker entry; the constructor sets it once and the getter reads it.
 */
package com.dorsadex.jjs.model;

import java.io.Serializable;

/**
 * One entry of a picker list.
 */
public class Pickers implements Serializable {

    private String showConetnt;

    public Pickers(String showConetnt) {
        this.showConetnt = showConetnt;
    }

    public String getShowConetnt() {
        return showConetnt;
    }
}
