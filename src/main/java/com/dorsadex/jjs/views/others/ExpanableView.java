/*
 * Wraps an inflated collapsible panel with a title, an arrow icon, content text and four divider
 * lines. Tapping the background toggles between open, which shows the content with the down-arrow
 * image, and close, which hides it with the up-arrow image, and then forwards the tap to the
 * optional listener. The other methods style the panel from outside through color resource IDs and
 * visibility constants.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;

public class ExpanableView {

	private TextView mTitleTextView;
	private ImageView mArrowImageView;
	private TextView mContentTextView;
	private View mView;
	private RelativeLayout mBgLayout;
	
	private ImageView mTopLongImageView;
	private ImageView mTopShortImageView;
	private ImageView mBottomLongImageView;
	private ImageView mBottomShortImageView;
	
	/**
	 * Starts false whatever the inflated content's visibility is; only open and close change it.
	 */
	private boolean isOpen;
	private Context mContext;
	View.OnClickListener mListener;
	public ExpanableView(Context aContext){
		mContext=aContext;
		initView();
	}
	private void initView(){
		mView=LayoutInflater.from(mContext).inflate(R.layout.expanable_view_layout, null);
		mBgLayout=(RelativeLayout)mView.findViewById(R.id.expananle_bg_layout);
		mTitleTextView=(TextView)mView.findViewById(R.id.expanable_title);
		mArrowImageView=(ImageView)mView.findViewById(R.id.expanable_arrow_image);
		mTopLongImageView = (ImageView)mView.findViewById(R.id.top_long_line);
		mTopShortImageView = (ImageView)mView.findViewById(R.id.top_short_line);
		mBottomLongImageView = (ImageView)mView.findViewById(R.id.bottom_long_line);
		mBottomShortImageView = (ImageView)mView.findViewById(R.id.bottom_short_line);
		mContentTextView=(TextView)mView.findViewById(R.id.expanable_text);
		mBgLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isOpen){
					close();
				}else{
					open();
				}
				if (mListener!=null) {
					// Passes null instead of the clicked view, so listeners cannot rely on their
					// argument.
					mListener.onClick(null);
				}
			}
		});
	}
	public View getView(){
		return mView;
	}

	/**
	 * Takes a color resource ID and resolves it through the context's resources, not an ARGB
	 * value.
	 */
	public void setBg(int color){
		mBgLayout.setBackgroundColor(mContext.getResources().getColor(color));
	}
	public void open(){
		mArrowImageView.setImageResource(R.drawable.the_arrow_down);
		mContentTextView.setVisibility(View.VISIBLE);
		isOpen=true;
	}
	public void close(){
		mArrowImageView.setImageResource(R.drawable.icon_arrow_up);
		mContentTextView.setVisibility(View.GONE);
		isOpen=false;
	}
	public void setTitle(String aTitle){
		mTitleTextView.setText(aTitle);
	}
	public void setContent(String aContent){
		mContentTextView.setText(aContent);;
	}
	

	public void setArrowGone(){
		mArrowImageView.setVisibility(View.GONE);
	}
	
	/**
	 * Stops taps on the background from toggling the panel; open and close still work when called
	 * directly.
	 */
	public void disableClick(){
		mBgLayout.setClickable(false);
	}
	
	/**
	 * Applies one color resource ID to all four divider lines.
	 */
	public void setLineClolor(int color){
		mTopLongImageView.setBackgroundColor(mContext.getResources().getColor(color));
		mTopShortImageView.setBackgroundColor(mContext.getResources().getColor(color));
		mBottomLongImageView.setBackgroundColor(mContext.getResources().getColor(color));
		mBottomShortImageView.setBackgroundColor(mContext.getResources().getColor(color));
	}
	
	public void setLine1Visibility(int visiblitity){
		mTopLongImageView.setVisibility(visiblitity);
	}
	public void setLine2Visibility(int visiblitity){
		mTopShortImageView.setVisibility(visiblitity);
	}
	public void setLine3Visibility(int visiblitity){
		mBottomLongImageView.setVisibility(visiblitity);
	}
	public void setLine4Visibility(int visiblitity){
		mBottomShortImageView.setVisibility(visiblitity);
	}
	
	public boolean isOpen(){
		return isOpen;
	}
	
	public void setOnClickListener(View.OnClickListener aLis){
		mListener=aLis;
	}
}
