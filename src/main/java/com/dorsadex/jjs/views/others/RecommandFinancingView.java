/*
 * Shows the recommended list for new users in a pull-to-refresh container, with a header banner
 * and a single selected row. loadData fetches the list once, appends it and builds the adapter; a
 * pull only stops the spinner and does not reload. The first tap on a row selects it, and a second
 * tap on the selected row, or a call to userNow, opens that mark's detail screen. When the adapter
 * calls shouldCount, a one-second timer starts that refreshes the rows through a Handler until
 * stopTimer is called. The context must be a NewPlayerRecommandList, because the callbacks cast it
 * to that activity.
 */
package com.dorsadex.jjs.views.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.MarkDetailActivity;
import com.dorsadex.jjs.activities.NewPlayerRecommandList;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserNetRequests;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.Mark;
import com.dorsadex.jjs.model.RegistList;
import com.dorsadex.jjs.views.adapter.RecommandFinacingAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.widgts.progressHudView.ProgressHUD;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**新手推荐的ptr view**/
public class RecommandFinancingView implements RecommandFinacingAdapter.NeedCountTime {
    private Context mContext;
    private RelativeLayout mContainerLayout;
    private PtrFrameLayout mPtrFrameLayout;
    private View mView;
    /**
     * Kept so the adapter can be given the first response when it is created.
     */
    private RegistList aResponse;
    private RecommandFinacingAdapter mAdapter;
    private ArrayList<Mark> mDatas = new ArrayList<Mark>();

    private Timer mTimer;
    private Handler mHandler;
    /**
     * Position of the highlighted row; 0 matches the row marked selected when the adapter is first
     * built.
     */
    private int selectedIndex = 0;

    public RecommandFinancingView(Context context) {
        super();
        mContext = context;
        initView();
    }

    RecommandListheaderView mHeaderView;
    private void initView(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.container_layout, null);
        this.mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
        mPtrFrameLayout = new PtrFrameLayout(mContext);
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {

            @Override
            public void onRefresh() {
                // Pulling to refresh fetches nothing; it only closes the refresh indicator.
                mPtrFrameLayout.stopPtrRefresh();

            }
        });

    }

    public void loadData(){
        UserNetRequests.requestRegistList(mContext, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                aResponse = (RegistList)response;
                // Items are appended without clearing, so calling loadData again adds the
                // response's rows after the existing ones.
                mDatas.addAll(aResponse.registInvestList);
                loadAdapter(aResponse.registInvestList);
                ((NewPlayerRecommandList)mContext).playInvestNowAnimation();
                // The casts above throw ClassCastException unless the view was built with a
                // NewPlayerRecommandList context.
                mPtrFrameLayout.stopPtrRefresh();
                ((NewPlayerRecommandList)mContext).dismissProgressHUD();
            }

            @Override
            public void onFail() {
                ((NewPlayerRecommandList)mContext).dismissProgressHUD();
            }
        });
    }

    private void loadAdapter(ArrayList<Mark> datas) {
        if (mAdapter == null) {
            // The first row starts selected, which matches selectedIndex 0, when the first
            // response holds at least one item.
            if (!mDatas.isEmpty()) {
                mDatas.get(0).setSelected(true);
            }
            mHeaderView = new RecommandListheaderView(mContext);
            mAdapter = new RecommandFinacingAdapter(mContext, mDatas, aResponse);
            mAdapter.setmNeedCountTime(this);
            mPtrFrameLayout.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                                             @Override
                                             public void OnLoadMore() {
                                                 // Load-more fetches no further page; it only stops
                                                 // the refresh indicator.
                                                 mPtrFrameLayout.stopPtrRefresh();
                                             }
                                         }
            );
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Tapping the row that is already selected opens its detail; tapping any other
                    // row moves the selection. For example, with row 0 selected, a tap on row 2
                    // sets selectedIndex to 2 and highlights only that row, and a second tap on
                    // row 2 opens it.
                    if (selectedIndex == i) {
                        gotoDetailAct(mDatas.get(i));
                    } else {
                        selectedIndex = i;
                        // Clears every other flag so that exactly one row shows as selected.
                        for (int j = 0; j < mDatas.size(); j++) {
                            if (selectedIndex == j) {
                                mDatas.get(j).setSelected(true);
                            } else {
                                mDatas.get(j).setSelected(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            // The header is attached only when the adapter is first created, so it is built once.
            mAdapter.setHeaderView(mHeaderView.getView());
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // A response with fewer items than AppInfo.imageLoadThreads turns load-more off.
        if (datas.size() < AppInfo.imageLoadThreads) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    private void gotoDetailAct(Mark mark) {
        Intent intent = new Intent(mContext, MarkDetailActivity.class);
        intent.putExtra("borrowId", mark.borrow_id);
        // Marks the detail screen as opened from the new-user list, alongside the mark's ids.
        intent.putExtra("isNewRegister", "1");
        intent.putExtra("btransfer_id", mark.btransfer_id);
        mContext.startActivity(intent);
    }

    public View getView(){
        return mView;
    }

    @SuppressLint("HandlerLeak") private void initTimer(){
        // Only one timer is created; repeated shouldCount calls reuse it.
        if(mTimer != null) return;
        // Created on the calling thread, so handleMessage and the notify run on that thread's
        // looper, not on the Timer's background thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                super.handleMessage(msg);
            }
        };
        mTimer = new Timer();
        // Fires every 1000 ms after a 1000 ms delay and posts a message with what = 1, which
        // redraws the rows through the adapter.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    public void stopTimer() {
        // Cancels the timer but leaves mTimer set, so a later shouldCount will not start a new
        // one.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void shouldCount() {
        initTimer();
    }

    public void updatePlatInfo(){
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.updatePlatInfo();
        }
    }

    protected ProgressHUD mProgressHUD;

    public void userNow(){
        try {
            // Opens the currently selected row; an empty list or an out-of-range index throws, and
            // the exception is caught and printed.
            gotoDetailAct(mDatas.get(selectedIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
