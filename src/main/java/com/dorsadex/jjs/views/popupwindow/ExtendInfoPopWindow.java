/*
 * Shows a drop-down info popup under an anchor view, with a background chosen by a type code and,
 * for type "0", a tappable part of the text that opens a phone-call popup. The constructors store
 * their arguments and then build the popup, which also shows it right away. createPopupWindow
 * wraps the view from createMyUI in a PopupWindow as wide as the anchor, and showPopupWindow can
 * show it again and mark the anchor with a highlighted background.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AnimationHelper;

public class ExtendInfoPopWindow{

	private Context mContext;
	private View parent;
	private PopupWindow mPopupWindow;
	private String mConent;
	private RelativeLayout orderLayout;
	private TextView tvContent;
	private View view;
	private TextView bottomLine;
	private String mType;
	PopupWindow.OnDismissListener mOnDismissListener;
	/**
	 * Set only through the second constructor; otherwise false.
	 */
	private boolean mIsFirstPage = false;//标示是否是在首页
	
	/**
	 * Fields must be assigned before createPopupWindow, because createMyUI reads mConent and mType
	 * and the dismiss listener is attached from mOnDismissListener.
	 */
	public ExtendInfoPopWindow(Context context,View parent,String content,String type,PopupWindow.OnDismissListener onDismissListenner){
		this.mContext = context;
		this.parent = parent;
		this.mConent = content;
		this.mType = type;
		this.mOnDismissListener = onDismissListenner;
		createPopupWindow(parent);
	}

	public ExtendInfoPopWindow(Context context,View parent,String content,String type,boolean isFirstPage,PopupWindow.OnDismissListener onDismissListenner){
		this.mContext = context;
		this.parent = parent;
		this.mConent = content;
		this.mType = type;
		this.mIsFirstPage =isFirstPage;
		this.mOnDismissListener = onDismissListenner;
		createPopupWindow(parent);
	}

	/**
	 * Does nothing until the PopupWindow exists; when it does, it also swaps the anchor's
	 * background to the highlighted drawable.
	 */
	public void showPopupWindow(){
		if(mPopupWindow!=null){
			mPopupWindow.showAsDropDown(parent);
			parent.setBackgroundResource((R.drawable.jx_plan_lebelling_true));
		}
	}
	
	public void dismissPopupWindow(){
		if(mPopupWindow!=null){
			mPopupWindow.dismiss();
		}
	}
	
	/**
	 * The popup takes the anchor's current width, so an anchor that has not been laid out yet
	 * gives a width of zero.
	 */
	private void createPopupWindow(View anchor){
		if(mPopupWindow == null){
			mPopupWindow = new PopupWindow(createMyUI(), anchor.getWidth(), LayoutParams.WRAP_CONTENT);
		}
		
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background plus focusable and outside-touchable lets touches outside the
		// popup and the back key dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(AnimationHelper.getDefaultAnimStyle());
		mPopupWindow.update();
		mPopupWindow.setOnDismissListener(mOnDismissListener);//传入一个OnDismissListener实现类对象

		// The popup is shown as soon as it is built, so constructing this class already puts it on
		// screen.
		mPopupWindow.showAsDropDown(anchor);
	}
	
	private View createMyUI(){
		
		view = View.inflate(mContext, R.layout.extend_info_popview, null);
		((TextView)view.findViewById(R.id.content)).setText(mConent);
		tvContent = (TextView) view.findViewById(R.id.content);

		// A tap anywhere on the popup's root view closes it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		
		// Types "2" and "3" only change the background; any other value except "0" keeps the
		// layout's default.
		if("2".equals(mType)){
			view.setBackgroundResource(R.drawable.info_popwindow2);
		}else if("3".equals(mType)){
			view.setBackgroundResource(R.drawable.info_popwindow3);
		}else if("0".equals(mType)){
			view.setBackgroundResource(R.drawable.info_secondpop);

			tvContent.setClickable(true);
			// For type "0" the text passed in is replaced by the clickable string resource.
			tvContent.setText(getClickbleSpan());
			// A ClickableSpan only receives taps when the TextView has a link movement method.
			tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return view;
	}
	
	public SpannableString getClickbleSpan() {
		OnClickListener lisenter = new OnClickListener() {

			@Override
			public void onClick(View widget) {
				MakeCallTelPopWindow window = new MakeCallTelPopWindow(mContext, view);
				window.show();
			}
		};
				
		String vipMoney = mContext.getResources().getString(R.string.fmoney_vip);
		SpannableString sp = new SpannableString(vipMoney);
		// The click and the white colour cover characters 14 to 17 of the resource string; setSpan
		// throws if the string is shorter than 18 characters.
		sp.setSpan(new Clickable(lisenter), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.WHITE), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return sp;
    }
	
	/**
	 * Wraps a plain click listener so it can be used as a text span and forwards the tapped widget
	 * to it.
	 */
	class Clickable extends ClickableSpan implements OnClickListener {
        private final OnClickListener mLisenter;
        
        public Clickable(OnClickListener l) {
            mLisenter = l;
        }
        
        @Override
        public void onClick(View v) {
            mLisenter.onClick(v);
        }
	}
	
}
