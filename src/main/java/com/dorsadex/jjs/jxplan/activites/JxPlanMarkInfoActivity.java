/*
 * Lists detail items for one borrower. onCreate reads the "borrowId" extra and requests the
 * details once through JxPlanManager. On success, the response's borrow_info items are appended to
 * mDatas and getHtmlItems is called on each. loadInfoAdapter is then posted to build a
 * JxPlanInfoAdapter from those items and the response's contract_path. An error response shows its
 * ret_desc in a toast, and the progress HUD is dismissed on every outcome.
 */
package com.dorsadex.jjs.jxplan.activites;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.jxplan.adapter.JxPlanInfoAdapter;
import com.dorsadex.jjs.jxplan.manager.JxPlanManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.Borrow;
import com.dorsadex.jjs.model.BorrowList;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class JxPlanMarkInfoActivity extends BaseActivity{

    JxPlanInfoAdapter mAdapter;
    String mBorrowId;
    ListView mMarkInfoList;
    BorrowList mBorrowList;
    /**
     * Appended to on each successful load; loadData runs only from onCreate, so the list is filled
     * once per activity.
     */
    ArrayList<Borrow> mDatas = new ArrayList<>();
    TextView mFinancingContractTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置为无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_plan_activity_mark_info_layout);
        setDropDownActionBar((RelativeLayout)findViewById(R.id.content_layout));
        initData();
        initUI();
        loadData();
        // Bound to the main looper, so runnables posted here, such as loadInfoAdapter, run on the
        // UI thread.
        mHandler = new Handler(getMainLooper());
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mMarkInfoList = (ListView) findViewById(R.id.jx_plan_mark_info_list);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("信息详情");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mBorrowId = getIntent().getStringExtra("borrowId");
    }

    private void loadData(){
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        JxPlanManager.requestJxPlanCheckBorrowerDetail(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()){
                    // Kept as a field because loadInfoAdapter later reads its contract_path.
                    mBorrowList = (BorrowList) response;
                    mDatas.addAll(mBorrowList.borrow_info);
                    for (int i = 0 ; i < mDatas.size(); i ++){
                        // getHtmlItems runs on every item before the adapter exists; its return
                        // value is not used.
                        mDatas.get(i).getHtmlItems();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadInfoAdapter();
                        }
                    });
                    dismissProgressHUD();
                }else{
                    dismissProgressHUD();
                    SuperToast.show(response.ret_desc,JxPlanMarkInfoActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, mBorrowId+"");
    }

    private void loadInfoAdapter(){
        mAdapter = new JxPlanInfoAdapter(this,mDatas,mBorrowList.contract_path);
        mMarkInfoList.setAdapter(mAdapter);
    }

}
