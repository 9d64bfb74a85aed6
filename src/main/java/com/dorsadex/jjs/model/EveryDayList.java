/*
 * Wraps a list of EveryDayIncome entries and a total string, and the list starts empty rather than
 * null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class EveryDayList extends BaseResponse{
	
	
	public ArrayList<EveryDayIncome> incomeList = new ArrayList<EveryDayIncome>();

    public String todayPforit;
    
}
