/*
 * Inflates a header view and fills its time label with today's date, formatted by DateTimeUtil in
 * a year-month-day pattern. The date is read once at construction, so it stays unchanged if the
 * view outlives the day.
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.format.DateTimeUtil;

public class EveryDayIncomeHeader {

	TextView mTimeTv;
	
	private Context mContext;
	private View mView;
	
	
	@SuppressLint("InflateParams") 
	public EveryDayIncomeHeader(Context aContext){
		mContext=aContext;
		
		mView=LayoutInflater.from(mContext).inflate(R.layout.every_day_income_header_view, null);
		
		mTimeTv=(TextView)mView.findViewById(R.id.everyday_time);
		String date=DateTimeUtil.getCurrentTime("yyyy年MM月dd日");
		mTimeTv.setText(date);
	}
	
	public View getView(){
		return mView;
	}
	
	public void updataHeaderView(){
		
	}
}
