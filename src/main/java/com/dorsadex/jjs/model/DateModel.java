package com.dorsadex.jjs.model;

import java.io.Serializable;

/**
 * Date object of the server; only time, epoch milliseconds as text, is read.
 */
public class DateModel implements Serializable {
    public String time;
}
