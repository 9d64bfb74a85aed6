/*
 * Base class for the app's fragments. It holds the view, activity, handler and progress dialog
 * that subclasses share, and offers helpers that use them. Subclasses must assign mView before
 * calling the title-button setters, since those search for the buttons inside it. requestPlatInfo
 * fetches platform totals, stores them formatted in the user session and then calls the
 * updatePlatInfo hook, which subclasses override to redraw.
 */
package com.dorsadex.jjs.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.PlatFormResponse;
import com.dorsadex.jjs.widgts.progressHudView.ProgressHUD;

public class BaseFragment extends Fragment {
    /**
     * Root view that the title-button helpers search; subclasses assign it in onCreateView or
     * onActivityCreated.
     */
    protected View mView;
    protected FragmentActivity mActivity;
    protected Handler mHandler;
    /**
     * Last dialog shown; it keeps its old value when showProgressHUD returns early.
     */
    protected ProgressHUD mProgressHUD;


    private ImageView leftBt;
    private ImageView rightBt;

    /**
     * The context must be an Activity or the cast throws; nothing is shown while that activity is
     * finishing.
     */
    protected void showProgressHUD(Context context, String msg) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        mProgressHUD = ProgressHUD.show(context, msg, true, null);
    }

    protected void showProgressHUD(Context context, String msg, boolean cancelable) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        mProgressHUD = ProgressHUD.show(context, msg, cancelable, null);
    }

    /**
     * Does nothing when no dialog was ever shown; any exception from dismiss is printed and not
     * rethrown.
     */
    protected void dismissProgressHUD() {
        try {
            if (mProgressHUD != null)
                mProgressHUD.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setLeftBtImg(int resId) {
        leftBt = (ImageView) mView.findViewById(R.id.iv_basetitle_funleftimg);
        if (leftBt != null) {
            leftBt.setVisibility(View.VISIBLE);
            leftBt.setImageResource(resId);
            leftBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onLeftTitleBtClick();
                }
            });
        }
    }

    protected void onLeftTitleBtClick() {
    }

    protected void onRightTitleBtClick() {
    }

    /**
     * Unlike setLeftBtImg, this sets the background rather than the image and leaves visibility as
     * the layout has it.
     */
    protected void setRightBtImg(int resId) {
        rightBt = (ImageView) mView.findViewById(R.id.iv_basetitle_rightimg);
        if (rightBt != null) {
            rightBt.setBackgroundResource(resId);
            rightBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onRightTitleBtClick();
                }
            });
        }
    }

    protected void requestPlatInfo() {
        // On success both totals are written to the session with their unit suffix before
        // updatePlatInfo runs, so the hook can read them; on failure the session and screen stay
        // as they were.
        UserNetRequests.requestPlatForm(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                PlatFormResponse resp = (PlatFormResponse)response;
                UserSession.setSumAmount(getActivity(), CommonUtils.formatThousands(resp.sumAmount+"")+"元");
                UserSession.setRegMemberSum(getActivity(), CommonUtils.formatThousands(resp.regMumberSum+"")+"人");
                updatePlatInfo();
            }

            @Override
            public void onFail() {

            }
        });
    }

    protected void updatePlatInfo(){

    }
}
