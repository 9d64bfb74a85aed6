/*
 * Shows the user's feedback messages as a chat-style list and lets the user send new feedback.
 * Each request fetches one page of messages for the current mPage and passes it to loadData.
 * loadData reverses the page and puts it at the top of displayMessages, then rebuilds the adapter.
 * Pulling the list asks for the next page, and a failed request steps mPage back. A successful
 * send resets mPage to 1, so the next load replaces the whole list and scrolls to the newest row.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.MessageModel;
import com.dorsadex.jjs.model.MessageModelList;
import com.dorsadex.jjs.views.adapter.FeedbackAdapter;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class FeedBackAct extends PullToRefreshActivityListView implements View.OnClickListener {

    /**
     * 上拉加载
     */
    int mPage = 1;
    ImageView titleRightImage;
    FeedbackAdapter adapter;
    EditText mEditText;
    Button mButton;
    RelativeLayout mLayout;
    /**
     * Number of rows that were displayed before the newest page was merged in.
     */
    int lastCount;

    /**
     * Raw page from the last successful response; it is cleared before each fill.
     */
    ArrayList<MessageModel> fetchedMessages = new ArrayList<MessageModel>();
    /**
     * The same page in reverse order; it is rebuilt on every load.
     */
    ArrayList<MessageModel> reversedMessages = new ArrayList<MessageModel>();
    /**
     * Rows the adapter shows. Page 1 replaces it, and later pages are inserted at its front.
     */
    ArrayList<MessageModel> displayMessages = new ArrayList<MessageModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));

        initUI();
        initData();
        showProgressHUD(FeedBackAct.this, getResources().getString(
                R.string.bbs_proress_content));

        // The first page is requested 200 ms later on mHandler, after the progress HUD is already
        // showing.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();

        // The pull labels say "get more" because refresh() loads the next page rather than
        // reloading the first.
        mLayout = (RelativeLayout) findViewById(R.id.reply_layout);
        //设置下拉刷新的标签
        mPullRefreshListView.setRefreshingLabel(getString(R.string.pull_to_refresh_getmore));
        //当超过临界点时的提示
        mPullRefreshListView.setReleaseLabel(getString(R.string.pull_to_refresh_release_getmore));
        //当为达到临界点时的提示
        mPullRefreshListView.setPullLabel(getString(R.string.pull_to_getmore));
        mEditText = (EditText) findViewById(R.id.reply_content);
        mButton = (Button) findViewById(R.id.send_bt);
        mButton.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.feedback));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        titleRightImage = (ImageView) findViewById(R.id.iv_basetitle_rightimg);
        titleRightImage.setImageResource(R.drawable.bg_telphone);
        findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
    }

    @Override
    protected void refresh() {
        super.refresh();
        // mPage is incremented before requestData reads it, so the first pull sends "2".
        mPage++;
        requestData();
    }

    private void requestData() {
        UserApi.getNoticeList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast assumes this request always yields a MessageModelList.
                MessageModelList model = (MessageModelList) response;
                fetchedMessages.clear();
                fetchedMessages.addAll(model.messBoardList);
                loadData();
                dismissProgressHUD();
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                // Rolling the page back lets the next pull retry the same page. The guard keeps
                // mPage at 1 or higher.
                if (mPage > 1) {
                    mPage--;
                }
                onRefreshComplete();
            }
        }, "" + mPage);
    }

    private void loadData() {
        // An empty page only stops the refresh indicator. The displayed rows stay as they are.
        if (fetchedMessages.isEmpty()) {
            onRefreshComplete();
            return;
        }

        lastCount = displayMessages.size();
        reversedMessages.clear();
        // The page is copied in reverse order, so a fetched [A,B,C] becomes [C,B,A].
        for (int i = fetchedMessages.size() - 1; i >= 0; --i) {
            reversedMessages.add(fetchedMessages.get(i));
        }
        if (mPage == 1) {
            displayMessages.clear();
        }
        // Inserting at index 0 puts the reversed page above the rows already shown. For example,
        // [C,B,A] plus existing [X,Y] gives [C,B,A,X,Y].
        displayMessages.addAll(0, reversedMessages);
        loadAdapter();
        dismissProgressHUD();
        onRefreshComplete();
        scrollToLatest();

    }

    private void loadAdapter() {
        // A new adapter is built over displayMessages on every load, rather than the existing one
        // being notified.
        adapter = new FeedbackAdapter(FeedBackAct.this, displayMessages);
        mListView.setAdapter(adapter);
        if (mPage == 1) {
            // On page 1 the last row is selected. With 10 rows that is position 9. The list cannot
            // be empty here, because loadData returns early on an empty page.
            mListView.setSelection(displayMessages.size() - 1);
        }
    }

    /**
     * List滚动到最新一条消息<br>
     * 只在首页起效
     */
    private void scrollToLatest() {
        // Later pages keep whatever position setAdapter leaves, so the view does not jump away
        // from the rows the user pulled in.
        if (mPage == 1) {
            mListView.setSelection(displayMessages.size() - 1);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.iv_basetitle_rightimg:
                // The phone popup is anchored to the title's right-hand image.
                new MakeCallTelPopWindow(FeedBackAct.this, titleRightImage).show();
                break;
            case R.id.send_bt:
                sendFeedback();
                break;
        }
    }

    private void sendFeedback() {
        // Input made only of whitespace is rejected. Otherwise the untrimmed text is sent.
        if (mEditText.getText().toString().trim().length() == 0) {
            SuperToast.show("请输入反馈意见", FeedBackAct.this);
            return;
        }

        showProgressHUD(FeedBackAct.this, "提交中...");
        UserApi.sendFeedback(FeedBackAct.this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                mEditText.setText("");
                // After a successful send, mPage is reset to 1, so requestData replaces the list
                // and loadData scrolls to the last row.
                mPage = 1;
                requestData();
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                // On failure the typed text is kept, so the user can resend it.
                SuperToast.show("提交失败", FeedBackAct.this);
            }
        }, mEditText.getText().toString());
    }

}
