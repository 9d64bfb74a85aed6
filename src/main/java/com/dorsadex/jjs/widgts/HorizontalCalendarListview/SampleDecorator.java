/*
 * Decorates one calendar cell from the flags in its MonthCellDescriptor tag. Payback and sign-in
 * icons are shown or hidden, and a reward flag picks the variant image. The cell text becomes the
 * day of the month above a lunar day string, all drawn at reduced size.
 */
package com.dorsadex.jjs.widgts.HorizontalCalendarListview;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.dorsadex.jjs.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * {@link CalendarCellDecorator} that marks payback and sign-in days and shows the lunar day
 */
public class SampleDecorator implements CalendarCellDecorator {

    @Override
    public void decorate(CalendarCellView cellView, Date date) {

        String disStr="";
        String cellDate=Integer.toString(date.getDate());
        // The cast assumes the cell's tag was set to a MonthCellDescriptor before decorate runs; a
        // null tag throws at the next line.
        MonthCellDescriptor tag=(MonthCellDescriptor)cellView.getTag();
        if(tag.isHasPayback()){
            // A payback day outside the current month is neither shown nor hidden here, so its
            // icon keeps whatever visibility it already had.
            if(tag.isCurrentMonth()){
            	cellView.setHighlighted(true);
            	cellView.mPaybackImg.setVisibility(View.VISIBLE);
            	if(tag.isHasRewardFlag()){
            		cellView.mPaybackImg.setBackgroundResource(R.drawable.red_payback);
            	}else{
            		cellView.mPaybackImg.setBackgroundResource(R.drawable.payback);
            	}
            }
        }else{
        	cellView.mPaybackImg.setVisibility(View.GONE);
        }
        if(tag.isHasSignIn()){
        	cellView.setHighlighted(true);
        	cellView.mSignFlag.setVisibility(View.VISIBLE);
        	if(tag.isHasRewardFlag()){
        		cellView.mSignFlag.setBackgroundResource(R.drawable.selected_icon);
        	}else{
        		cellView.mSignFlag.setBackgroundResource(R.drawable.selected_arrow);
        	}
        }else{
        	cellView.mSignFlag.setVisibility(View.GONE);
        }
        Calendar c=Calendar.getInstance();
		c.setTime(date);
        c.setTimeZone(TimeZone.getDefault());
        Lunar lun=new Lunar(c);
        disStr+=Lunar.getChinaDayString(lun.day);
        // The day of the month goes first and the lunar day below it; for the 5th the text is "5",
        // a newline, then the lunar day string.
        disStr=cellDate+"\n"+disStr;

        SpannableString ss = new SpannableString(disStr);
        // The span covers the whole string, newline included, so both lines shrink to 60 percent.
        ss.setSpan(new RelativeSizeSpan(0.6f),0, disStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cellView.mText.setText(ss);
        cellView.mText.setLineSpacing(1.2f, 1.2f);

    }
}
