/*
 * RelativeLayout that emits a series of expanding CircleBorder rings centred in itself.
 * addUserHeader adds one ring at once and starts a Timer that posts message 1 every 500 ms after a
 * 500 ms delay; the Handler adds a ring per message and decrements mSecond, then cancels the timer
 * once it reaches zero.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleView extends RelativeLayout{
	public CircleView(Context context) {
		super(context);
		mContext=context;
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
	}

	private Timer mTimer;
	private Handler mTimerHandler;
	/**
	 * Rings still to add; it starts at 10 and is never reset, so the first addUserHeader yields 11
	 * rings in all and any later call adds only the immediate one.
	 */
	int mSecond=10;
	
	Context mContext;
	
	private void startSchedule(){
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mTimerHandler != null) {
			mTimerHandler.removeMessages(1);
		}
		mTimer=new Timer();
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Message aMessage = new Message();
                aMessage.what = 1;
                mTimerHandler.sendMessage(aMessage);
			}
		}, 500, 500);
		
		mTimerHandler = new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
				if (msg.what == 1) {
					if (mSecond <= 0) {
						mTimer.cancel();
						return;
					}
					mSecond--;
					addCircle();
				}

				super.handleMessage(msg);
			}
		};
	}
	
	public void addUserHeader(){
		
		addCircle();
		
		
		startSchedule();
	}
	
	private void addCircle(){
		CircleBorder circle=new CircleBorder(mContext);
		circle.setBackgroundResource(R.drawable.bg_circle_img);
		LayoutParams circleParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		circleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		circle.setLayoutParams(circleParams);
		// Index 0 puts each new ring beneath the earlier children.
		addView(circle,0);
		circle.startScall();
	}
}
