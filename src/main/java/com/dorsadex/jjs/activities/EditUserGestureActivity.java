/*
 * Shows and changes whether the gesture lock is on, keeping the toggle, the manager row and the
 * session flag in step. initData turns the toggle on only if the session flag is set and a gesture
 * password is stored, then writes that effective state back. Switching off asks for confirmation
 * through CloseGesPopWindow: cancel restores the on state, while close either switches off at once
 * when no password is stored or starts GestureManagerAct in check mode with request code 2000.
 * onActivityResult keeps the lock off only for RESULT_CHECKED. The manager row's label reads
 * create or change depending on whether a password is stored.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.views.popupwindow.CloseGesPopWindow;
import com.standard.kit.text.TextUtil;
import com.zcw.togglebutton.ToggleButton;

public class EditUserGestureActivity extends BaseActivity implements View.OnClickListener,ToggleButton.OnToggleChanged {

	ToggleButton gestureToggle;
	
	RelativeLayout gestureManagerLayout;
	
	TextView gestureTypeText;
	
	/**
	 * Set by initData and toggleGesture only; onToggle and onActivityResult change the session
	 * flag without updating this field.
	 */
	boolean gestureEnabled = false;;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_gesture_layout);
		RelativeLayout home_layout = (RelativeLayout) findViewById(R.id.home_layout);
		setDropDownActionBar(home_layout);
		
		initUI();
		initData();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		
		gestureToggle = (ToggleButton) findViewById(R.id.gestoggle);
		gestureToggle.setOnToggleChanged(this);

		gestureManagerLayout = (RelativeLayout) findViewById(R.id.rlv_gesture_manager);
		gestureManagerLayout.setOnClickListener(this);
		gestureTypeText = (TextView) findViewById(R.id.tv_gesture_manager_type);
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.gesture_manager));
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
	}
	
	@Override
    public void initData() {
        super.initData();
        if(UserSession.isGestureLockOpen(this) && !TextUtil.isEmpty(UserSession.getGesturePwd(this))){
        	gestureEnabled = true;
        	gestureToggle.setToggleOn();
        	gestureManagerLayout.setVisibility(View.VISIBLE);
		}else{
			gestureEnabled = false;
			gestureToggle.setToggleOff();
			gestureManagerLayout.setVisibility(View.GONE);
		}
        // Writes back the computed state, so after this screen loads the session never reports the
        // lock open without a stored password.
        UserSession.setGestureLockOpen(this, gestureEnabled);
        updateGestureText();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
			case R.id.iv_open_gesture:
				toggleGesture();
				break;
			case R.id.rlv_gesture_manager:
				ActivityNavigator.startActivity(this, GestureManagerAct.class);
				break;
			default:
				break;
		}
	}
	
	private void toggleGesture(){
		if(gestureEnabled){
			gestureEnabled = false;
        	gestureManagerLayout.setVisibility(View.GONE);
        	UserSession.setGestureLockOpen(this, false);
		}else{
			gestureEnabled = true;
			gestureManagerLayout.setVisibility(View.VISIBLE);
        	UserSession.setGestureLockOpen(this, true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the label on every return to this screen, since GestureManagerAct can create
		// or change the password in between.
		updateGestureText();
	}
	
	private void updateGestureText(){
		if(TextUtil.isEmpty(UserSession.getGesturePwd(this))){
			gestureTypeText.setText(getString(R.string.create_gesture));
		}else{
			gestureTypeText.setText(getString(R.string.change_gesture));
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	//status是当前按钮的状态，true->开启，false->关闭
	@Override
	public void onToggle(boolean status) {		
		// Turning on needs no confirmation and no stored password; the manager row becomes visible
		// so the user can create one.
		if(status){
			gestureManagerLayout.setVisibility(View.VISIBLE);
			UserSession.setGestureLockOpen(this, true);
		}else{
			gestureManagerLayout.setVisibility(View.GONE);		
			// Closing is provisional: the session stays on until verification. Cancel restores it to
			// on, and close sends the user to verification.
			CloseGesPopWindow closeGesPopWindow  = new CloseGesPopWindow(this, gestureToggle, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//取消按钮
					gestureToggle.setToggleOn();
				 	gestureManagerLayout.setVisibility(View.VISIBLE);		
		        	UserSession.setGestureLockOpen(EditUserGestureActivity.this, true);
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//关闭按钮
					//如果本地手势密码为空，则不跳入手势管理页面
					if(TextUtil.isEmpty(UserSession.getGesturePwd(EditUserGestureActivity.this))){
						// With no stored password, choosing close turns the lock off and returns.
						UserSession.setGestureLockOpen(EditUserGestureActivity.this, false);
						return;
					}
					//跳转到管理手势页面
					openGestureManager();	        	
				}
			});
			
			closeGesPopWindow.show();
		}
	}
	
	private void openGestureManager(){
		//这个按钮首先设置为打开，如果验证成功，则真正关闭手势密码，否则保持打开状态
		//仅仅跳入到手势密码验证界面
		Intent intent = new Intent(EditUserGestureActivity.this, GestureManagerAct.class);
		// "isCheck" set to "1" opens GestureManagerAct for verification only; 2000 is the request
		// code matched in onActivityResult.
		intent.putExtra("isCheck", "1");
		startActivityForResult(intent, 2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 2000){
			// Only RESULT_CHECKED confirms closing. Any other result, including backing out, turns
			// the lock on again.
			if(resultCode == GestureManagerAct.RESULT_CHECKED){
				//真正关闭手势密码，按钮保持关闭状态
				gestureToggle.setToggleOff();
				gestureManagerLayout.setVisibility(View.GONE);		
	        	UserSession.setGestureLockOpen(EditUserGestureActivity.this, false);
			}else{
				gestureToggle.setToggleOn();
				gestureManagerLayout.setVisibility(View.VISIBLE);		
	        	UserSession.setGestureLockOpen(EditUserGestureActivity.this, true);
			}			
		}
	}
}
