/*
 * Shows a confirmation dialog for cancelling a transfer, listing the fields of a
 * ChangeRealTransferModel. Confirm passes the tap to the caller's listener and then closes the
 * dialog, while cancel only closes it. initTimer can start a one-second tick that rewrites
 * waitTime with the count from the model's transfer_time to the server time. dismiss() stops that
 * tick through stopTimer().
 */
package com.dorsadex.jjs.views.popupwindow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.changeReal.ChangeRealTransferModel;
import com.standard.kit.apk.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CanCleChangePopWindow {

    Context mContext;
    View mView;
    Dialog alertDialog;
    RelativeLayout mSureLayout;
    View.OnClickListener mSureOnclickListener;
    ChangeRealTransferModel mChangeRealTransferModel;

    TextView borrowNameTv;
    TextView changeCountTv;
    TextView changedCountTv;
    TextView remainCountTv;
    TextView termCountTv;
    TextView debtCounyTv;
    TextView waitTime;

    /**
     * The model must be non-null with its display fields set, since initUI reads them straight
     * away.
     */
    public CanCleChangePopWindow(Context context, View parent,View.OnClickListener onClickListener, ChangeRealTransferModel changeRealTransferModel){

        this.mContext = context;
        this.mSureOnclickListener = onClickListener;
        this.mChangeRealTransferModel = changeRealTransferModel;

        initUI();
    }

    private void initUI(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_cancle_change_view, null);

        //取消方法
        mView.findViewById(R.id.cancle_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //确定方法
        mSureLayout = (RelativeLayout)mView.findViewById(R.id.sure_layout);
        // The caller's listener runs before the dialog closes, and it receives the confirm layout
        // as its view.
        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSureOnclickListener.onClick(v);
                dismiss();
            }
        });

        borrowNameTv = (TextView)mView.findViewById(R.id.borrow_name);
        changeCountTv= (TextView)mView.findViewById(R.id.change_count);
        changedCountTv= (TextView)mView.findViewById(R.id.changed_count);
        remainCountTv= (TextView)mView.findViewById(R.id.remain_count);
        termCountTv= (TextView)mView.findViewById(R.id.term_count);
        debtCounyTv= (TextView)mView.findViewById(R.id.service_count);
        waitTime = (TextView)mView.findViewById(R.id.time_lable);

        borrowNameTv.setText(mChangeRealTransferModel.caption);
        changeCountTv.setText(mChangeRealTransferModel.invest_amount);
        changedCountTv.setText(mChangeRealTransferModel.transfer_price);
        remainCountTv.setText(mChangeRealTransferModel.invest_amount_remain);
        // Shows remaining terms over total terms; for example 3 and 12 give "3/12".
        termCountTv.setText(mChangeRealTransferModel.term_remain + "/" + mChangeRealTransferModel.term_total);
        debtCounyTv.setText(mChangeRealTransferModel.fee_debt_real);
        // Until the timer ticks, this label holds transfer_price_real.
        waitTime.setText(mChangeRealTransferModel.transfer_price_real);
    }

    public void show() {
        alertDialog = new Dialog(mContext,R.style.shareDialog1);
        // Width is the screen width minus 80 dp, and touching outside the dialog closes it.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 80), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            // stopTimer runs here only if show() has already created the dialog.
            stopTimer();
        }
    }

    //开启计时器
    private Timer mTimer;
    private Handler mHandler;
    @SuppressLint("HandlerLeak")
    private void initTimer() {
        // Returns early while a timer exists, so at most one tick runs at a time.
        if (mTimer != null) {
            return;
        }
        // The Handler binds to the thread that calls initTimer, so the label update runs there
        // instead of on the Timer's own thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    long time = UserNetRequests.getServerTime();
                    // The elapsed value is server time minus transfer_time; for example 1000500
                    // minus 1000000 gives 500, which goes to formatCountdownHms. A non-numeric
                    // transfer_time throws here.
                    long counts = time - Long.parseLong(mChangeRealTransferModel.transfer_time.time);
                    waitTime.setText(CommonUtils.formatCountdownHms(counts));
                }
                super.handleMessage(msg);
            }
        };

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }, 1 * 1000L, 1 * 1000L);
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // Clearing the field lets a later initTimer call start a new timer.
            mTimer = null;
        }
    }
}
