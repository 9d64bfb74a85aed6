/*
 * Searches for teams by the "keyword" extra of the starting Intent and lists the results in a
 * pull-to-refresh view built in code. loadData sends the search, saves the returned cdn_path into
 * UserSession, and fills teamList according to mPage. One second later it binds the list through
 * initData and stops the indicators. Pulling down resets mPage to 1 and runs the same search
 * again. teamList is the list instance shared with the adapter.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.SearchTeamListModel;
import com.dorsadex.jjs.model.SearchTeamModel;
import com.dorsadex.jjs.views.adapter.FindResultAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class FindTeamResultAct extends BaseActivity implements View.OnClickListener{

    private ImageView leftImage;
    private TextView titleText;
    private FindResultAdapter adapter;
    /**
     * Created in initUI. Its view is added into member_layout, and it holds the list adapter and
     * the refresh indicator.
     */
    private PtrFrameLayout mPtrFrameLayout;

    /**
     * Decides whether a successful load clears teamList first. A pull sets it back to 1.
     */
    private int mPage = 1;
    /**
     * This same instance is handed to the adapter in initData.
     */
    private ArrayList<SearchTeamListModel> teamList = new ArrayList<SearchTeamListModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_result_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.Team_FinaniceFirst_layout));
        initUI();

        // The search starts right after initUI, because the callbacks use mPtrFrameLayout, which
        // initUI creates.
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();

        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.member_layout);
        mPtrFrameLayout = new PtrFrameLayout(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Replaces member_layout's params with match-parent in both directions and a top margin of
        // 30dp, converted to pixels.
        params.setMargins(0, DensityUtil2.dip2px(this,30.0F), 0 , 0);
        mLayout.setLayoutParams(params);
        mLayout.addView(mPtrFrameLayout.getView());

        // A pull resets the page to 1 and repeats the search with the same keyword.
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                loadData();
            }
        });
    }

    public void loadData(){
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        UserApi.searchTeam(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                SearchTeamModel searchTeamModel = (SearchTeamModel) response;
                // The cdn_path is saved before the list is handled, so it is stored even when no
                // teams come back.
                UserSession.setCdnPath(FindTeamResultAct.this, searchTeamModel.cdn_path);

                // An empty result only adds a toast. The flow continues, so on page 1 the list is
                // cleared and the adapter shows nothing.
                if(searchTeamModel.teamList.size() <= 0){ //无可加入的小队
                    SuperToast.show("没有可以加入的小队", FindTeamResultAct.this);
                }
                if (mPage == 1) {
                    teamList.clear();
                }
                teamList.addAll(searchTeamModel.teamList);
                // Binding is delayed by 1000 ms, and the HUD and refresh indicator stay up until
                // then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        mPtrFrameLayout.stopPtrRefresh();
                        dismissProgressHUD();
                    }
                }, 1000);
            }
            @Override
            public void onFail() {
                // On failure, teamList and the adapter are left as they were.
                mPtrFrameLayout.stopPtrRefresh();
                dismissProgressHUD();
            }
        },getIntent().getStringExtra("keyword"));
    }

    @Override
    protected void initData() {
        super.initData();

        // The first call creates the adapter and gives it to mPtrFrameLayout. Later calls pass the
        // same list again and notify the adapter of the change.
        if (adapter == null) {
            adapter = new FindResultAdapter(FindTeamResultAct.this,
                    teamList);
            mPtrFrameLayout.setAdapter(adapter);
        } else {
            adapter.setData(teamList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        leftImage = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleText.setText(getString(R.string.find_team_result));

    }

    @Override
    public void onClick(View v) {
        if( v.getId() == R.id.iv_basetitle_leftimg){
            finish();
        }
    }
}
