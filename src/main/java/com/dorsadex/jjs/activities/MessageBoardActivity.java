/*
 * Screen for a team message board: a paged list of posts, a text box with a live character count,
 * and a send button that posts the text and reloads the list. Loading goes through the refresh
 * layout. onResume, the title-bar refresh icon and a successful send all call loadData, which
 * makes the layout call back into onBGARefreshLayoutBeginRefreshing for page 1. Load-more requests
 * later pages and appends them. currentPage and hasMore track paging across these callbacks. One
 * reqOperate object is reused for list and send requests, so each request sets its own fields
 * before building the parameter map, and fields set earlier stay on the object.
 */
package com.dorsadex.jjs.activities;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.util.ServiceFactory;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.httpService.TeamInterface;
import com.dorsadex.jjs.model.BoardInfo;
import com.dorsadex.jjs.model.SendBoardResp;
import com.dorsadex.jjs.views.others.FullyLinearLayoutManager;
import com.dorsadex.jjs.views.others.MyReflesHeandViewHolder;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageBoardActivity extends BaseActivity implements TextWatcher, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    CircleImageView userIcon;

    EditText etInput;

    TextView tvTextCount;

    TextView btnSend;

    LinearLayout containerInput;

    RecyclerView messageList;

    BGARefreshLayout refreshLayout;

    private ImageView rightImage;

    private BGARecyclerViewAdapter<BoardInfo.InfoBean> messageAdapter;

    private String cdnPath;

    private ObjectAnimator animator;
    private ReqOperate reqOperate;
    private int currentPage = 1;
    private boolean hasMore = true;
    private String userId;
    private TeamInterface mService;
    private MyReflesHeandViewHolder refreshViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this has to run before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_board);
        reqOperate = new ReqOperate(this);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.message_layout));

        // The same header holder is handed to the refresh layout in initRefresh, so it must exist
        // before that call.
        refreshViewHolder = new MyReflesHeandViewHolder(this, true);

        mService = ServiceFactory.createService(TeamInterface.class,
                "https://api.service.example/app/");
        initView();
        // Cached once here and used by every list request; sendMessage reads the user id again
        // from the session instead.
        userId = UserSession.getUserId(this);
        btnSend.setOnClickListener(this);
        // Second watcher on the same field, after the activity itself was added in initView. For
        // each edit, every onTextChanged runs before any afterTextChanged, so the colour set in
        // inputWatcher.afterTextChanged is the one that stays.
        etInput.addTextChangedListener(inputWatcher);
        initAdapter();
        initRefresh();
        initScrollListener();

    }

    @Override
    protected void setDropDownActionBar(View mContent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4以上才有
            setTranslucentStatus(true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        // Status and navigation bar tints both use this colour once tinting is enabled above.
        mTintManager.setTintColor(getResources().getColor(R.color.color_3571b0));
        SystemBarTintManager.SystemBarConfig config = mTintManager.getConfig();
        // getPixelInsetTop(false) leaves out the action bar height, so only the status bar height
        // pads the top. Right and bottom padding keep content clear of the navigation bar, and
        // left padding stays 0.
        mContent.setPadding(
                0,
                config.getPixelInsetTop(false),
                config.getPixelInsetRight(), config.getPixelInsetBottom());
    }

    @Override
    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR adds only the translucent-status bit and leaves the other window flags as they
            // were.
            winParams.flags |= bits;
        } else {
            // AND with the complement clears just that bit.
            winParams.flags &= ~bits;
        }
        // Changes to the params object do not reach the window until they are set back here.
        win.setAttributes(winParams);
    }

    private void initView() {
        initTitleBar();
        messageList = (RecyclerView) findViewById(R.id.message_list);
        userIcon = (CircleImageView) findViewById(R.id.user_icon);
        etInput = (EditText) findViewById(R.id.et_input);
        // Registers the activity's own TextWatcher methods; see onTextChanged below.
        etInput.addTextChangedListener(this);
        tvTextCount = (TextView) findViewById(R.id.tv_text_count);
        btnSend = (TextView) findViewById(R.id.btn_send);
        containerInput = (LinearLayout) findViewById(R.id.container_input);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_viwe);
    }

    /**
     * 初始化title
     */
    public void initTitleBar() {
        ((ImageView) findViewById(R.id.iv_basetitle_leftimg)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_basetitle_leftimg)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.team_message_bard));
        // A 40dp square for the right title icon, pinned to the parent's right edge, centred
        // vertically, with a 12dp right margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil2.dip2px(this, 40), DensityUtil2.dip2px(this, 40));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, DensityUtil2.dip2px(this, 12), 0);
        rightImage = (ImageView) findViewById(R.id.iv_basetitle_rightimg);
        rightImage.setLayoutParams(layoutParams);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.drawable.message_refresh_icon);
        rightImage.setOnClickListener(this);

    }

    private void initScrollListener() {
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1, which also resets currentPage, so paging
        // starts over.
        loadData();
    }

    private void initRefresh() {
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
    }

    private void initAdapter() {
        messageList.hasFixedSize();
        messageAdapter = new BGARecyclerViewAdapter<BoardInfo.InfoBean>(messageList, R.layout.item_message_board) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, BoardInfo.InfoBean item) {
                CircleImageView userIcon = helper.getView(R.id.user_icon);
                TextView tvUserName = helper.getView(R.id.tv_user_name);
                TextView tvDate = helper.getView(R.id.tv_date);
                TextView tvTime = helper.getView(R.id.tv_time);
                LinearLayout llUserBox = helper.getView(R.id.ll_user_box);
                TextView tvMessageContent = helper.getView(R.id.tv_message_content);
                ImageView rightFlg = helper.getView(R.id.right_flg);
                // INVISIBLE rather than GONE keeps the flag's space, so rows line up whether or
                // not the poster is a captain.
                if (item.is_captain == 1) {
                    rightFlg.setVisibility(View.VISIBLE);
                } else {
                    rightFlg.setVisibility(View.INVISIBLE);
                }

                //用户名称
                tvUserName.setText(item.member_showName);
                // A create_desc of "0" shows the raw create_date; any other value is shown in its
                // place. Either way a colon is appended and the time goes in its own view.
                if ("0".equals(item.create_desc)) {
                    tvDate.setText(item.create_date + ":");
                    tvTime.setText(item.create_time);
                    tvMessageContent.setText(item.info_content);
                } else {
                    tvDate.setText(item.create_desc + ":");
                    tvTime.setText(item.create_time);
                    tvMessageContent.setText(item.info_content);

                }

                // The avatar URL is cdnPath followed by the member's logo path. cdnPath is filled
                // in the refresh response before setDatas binds any rows.
                ImageLoader.getInstance().displayImage(cdnPath + item.member_logo_src, userIcon, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
            }
        };
        messageList.setLayoutManager(new FullyLinearLayoutManager(this));
        messageList.setAdapter(messageAdapter);
    }

    private void loadData() {
        // Starting the refresh makes the layout call onBGARefreshLayoutBeginRefreshing, where the
        // actual request is made.
        refreshLayout.beginRefreshing();
    }

    private boolean isInputNotEmpty() {
        // Trimmed, so text of only spaces counts as empty and sendMessage does nothing.
        return !TextUtils.isEmpty(etInput.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Uses the untrimmed length, so a single space already turns the button coloured.
        // inputWatcher then sets the final colour.
        if (sequence.length() <= 0) {
            btnSend.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            btnSend.setTextColor(getResources().getColor(R.color.color_3571b0));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Colour follows the raw length, while the counter below uses trimmed text. For
            // example, "  hi " gives a coloured button and a count of 2.
            btnSend.setTextColor(getResources().getColor(s.length() > 0 ? R.color.blues : R.color.color_999999));
            String content = etInput.getText().toString().trim();
            int count = content.length();
            if (tvTextCount != null) {
                // The counter text comes from a string resource formatted with the trimmed count.
                tvTextCount.setText(getString(R.string.input_text_count, count));
            }

            // Fires once the trimmed count reaches 140: 140 gives 0, which is below 1. The text
            // itself is not shortened here.
            if ((140 - count) < 1) {
                SuperToast.show("已经输入了" + count + "个字,最多输入140个字。", MessageBoardActivity.this);
            }

        }
    };

    public void clearInput() {
        // setText("") fires both watchers, and they leave the button grey. The grey is also set
        // again after this call.
        etInput.setText("");
        btnSend.setTextColor(getResources().getColor(R.color.color_999999));
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void sendMessage() {
        if (isInputNotEmpty()) {
            String content = etInput.getText().toString().trim();
            String userId = UserSession.getUserId(this);
            // These fields are written onto the shared reqOperate; any page value from the last
            // list request is still on it when the map is built.
            reqOperate.userId = userId;
            reqOperate.subCoopId = AppInfo.getChannelId(this);
            reqOperate.info_content = content;
            Map<String, String> map = ParamAdapter.getParam(reqOperate);
            TeamHttpClient.getClient().sendBoardInfoService(map, new Callback<SendBoardResp>() {
                @Override
                public void onResponse(Call<SendBoardResp> call, Response<SendBoardResp> response) {
                    // Only a successful HTTP status with an OK body is treated as sent; any other
                    // status shows no message.
                    if (response.isSuccessful()) {
                        SendBoardResp sendBoardResp = response.body();
                        if (sendBoardResp.isOk()) {
                            SuperToast.show(getString(R.string.send_success), MessageBoardActivity.this);
                            // Reloads page 1 first, then scrolls to the top, then empties the box.
                            // The text is read before this callback, so clearing it last loses
                            // nothing.
                            loadData();
                            messageList.smoothScrollToPosition(0);
                            clearInput();
                        } else {
                            SuperToast.show(getString(R.string.send_fail), MessageBoardActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SendBoardResp> call, Throwable t) {
                    // Network or parse failures show the exception's message.
                    SuperToast.show(t.getMessage(), MessageBoardActivity.this);
                }
            });

        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resetting to 1 means the next load-more asks for page 2.
        currentPage = 1;
        // The progress HUD is dismissed in both onResponse and onFailure.
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        // Always page 1, whatever currentPage was before.
        reqOperate.page = "" + 1 + "";
        reqOperate.userId = userId;
        Map<String, String> map = ParamAdapter.getParam(reqOperate);
        TeamHttpClient.getClient().getBoardInfoListService(map, new Callback<BoardInfo>() {
            @Override
            public void onResponse(Call<BoardInfo> call, Response<BoardInfo> response) {
                dismissProgressHUD();
                if (response.isSuccessful()) {
                    BoardInfo boardInfo = response.body();
                    if (boardInfo.isOk()) {
                        // Only the first non-empty cdn_path from an OK response is kept; later
                        // responses do not change it.
                        if (TextUtils.isEmpty(cdnPath)) {
                            cdnPath = boardInfo.cdn_path;
                        }
                        // A non-empty page replaces the whole list. An empty one keeps the rows
                        // already shown and sets hasMore to false, so load-more stops until the
                        // next refresh sets it back.
                        if (boardInfo.nonEmpty()) {
                            messageAdapter.setDatas(boardInfo.infoList);
                            hasMore = true;
                        } else {
                            hasMore = false;
                            endRefresh();
                            SuperToast.show(getString(R.string.no_data), MessageBoardActivity.this);
                        }
                        // Returns early, skipping the avatar load and the endRefresh call below.
                        if (boardInfo.infoList == null || boardInfo.infoList.size() == 0) {
                            return;
                        }
                        // Loads the signed-in user's picture into the icon beside the input box,
                        // not into a list row.
                        String sendto = UserSession.getHeadPic(MessageBoardActivity.this);
                        ImageLoader.getInstance().displayImage(sendto, userIcon, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
                    } else {
                        // The server's description is shown when the body is not OK.
                        SuperToast.show(boardInfo.ret_desc, MessageBoardActivity.this);
                    }
                }
                endRefresh();
            }

            @Override
            public void onFailure(Call<BoardInfo> call, Throwable t) {
                // The list keeps whatever it showed before; only the HUD and the refresh indicator
                // are cleared.
                dismissProgressHUD();
                endRefresh();
            }
        });

    }

    private void endLoadMore() {
        refreshLayout.endLoadingMore();
    }

    /**
     * Steps back only if no other request has moved currentPage since. For example, load-more
     * raises it to 3 and fails, so it returns to 2. If a refresh has reset it to 1 in between, it
     * stays 1.
     */
    private void rollBackPage(int requestedPage) {
        if (currentPage == requestedPage) {
            currentPage--;
        }
    }

    private void endRefresh() {
        refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false ends load-more at once without a request.
        if (!hasMore) {
            endLoadMore();
            return false;
        }
        reqOperate.userId = userId;
        // The incremented page is captured as final so the callbacks can roll back the exact page
        // they asked for.
        final int requestedPage = ++currentPage;
        reqOperate.page = requestedPage + "";
        Map<String, String> map = ParamAdapter.getParam(reqOperate);
        TeamHttpClient.getClient().getBoardInfoListService(map, new Callback<BoardInfo>() {
            @Override
            public void onResponse(Call<BoardInfo> call, Response<BoardInfo> response) {
                if (response.isSuccessful()) {
                    BoardInfo boardInfo = response.body();
                    if (boardInfo.isOk()) {
                        // New rows are appended. An empty page sets hasMore to false but keeps
                        // currentPage advanced, since that page did load.
                        if (boardInfo.nonEmpty()) {
                            messageAdapter.addMoreDatas(boardInfo.infoList);
                            SuperToast.show(getString(R.string.load_success), MessageBoardActivity.this);
                        } else {
                            hasMore = false;
                            SuperToast.show(getString(R.string.no_more_data), MessageBoardActivity.this);
                        }
                    } else {
                        // A body that is not OK counts as a failed page, so the number is stepped
                        // back and the same page is asked for next time.
                        rollBackPage(requestedPage);
                    }
                } else {
                    rollBackPage(requestedPage);
                }
                // The load-more indicator is ended on every response path.
                endLoadMore();
            }

            @Override
            public void onFailure(Call<BoardInfo> call, Throwable t) {
                rollBackPage(requestedPage);
                endLoadMore();
            }
        });
        return true;
    }

    private void startRotateAnimation() {
        if (animator == null) {
            // Built once and reused. Each start spins the right icon a full turn in 500 ms.
            animator = ObjectAnimator.ofFloat(rightImage, "rotation", 0, 360);
            animator.setDuration(500);
        }
        animator.start();
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.iv_basetitle_rightimg:
                //刷新
                startRotateAnimation();
                // The refresh icon reloads page 1 and scrolls to the top, the same as after a
                // send.
                loadData();
                messageList.smoothScrollToPosition(0);
                break;
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.btn_send:
                // Runs on every tap; sendMessage itself skips empty or whitespace-only input.
                sendMessage();
                break;
        }
    }
}
