/*
 * Starts with an empty Planner list and a fresh Planner as customer_select, never null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class PlannerList extends BaseResponse {
	
	public ArrayList<Planner> customer_list = new ArrayList<Planner>();
	public Planner customer_select = new Planner();
}
