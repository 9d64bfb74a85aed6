/*
 * Shows a team message board: a paged list of posts that BGARefreshLayout drives through its
 * refresh and load-more delegate callbacks, plus an input bar for posting a new message. onResume
 * calls loadData, which only starts the layout's refresh. The layout then calls
 * onBGARefreshLayoutBeginRefreshing, which fetches page 1 and replaces the adapter's rows, while
 * onBGARefreshLayoutBeginLoadingMore fetches currentPage + 1 and appends. One ReqOperate instance,
 * created in onCreate, is shared by both list requests and the send request; each sets the fields
 * it needs before ParamAdapter.getParam builds the request map. currentPage, hasMore and cdnPath
 * are state shared between these callbacks.
 */
package com.dorsadex.jjs.activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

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
import retrofit2.Response;

/**
 * 团队留言板
 */
public class MessageBoardActivityNew extends BaseActivity implements TextWatcher, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Header view holder for the pull-to-refresh layout; it is handed to refreshLayout in
     * setupRefresh, so it must exist before that call.
     */
    private MyReflesHeandViewHolder refreshViewHolder;

    RecyclerView messageList;
    private BGARecyclerViewAdapter<BoardInfo.InfoBean> messageAdapter;
    CircleImageView userIcon;
    EditText etInput;

    TextView textCountTv;

    TextView btnSend;
    LinearLayout containerInput;

    private ImageView rightImage;
    BGARefreshLayout refreshLayout;
    /**
     * Prefix for every row's avatar path. It stays unset until the first successful refresh and,
     * once non-empty, is not replaced by later responses.
     */
    private String cdnPath;

    /**
     * The last page number shown. Each refresh resets it to 1, and it moves forward only when a
     * load-more returns rows.
     */
    private int currentPage = 1;
    /**
     * Cleared when a refresh or load-more comes back without rows, and set again by a refresh with
     * rows. While it is false, load-more ends at once without a request.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_board);
        // Must exist before onResume, because the refresh callback that loadData triggers writes
        // into it.
        reqOperate = new ReqOperate( this);
        RelativeLayout head = (RelativeLayout) findViewById(R.id.message_layout);
        setDropDownActionBar(head);
        refreshViewHolder = new MyReflesHeandViewHolder(this, true);
        mService = ServiceFactory.createService(TeamInterface.class, "https://www.lender.example/app/");
        initView();
        // Cached once and copied into reqOperate before each list request; sendMessage reads the
        // user id fresh instead.
        userId = UserSession.getUserId(this);
        btnSend.setOnClickListener(this);
        // A second watcher on the same field; initView has already registered the activity itself,
        // so every edit runs both.
        etInput.addTextChangedListener(inputWatcher);

        // The adapter and refresh delegate have to be in place before onResume's loadData, because
        // the refresh callback calls messageAdapter.setDatas.
        setupAdapter();
        setupRefresh();
        setupScrollListener();
    }

    private void initView() {
        setupTitleBar();
        messageList = (RecyclerView) findViewById(R.id.message_list);
        userIcon = (CircleImageView) findViewById(R.id.user_icon);
        etInput = (EditText) findViewById(R.id.et_input);
        etInput.addTextChangedListener(this);
        textCountTv = (TextView) findViewById(R.id.tv_text_count);
        btnSend = (TextView) findViewById(R.id.btn_send);
        containerInput = (LinearLayout) findViewById(R.id.container_input);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_viwe);
    }

    public void setupTitleBar() {
        //左图标
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        //中间标题
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.team_message_bard));

        // A square icon sized 40dp by 40dp, converted to pixels and pinned to the right edge with
        // a 12dp margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil2.dip2px(this, 40), DensityUtil2.dip2px(this, 40));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(0, 0, DensityUtil2.dip2px(this, 12), 0);
        rightImage = (ImageView) findViewById(R.id.iv_basetitle_rightimg);
        rightImage.setLayoutParams(params);
        findViewById(R.id.iv_basetitle_rightimg).setVisibility(View.VISIBLE);
        //右图标
        rightImage.setBackgroundResource(R.drawable.message_refresh_icon);
        rightImage.setOnClickListener(this);
    }

    private void setupScrollListener() {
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
        // Every return to the foreground reloads the list from page 1.
        loadData();
    }

    private void setupRefresh() {
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
    }

    private void setupAdapter() {
        messageList.hasFixedSize();
        messageAdapter = new BGARecyclerViewAdapter<BoardInfo.InfoBean>(messageList, R.layout.item_message_board) {
            @Override
            protected void fillData(BGAViewHolderHelper holder, int position, BoardInfo.InfoBean infoBean) {
                CircleImageView userIcon = holder.getView(R.id.user_icon);
                TextView userName = holder.getView(R.id.tv_user_name);
                TextView day = holder.getView(R.id.tv_date);
                TextView time = holder.getView(R.id.tv_time);
                LinearLayout llUserBox = holder.getView(R.id.ll_user_box);
                TextView messageContent = holder.getView(R.id.tv_message_content);
                ImageView imgRightfg = holder.getView(R.id.right_flg);
                // INVISIBLE rather than GONE keeps the captain flag's space in non-captain rows.
                if (infoBean.is_captain == 1) {
                    imgRightfg.setVisibility(View.VISIBLE);
                } else {
                    imgRightfg.setVisibility(View.INVISIBLE);
                }
                userName.setText(infoBean.member_showName);
                // A create_desc of "0" means the row shows create_date. Any other value is shown
                // in the date's place, and each variant gets a trailing colon.
                if ("0".equals(infoBean.create_desc)) {
                    day.setText(infoBean.create_date + ":");
                    time.setText(infoBean.create_time);
                    messageContent.setText(infoBean.info_content);

                } else {
                    day.setText(infoBean.create_desc + ":");
                    time.setText(infoBean.create_time);
                    messageContent.setText(infoBean.info_content);
                }
                // The avatar URL is cdnPath followed by member_logo_src, loaded with options built
                // around message_header_img.
                ImageLoader.getInstance().displayImage(cdnPath + infoBean.member_logo_src, userIcon, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));

            }
        };
        messageList.setLayoutManager(new FullyLinearLayoutManager(this));
        messageList.setAdapter(messageAdapter);
    }


    /**
     * Only starts the refresh animation; the actual request is made in the layout's delegate
     * callback onBGARefreshLayoutBeginRefreshing.
     */
    private void loadData() {
        refreshLayout.beginRefreshing();

    }

    private TeamInterface mService;

    private String userId;

    private void sendMessage() {

        // Input that is empty or only whitespace sends nothing.
        if (hasInputText()) {
            final String message = etInput.getText().toString().trim();
            String senderId = UserSession.getUserId(this);


            reqOperate.userId = senderId;
            reqOperate.subCoopId = AppInfo.getChannelId(this);
            reqOperate.info_content = message;


            Map<String, String> param = ParamAdapter.getParam(reqOperate);
            TeamHttpClient.getClient().sendBoardInfoService(param, new retrofit2.Callback<SendBoardResp>() {
                @Override
                public void onResponse(Call<SendBoardResp> call, Response<SendBoardResp> response) {

                    // For a non-2xx status nothing is shown and the typed text is kept.
                    if (!response.isSuccessful()) {
                        return;
                    }

                    // On success the list is reloaded from page 1 so the new post can appear, then
                    // the list scrolls to the top and the input is cleared.
                    if (response.body().isOk()) {
                        SuperToast.show(getString(R.string.send_success), MessageBoardActivityNew.this);
                        loadData();
                        messageList.smoothScrollToPosition(0);
                        clearInput();

                    } else {
                        SuperToast.show(getString(R.string.send_fail), MessageBoardActivityNew.this);

                    }
                }

                @Override
                public void onFailure(Call<SendBoardResp> call, Throwable t) {
                    // On a network or conversion failure the throwable's message is shown and the
                    // input is kept.
                    SuperToast.show(t.getMessage(), MessageBoardActivityNew.this);
                }
            });
        }
    }

    private ReqOperate reqOperate;

    private void endLoadMore() {
        refreshLayout.endLoadingMore();
    }

    private void endRefresh() {
        refreshLayout.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reset before the request, so the next load-more asks for page 2 even if this refresh
        // fails.
        currentPage = 1;
        // The progress HUD is dismissed in both onResponse and onFailure.
        showProgressHUD(this, getString(R.string.bbs_proress_content));
        reqOperate.page = "1";
        reqOperate.userId = userId;
        Map<String, String> param = ParamAdapter.getParam(reqOperate);
        TeamHttpClient.getClient().getBoardInfoListService(param, new retrofit2.Callback<BoardInfo>() {
            @Override
            public void onResponse(Call<BoardInfo> call, Response<BoardInfo> response) {
                dismissProgressHUD();
                if (response.isSuccessful()) {
                    BoardInfo boardInfo = response.body();

                    if (boardInfo.isOk()) {
                        // Only the first non-empty cdn_path is kept.
                        if (TextUtils.isEmpty(cdnPath))
                            cdnPath = boardInfo.cdn_path;

                        // Without rows the adapter keeps its previous list, and hasMore blocks
                        // load-more until a later refresh brings rows.
                        if (boardInfo.nonEmpty()) {
                            messageAdapter.setDatas(boardInfo.infoList);
                            hasMore = true;
                        } else {
                            hasMore = false;
                            // The null-or-empty check below returns before the endRefresh at the
                            // end of onResponse, so the header is stopped here for an empty page.
                            endRefresh();
                            SuperToast.show(getString(R.string.no_data), MessageBoardActivityNew.this);
                        }
                        if (boardInfo.infoList == null || boardInfo.infoList.size() == 0) {
                            return;
                        } else {
                            // The user's own avatar in the input bar is only loaded after a
                            // refresh that returned rows.
                            String headIcon = UserSession.getHeadPic(MessageBoardActivityNew.this);
                            ImageLoader.getInstance().displayImage(headIcon, userIcon, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));

                        }

                    } else {
                        // A server-side failure shows ret_desc and leaves the current rows in
                        // place.
                        SuperToast.show(boardInfo.ret_desc, MessageBoardActivityNew.this);
                    }
                }
                // Reached for non-2xx responses and for responses that carry rows.
                endRefresh();
            }

            @Override
            public void onFailure(Call<BoardInfo> call, Throwable t) {
                dismissProgressHUD();
                endRefresh();
            }
        });

    }

    /**
     * 当前是否已经输入文本信息
     */
    private boolean hasInputText() {
        //判断是空（"","   "）
        return !TextUtils.isEmpty(etInput.getText().toString().trim());
    }

    /**
     * 清除输入
     */
    public void clearInput() {
        etInput.setText("");
        // setText("") also fires both watchers, and the activity's onTextChanged sets this same
        // grey for empty text.
        btnSend.setTextColor(getResources().getColor(R.color.color_999999));

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(
                etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that no load-more is under way.
        if (!hasMore) {
            endLoadMore();
            return false;
        }
        reqOperate.userId = userId;
        // Right after a refresh currentPage is 1, so the first load-more asks for page "2".
        final int nextPage = currentPage + 1;
        reqOperate.page = "" + nextPage;
        Map<String, String> param = ParamAdapter.getParam(reqOperate);
        TeamHttpClient.getClient().getBoardInfoListService(param, new retrofit2.Callback<BoardInfo>() {
            @Override
            public void onResponse(Call<BoardInfo> call, Response<BoardInfo> response) {
                if (response.isSuccessful()) {
                    BoardInfo boardInfo = response.body();
                    if (boardInfo.isOk()) {
                        if (boardInfo.nonEmpty()) {
                            messageAdapter.addMoreDatas(boardInfo.infoList);
                            // The page advances only when rows arrive, so a failed request leaves
                            // currentPage unchanged and the next attempt asks for the same page
                            // again.
                            currentPage = nextPage;
                            SuperToast.show(getString(R.string.load_success), MessageBoardActivityNew.this);
                        } else {
                            hasMore = false;
                            SuperToast.show(getString(R.string.no_more_data), MessageBoardActivityNew.this);
                        }

                    }
                }

                // Also reached when isOk() is false, which ends the load-more with no message.
                endLoadMore();
            }

            @Override
            public void onFailure(Call<BoardInfo> call, Throwable t) {
                endLoadMore();
            }
        });
        // Returning true keeps the load-more indicator showing until endLoadMore runs in a
        // callback.
        return true;
    }

    private ObjectAnimator animator;

    /**
     * The animator is built once and reused; it turns the icon from 0 to 360 degrees in 500 ms,
     * and start() on a running animator restarts it.
     */
    private void startRotateAnimation() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(rightImage, "rotation", 0f, 360f);
            animator.setDuration(500);
        }
        animator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            // The refresh icon spins, reloads page 1 and scrolls to the top.
            case R.id.iv_basetitle_rightimg:
                startRotateAnimation();
                loadData();
                messageList.smoothScrollToPosition(0);
                break;
            case R.id.btn_send:
                sendMessage();
                break;
        }
    }

    /**
     * This is registered in addition to the activity's own TextWatcher. Its afterTextChanged runs
     * after the activity's onTextChanged, so for non-empty text the colour set here is the one
     * left on the button.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the non-empty case is handled here; for empty text the grey set by the
            // activity's onTextChanged stays.
            if (editable.length() > 0)
                btnSend.setTextColor(getResources().getColor(R.color.blues));
            // The count uses trimmed text, so "  ab " counts as 2.
            int inputLength = etInput.getText().toString().trim().length();

            if (textCountTv != null)
                textCountTv.setText(getString(R.string.input_text_count, inputLength));

            // Typing is not blocked. At 139 characters, 140 - 139 = 1 and no toast shows; at 140
            // the result is 0, so a toast shows after every edit from then on.
            int limit = 140;
            if (limit - inputLength < 1) {
                SuperToast.show("已经输入了" + inputLength + "个字,最多输入" + limit + "个字。", MessageBoardActivityNew.this);
            }

        }
    };

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The length here is not trimmed, so whitespace alone turns the button on, although
        // sendMessage ignores such input.
        if (s.length() <= 0) {
            btnSend.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            btnSend.setTextColor(getResources().getColor(R.color.color_3571b0));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
