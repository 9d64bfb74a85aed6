/*
 * Shows a static team-rules screen. On every resume it builds the title bar, fills two text views
 * from HTML strings, and binds the pull-to-refresh container to the session's total amount and
 * member count, registering itself as the refresh handler. A pull only scrolls the page back to
 * the top and ends the refresh at once, so nothing is fetched from the network. The back arrow and
 * system back both close the activity.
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

import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TeamFinaniceFirstAct extends BaseActivity implements View.OnClickListener, PtrHandler {
    private ImageView backImage;
    private TextView titleText;
    private TextView mContent;
    private ScrollView mScrollView;
    private TextView addNumberText;
    private MyTeamMemberFragment mPtrClassicFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView; requesting a window
        // feature after content has been added throws an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_finanicefirst_layout);
        RelativeLayout mlayout = (RelativeLayout)findViewById(R.id.Team_FinaniceFirst_layout);
        setDropDownActionBar(mlayout);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // initUI runs on each resume rather than once in onCreate, so views are looked up again
        // and the session figures are reread whenever the screen returns to the foreground.
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mContent = (TextView)findViewById(R.id.team_rude_instruction_content);
        mContent.setText(Html.fromHtml("1.\u52a0\u606f\u5956\u52b1\uff1a\u5c0f\u961f\u4eba\u6570\u22655\u4eba\uff0c\u5373\u53ef\u4eab\u6709\u51fa\u501f\u989d\u5916\u52a0\u606f\u5956\u52b1;<br/><br/>2.\u65b0\u624b\u4e13\u4eab\u3001\u503a\u6743\u8f6c\u8ba9\u6807\u7684\u4e0d\u4eab\u53d7\u52a0\u606f\u5956\u52b1;<br/><br/>3.\u82e5\u5c0f\u961f\u4eba\u6570\u5c0f\u4e8e5\u4eba\uff0c\u5c06\u4e0d\u4f1a\u4eab\u53d7\u52a0\u606f\u5956\u52b1;<br/><br/>4.\u672c\u6d3b\u52a8\u4ec5\u9650APP\u5ba2\u6237\u7aef\u64cd\u4f5c\u4eab\u6709\u3002<br/>"));
        addNumberText = (TextView)findViewById(R.id.add_number);
        addNumberText.setText(Html.fromHtml("\u5f53\u961f\u4f0d\u4eba\u6570<font color=\"#3571b0\">\u22655</font>\u65f6\uff0c\u6bcf\u4eba\u5c06\u83b7\u5f97\u4ee5\u4e0b<font color=\"#fd5500\">\u52a0\u606f</font>\u5956\u52b1\u3002"));
        mPtrClassicFrameLayout = (MyTeamMemberFragment)findViewById(R.id.team_activity_framelayout);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        // Both figures come from UserSession at resume time; a pull-to-refresh does not reread
        // them.
        mPtrClassicFrameLayout.setTotalIncome(UserSession.getSumAmount(this));
        mPtrClassicFrameLayout.setTotalPerson(UserSession.getRegMemberSum(this));
        mPtrClassicFrameLayout.setPtrHandler(this);
        mScrollView = (ScrollView)findViewById(R.id.team_activity_scrollview);
        // The instant jump to the top followed by an animated scroll to y = 20 leaves the page 20
        // pixels below the top after each resume.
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
        titleText.setText(getString(R.string.team_fincial_title));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id falls through and
        // nothing happens.
        if (v.getId()==R.id.iv_basetitle_leftimg){
            finish();
        }
    }
    //重载下拉刷新事件中的会阻塞滑动事件的方法
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the library's default rule, which allows a pull only when the content can't
        // scroll further up, so the refresh header doesn't fight the scroll view mid-page.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
    }
    //下啦刷新事件回调，做相应的改变和操作
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // refreshComplete is called straight after the scroll, so the header retracts immediately
        // and no data is reloaded.
        mScrollView.smoothScrollTo(0,0);
        mPtrClassicFrameLayout.refreshComplete();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
