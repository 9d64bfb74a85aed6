/*
 * Lets the user pick one or more report reasons for a chat friend and submit them. onCreate builds
 * the title bar and a fixed list of six reasons, then goes straight into edit mode. Tapping a row
 * flips that InformModel's isSelected flag and rebuilds mSelectedList, which the right title
 * button ("提交") reads when it submits. A footer row under the list opens HXInformKnowActivity. A
 * successful report closes this screen and opens HXInformSucceedActivity, while a server error
 * shows as a toast and keeps the screen open.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.hxchat.chatui.adapter.InformAdapter;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.InformModel;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class HXInformActivity extends BaseActivity implements View.OnClickListener {

    ListView mListView;
    View mFooterView;
    RelativeLayout mFooterViewLayout;
    private InformAdapter mAdapter;
    TextView mTitleView;
    TextView mRightView;
    /**
     * Reasons in display order; a reason's index in this list is what gets sent to the server.
     */
    ArrayList<InformModel> mInforms = new ArrayList<>();
    /**
     * Built from mInforms by getmSelectedList() and must be rebuilt after any isSelected change,
     * because submission reads only this list.
     */
    ArrayList<InformModel> mSelectedList = new ArrayList<>();
    /**
     * Starts false, but onCreate turns it on once the adapter exists, so the first tap on the
     * right button goes to the submit branch.
     */
    boolean editState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hxinform);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        // initUI has to run first: loadData attaches the footer and adapter to mListView, which
        // initUI looks up.
        initUI();
        initData();
        editState = true;
        mAdapter.setEditState(editState);
        setLeftTextBt();
        setLeftTextManagerTitle("取消");
        // Brings mSelectedList in line with the flags the models start with.
        getmSelectedList();
    }

    protected void initUI(){
        super.initUI();
        initTitle();
        mListView = (ListView) findViewById(R.id.hx_inform_listsView);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.inform_footer_view_layout,null);
        mFooterViewLayout = (RelativeLayout) mFooterView.findViewById(R.id.inform_footer_view_rl_layout);
        mFooterViewLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i >= mInforms.size()) {
                    return;
                }

                editState = true;
                mAdapter.setEditState(editState);
                // No header view is added, so position i indexes mInforms directly (the footer's
                // position, mInforms.size(), returns above). isSelected
                // toggles between 0 and 1, and only 1 counts as selected.
                if(mInforms.get(i).isSelected == 0){
                    mInforms.get(i).isSelected = 1;
                }else{
                    mInforms.get(i).isSelected = 0;
                }
                getmSelectedList();
                setLeftTextBt();
                setLeftTextManagerTitle("取消");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void initTitle(){
        super.initTitle();
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        mTitleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
        mRightView = (TextView)findViewById(R.id.right_manager_text);
        mTitleView.setText("举报");
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setOnClickListener(this);
        setRightTextBt();
        setRightTextManagerClickable(true);
        setRightTextManagerTitle("提交");
    }

    protected void initData(){
        super.initData();
        loadData();
    }
    private void loadData(){
        // There are six fixed reasons, so indexes run from 0 to 5 and each becomes a single digit
        // in the submitted string.
        mInforms.add(new InformModel("色情低俗"));
        mInforms.add(new InformModel("广告骚扰"));
        mInforms.add(new InformModel("政治敏感"));
        mInforms.add(new InformModel("谣言"));
        mInforms.add(new InformModel("欺诈骗钱"));
        mInforms.add(new InformModel(" 违法(暴力恐怖、违禁品等)"));
        mAdapter = new InformAdapter(this,mInforms);
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.inform_footer_view_rl_layout){
            ActivityNavigator.startActivity(this, HXInformKnowActivity.class);
        }else if(id == R.id.iv_basetitle_leftimg){
            finish();
        }
    }

    @Override
    protected void onLeftTextManagerClick() {
        super.onLeftTextManagerClick();
        finish();
    }

    @Override
    protected void onRightTextManagerClick() {
        super.onRightTextManagerClick();
        if(editState == false){
            editState = true;
            mAdapter.setEditState(editState);
            setLeftTextBt();
            setLeftTextManagerTitle("取消");
            getmSelectedList();
        }else{
            // An empty selection stops here with a prompt, before the progress HUD appears or any
            // request goes out.
            if(mSelectedList.size() <= 0){
                SuperToast.show("请选择举报原因",this);
                return;
            }
            showProgressHUD(this,"提交中");
            // the selected reasons are sent as their list indexes joined together
            String inform_info = "";
            // Order follows mInforms because getmSelectedList walks it in order; for example,
            // picking the second and fourth reasons gives indexes 1 and 3, which are sent as "13".
            for(int i = 0; i < mSelectedList.size(); i++){
                inform_info += mInforms.indexOf(mSelectedList.get(i));
            }
            // The reported friend comes from the "friendId" intent extra; the fourth argument is
            // passed as an empty string.
            ChatRequests.reportFriend(this, getIntent().getStringExtra("friendId"), inform_info, "", new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    dismissProgressHUD();
                    if(response.isSuccess()){
                        // onLeftTextManagerClick finishes this activity, and the thank-you screen
                        // is then started in its place.
                        onLeftTextManagerClick();
                        ActivityNavigator.startActivity(HXInformActivity.this, HXInformSucceedActivity.class);
                        finish();
                    }else{
                        SuperToast.show(response.ret_desc,HXInformActivity.this);
                    }
                }

                @Override
                public void onFail() {
                    // A failed request only hides the HUD; the selection is kept, so the user can
                    // submit again.
                    dismissProgressHUD();
                }
            });
        }
    }

    /**
     * Clears mSelectedList and refills it with every model whose isSelected is 1. With nothing
     * selected it ends up empty, which makes submission show a prompt.
     */
    public void getmSelectedList(){
        mSelectedList.clear();
        for(InformModel model : mInforms){
            if (model.isSelected == 1){
                mSelectedList.add(model);
            }
        }
    }

}
