/*
 * Runs a seven-question risk questionnaire, one question per screen, and submits the chosen
 * options as a string of digits. initData builds the questions. loadData shows the question at
 * mIndex by refilling the shared answers list that sits behind a single adapter. Tapping an option
 * records its digit, marks it selected and loads the next question after a 500 ms delay. The
 * bottom button steps back one question and removes the last digit, except on the last question,
 * where it submits instead. mIndex and the length of answersBuilder move together throughout.
 */
package com.dorsadex.jjs.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.InvestStyleopicList;
import com.dorsadex.jjs.model.TopicEntity;
import com.dorsadex.jjs.views.adapter.InvestStyleAgainTestAdapter;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class InvestStyleAgainTestActivity extends BaseActivity implements
        View.OnClickListener {

    TextView numberView;
    TextView totalView;
    TextView issueView;
    Button nextButton;
    private ArrayList<InvestStyleopicList> mDatas;
    RecyclerView mRecyclerView;
    RelativeLayout contentLayout;
    /**
     * Option rows of the question on screen. The adapter holds this same list, so it is cleared
     * and refilled for each question rather than replaced.
     */
    private ArrayList<TopicEntity> answers = new ArrayList<>();
    InvestStyleAgainTestAdapter adapter;
    /**
     * Zero-based index of the current question. Answering the last question pushes it past
     * totalCount - 1 (to 7 or more), and submitTest pins it back to 6.
     */
    private int mIndex = 0;
    /**
     * True during the 500 ms wait before the next question loads. Taps in that window are ignored,
     * so one question cannot record two digits.
     */
    private boolean mNextPending;
    int totalCount;
    /**
     * Holds one digit (option position plus one, so 1 to 4) per answered question, in order. For
     * example, picking the first, third and second options gives "132". This string is the payload
     * sent by submitResult.
     */
    StringBuilder answersBuilder = new StringBuilder();
    /**
     * Read from the intent extra "InvestStyleFrmo". When it is non-empty, a successful submission
     * also opens InvestStyleActivity.
     */
    String sourceFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, hence before super.onCreate
        // and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_style_again_test_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        // initData must run first because loadData reads mDatas, and loadData also needs the views
        // bound in initUI.
        initData();
        initUI();
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        contentLayout = (RelativeLayout) findViewById(R.id.activity_incest_style_again_layout);
        numberView = (TextView) findViewById(R.id.activity_incest_style_again_test_number);

        totalView = (TextView) findViewById(R.id.activity_incest_style_again_test_all);
        issueView = (TextView) findViewById(R.id.activity_incest_style_again_test_issue);
        nextButton = (Button) findViewById(R.id.activity_incest_style_again_test_button);
        nextButton.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_incest_style_again_test_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("风险测评");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sourceFrom = getIntent().getStringExtra("InvestStyleFrmo");
        InvestStyleopicList entity1 = new InvestStyleopicList();
        entity1.title = "您的年龄？";
        entity1.answers.add(new TopicEntity("18-25岁"));
        entity1.answers.add(new TopicEntity("26-40岁"));
        entity1.answers.add(new TopicEntity("41-55岁"));
        entity1.answers.add(new TopicEntity("56岁以上"));

        InvestStyleopicList entity2 = new InvestStyleopicList();
        entity2.title = "您有多少资产可以用于出借？";
        entity2.answers.add(new TopicEntity("2万以内"));
        entity2.answers.add(new TopicEntity("2-10万"));
        entity2.answers.add(new TopicEntity("10-50万"));
        entity2.answers.add(new TopicEntity("50万以上"));

        InvestStyleopicList entity3 = new InvestStyleopicList();
        entity3.title = "您的出借经验是？";
        entity3.answers.add(new TopicEntity("存银行定期，从未买过其他产品"));
        entity3.answers.add(new TopicEntity("买过银行理财、货币基金等产品"));
        entity3.answers.add(new TopicEntity("出借过金融平台、基金、股票并自己做出借决策"));
        entity3.answers.add(new TopicEntity("出借经验丰富，外汇/期货也有交易过"));

        InvestStyleopicList entity4 = new InvestStyleopicList();
        entity4.title = "您预计在易融所的出借金额占您总出借金额的比例？ ";
        entity4.answers.add(new TopicEntity("30%以内"));
        entity4.answers.add(new TopicEntity("30%-50%"));
        entity4.answers.add(new TopicEntity("50%-80%"));
        entity4.answers.add(new TopicEntity("80%以上"));

        InvestStyleopicList entity5 = new InvestStyleopicList();
        entity5.title = "您预计的最长出借期限为多久？";
        entity5.answers.add(new TopicEntity("3个月以内"));
        entity5.answers.add(new TopicEntity("3-6个月"));
        entity5.answers.add(new TopicEntity("6-12个月"));
        entity5.answers.add(new TopicEntity("1年以上"));

        InvestStyleopicList entity6 = new InvestStyleopicList();
        entity6.title = "当您进行出借时，您的首要目标是？";
        entity6.answers.add(new TopicEntity("实现资产大幅增长，愿意承担很大的出借风险"));
        entity6.answers.add(new TopicEntity("产生较多的利息，可以承担一定的出借风险"));
        entity6.answers.add(new TopicEntity("尽可能保证本金安全，不在乎利息比较低"));
        entity6.answers.add(new TopicEntity("零风险，不愿接受任何网贷出借风险(如选此项，将不可在本平台出借)"));

        InvestStyleopicList entity7 = new InvestStyleopicList();
        entity7.title = "您希望获得多少出借回报？";
        entity7.answers.add(new TopicEntity("比银行存款略高"));
        entity7.answers.add(new TopicEntity("10%左右"));
        entity7.answers.add(new TopicEntity("20%-50%"));
        entity7.answers.add(new TopicEntity("越高越好"));

        // Question order matters: each answer digit is a position within its question, and
        // loadData swaps in a special title for index 5.
        mDatas = new ArrayList<>();
        mDatas.add(entity1);
        mDatas.add(entity2);
        mDatas.add(entity3);
        mDatas.add(entity4);
        mDatas.add(entity5);
        mDatas.add(entity6);
        mDatas.add(entity7);
    }

    private void loadData() {
        totalCount = mDatas.size();
        // Shows the one-based position over the total; for example, mIndex 2 displays "3" and "/
        // 7".
        numberView.setText("" + (mIndex + 1));
        totalView.setText("/ " + mDatas.size());
        // Index 5 is the sixth question. Its plain title is replaced by HTML that renders the same
        // question in one color, followed by a caution note in another color.
        if (mIndex == 5) {
            issueView.setText(Html.fromHtml("<font color = '#3caafa'>当您进行出借时，您的首要目标是？</font>"
                    + " <font color = '#f42e2f'>(此题将影响您的出借，请谨慎作答)</font>"));
        } else {
            issueView.setText(mDatas.get(mIndex).title);
        }
        // The same TopicEntity objects are added again on each visit, so an isSelect flag set
        // earlier still shows the previous choice after stepping back.
        answers.addAll(mDatas.get(mIndex).answers);
        loadAdapter(answers);
        // The button is made visible only here, and onPrevious hides it again on returning to
        // question 0.
        if (mIndex > 0) {
            nextButton.setVisibility(View.VISIBLE);
        }
        // On the last question the button gets a new label, and onPrevious routes its click to
        // submitTest.
        if (mIndex == totalCount - 1) {
            nextButton.setText("开始测评");
        }
    }

    /**
     * 设置监听接口
     */
    private void loadAdapter(ArrayList<TopicEntity> topicTypeList) {
        // Only one adapter and listener are created. onPrevious sets adapter to null on returning
        // to question 0, so the next loadData builds a fresh one on the answers field.
        if (adapter == null) {
            adapter = new InvestStyleAgainTestAdapter(this, answers);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mNextPending) {
                        return;
                    }
                    // 如果当前下标小于7
                    if (mIndex < 7) {
                        // Appends this question's digit; for example, tapping the third option
                        // adds "3".
                        answersBuilder.append(position + 1);
                        mDatas.get(mIndex).isAnswersed = true;
                    }
                    // 如果当前下表为第七题,且第七道题已经选择过答案
                    if (mIndex >= 7 && mDatas.get(6).isAnswersed) {
                        // A repeated tap on the last question, when mIndex is already 7 or more,
                        // swaps the final digit instead of appending another one.
                        answersBuilder.delete(answersBuilder.length() - 1, answersBuilder.length());
                        answersBuilder.append(position + 1);
                    }
                    Log.e("TAG", "mAnswersBuilder = " + answersBuilder.toString());
                    selectAnswer(position);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中某一项
     */
    private void selectAnswer(int position) {
        // Marks only the tapped option and clears every other option of this question.
        for (int i = 0; i < answers.size(); i++) {
            if (i == position) {
                answers.get(i).isSelect = true;
            } else {
                answers.get(i).isSelect = false;
            }
        }
        adapter.notifyDataSetChanged();
        // Moving past the last question (mIndex 6 becomes 7) stops here. No next question loads,
        // and the button, now labelled for submission, sends the answers.
        mIndex++;
        if (mIndex > totalCount - 1) {
            return;
        }
        //答题成功，延时加载下一题
        mNextPending = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNextPending = false;
                // Resets the adapter's static animation state so that the new options animate in
                // again.
                InvestStyleAgainTestAdapter.lastAnimatedPosition = -1;
                InvestStyleAgainTestAdapter.animationsLocked = false;
                InvestStyleAgainTestAdapter.delayEnterAnimation = true;
                // answers must be emptied before loadData adds the next question's options;
                // otherwise both sets would show.
                answers.clear();
                slideInAnimation();
                loadData();
            }
        }, 500);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.activity_incest_style_again_test_button:
                onPrevious();
                break;
        }
    }

    /**
     * 点击上一题
     */
    private void onPrevious() {
        // Going back is allowed only before the last question. At mIndex 6, or past it once
        // answered, the click submits instead.
        if (mIndex < totalCount - 1) {
            mIndex--;
            if (mIndex == 0) {
                nextButton.setVisibility(View.GONE);
                // Back at the first question nothing is recorded yet, so the string is emptied and
                // the adapter is dropped to be rebuilt.
                answersBuilder.replace(0, answersBuilder.length(), "");
                adapter = null;
            } else {
                // Removes the digit of the question being returned to, which keeps the length
                // equal to mIndex. For example, going from index 3 with "132" to index 2 leaves
                // "13".
                answersBuilder.delete(answersBuilder.length() - 1, answersBuilder.length());
            }

            answers.clear();
            slideOutAnimation();
            loadData();
        } else {
            submitTest();
        }
    }

    /**
     * 滑入
     */
    private void slideInAnimation() {
        // Moves contentLayout from DensityUtil2.getWidth(this) pixels to the right back to 0 over
        // one second, so the next question enters from the right.
        PropertyValuesHolder barDownFrame = PropertyValuesHolder.ofFloat("translationX",
                DensityUtil2.getWidth(this),0);
        ObjectAnimator slideDown = ObjectAnimator.ofPropertyValuesHolder(contentLayout, barDownFrame);
        slideDown.setDuration(1000);
        slideDown.setTarget(contentLayout);
        slideDown.start();
    }

    /**
     * 滑出
     */
    private void slideOutAnimation() {
        // Makes the same one-second move but starts at the negated width, so the earlier question
        // enters from the left.
        PropertyValuesHolder barDownFrame = PropertyValuesHolder.ofFloat("translationX",
                -DensityUtil2.getWidth(this),0);
        ObjectAnimator slideDown = ObjectAnimator.ofPropertyValuesHolder(contentLayout, barDownFrame);
        slideDown.setDuration(1000);
        slideDown.setTarget(contentLayout);
        slideDown.start();
    }

    /**
     * 提交检测结果
     */
    private void submitTest() {
        // Pins the index to the last question, because taps after answering it may have pushed
        // mIndex to 7 or beyond.
        mIndex = totalCount - 1;
        // The last question can only be reached by answering each earlier one, so only its flag is
        // checked.
        if (!mDatas.get(mDatas.size() - 1).isAnswersed) {
            SuperToast.show("请选择问题答案", this);
            return;
        }
        Log.e("TAG", "点击开始测评" + answersBuilder.toString());
        showProgressHUD(this, "测评中");
        // The progress HUD is dismissed on every outcome. A success notifies CallbackHub before
        // finishing, and a non-success response shows ret_desc from the server.
        UserApi.submitResult(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse responseModel) {
                if (responseModel.isSuccess()) {
                    dismissProgressHUD();
                    SuperToast.show("测评成功", InvestStyleAgainTestActivity.this);
                    CallbackHub.instance.notifyInvestTest();
                    if (!TextUtil.isEmpty(sourceFrom)){
                        ActivityNavigator.startActivity(InvestStyleAgainTestActivity.this,InvestStyleActivity.class);
                    }
                    finish();
                } else {
                    dismissProgressHUD();
                    SuperToast.show(responseModel.ret_desc, InvestStyleAgainTestActivity.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
                SuperToast.show("测评失败，请重试", InvestStyleAgainTestActivity.this);
            }
        }, answersBuilder.toString());
    }
}
