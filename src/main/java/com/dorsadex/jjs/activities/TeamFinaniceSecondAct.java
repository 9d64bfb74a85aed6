/*
 * Shows a second static team-rules screen. Its flow matches the first one, with a different
 * layout, title and texts, plus a tappable provider text that opens TeamGotoAddAct. On every
 * resume it rebuilds the title, the HTML texts and the pull-to-refresh container, which is bound
 * to the session's total amount and member count. A pull only scrolls the page back to the top and
 * ends the refresh, so no data is reloaded. Both the back arrow and system back close the
 * activity.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TeamFinaniceSecondAct extends BaseActivity implements View.OnClickListener, PtrHandler {
    private ImageView backImage;
    private TextView titleText;
    private TextView mContent;
    private TextView addNumberText;
    private TextView providerText;
    private ScrollView mScrollView;
    private MyTeamMemberFragment mPtrClassicFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request must stay ahead of setContentView, or the window rejects it with an
        // exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_finanicesecond_layout);
        RelativeLayout mlayout = (RelativeLayout) findViewById(R.id.Team_FinaniceFirst_layout);
        setDropDownActionBar(mlayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initUI runs on each resume, so the click listeners are set again and the session figures
        // are reread whenever the screen comes back to the front.
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        addNumberText = (TextView) findViewById(R.id.add_number_second);
        // The title is shown above the rules, and both texts are HTML, so the font tags render as
        // coloured spans.
        addNumberText.setText(Html.fromHtml("<font color=\"#fd5500\">\u3010\u961f\u4f0dID\u3011\u3010\u7279\u5b9a\u9080\u8bf7\u3011</font>\u4e24\u79cd\u65b9\u5f0f\u627e\u961f\u53cb,\u8f7b\u677e\u7ec4\u961f\u4eab\u798f\u5229!"));
        mContent = (TextView) findViewById(R.id.team_rude_instruction_content);
        mContent.setText(Html.fromHtml("1.\u961f\u53cb\u4e4b\u95f4\u53ef\u8f6c\u8d60\u52a0\u606f\u5238,\u62b1\u597d\u5927\u817f,\u52a0\u606f\u4e0d\u6101;<br/><br/>2.\u961f\u53cb\u80fd\u5e2e\u52a9\u4f60\u7b7e\u5230,\u518d\u4e5f\u4e0d\u7528\u62c5\u5fc3\u5fd8\u7b7e\u4e86;<br/><br/>3.\u5c0f\u961f\u4e00\u8d77\u5b8c\u6210\u4efb\u52a1,\u83b7\u5f97\u66f4\u591a\u5956\u52b1\u3002"));
        mPtrClassicFrameLayout = (MyTeamMemberFragment) findViewById(R.id.team_activity_framelayout);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        mPtrClassicFrameLayout.setTotalIncome(UserSession.getSumAmount(this));
        mPtrClassicFrameLayout.setTotalPerson(UserSession.getRegMemberSum(this));
        mPtrClassicFrameLayout.setPtrHandler(this);
        providerText = (TextView) findViewById(R.id.instruction_provider);
        // The provider text is one of only two views that route clicks here; its tap opens
        // TeamGotoAddAct.
        providerText.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.team_activity_scrollview);
        // Resets to the top and then animates to y = 20, the same 20-pixel offset the other team
        // screens use after resume.
        mScrollView.scrollTo(0, 0);
        mScrollView.smoothScrollTo(0, 20);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        backImage = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleText.setText(getString(R.string.team_fincial_title_second));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the provider text send clicks here; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            case R.id.instruction_provider:
                ActivityNavigator.start(this, TeamGotoAddAct.class);
                break;
        }
    }

    //重载下拉刷新事件中的会阻塞滑动事件的方法
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when the scroll content is already at its top, per the library's
        // default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    //下啦刷新事件回调，做相应的改变和操作
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Scrolls to the top and ends the refresh immediately; the displayed totals stay as they
        // were read on resume.
        mScrollView.smoothScrollTo(0, 0);
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
