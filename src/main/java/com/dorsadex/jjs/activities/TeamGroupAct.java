/*
 * Team entry screen that chooses which fragment fills R.id.container. Every onResume reruns
 * initUI, which sets up the title again and calls requestTeamContent to ask the server whether the
 * user is in a team; with no network it shows TeamNoGroupFragment without asking. A successful
 * reply goes to setFragment, which shows TeamGroupFriendFragment when in_team_flag is "1" and
 * TeamNoGroupFragment otherwise.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.util.NetworkUtil;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.TeamLeadingModel;
import com.dorsadex.jjs.views.fragments.TeamGroupFriendFragment;
import com.dorsadex.jjs.views.fragments.TeamNoGroupFragment;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

public class TeamGroupAct extends BaseActivity implements View.OnClickListener {
  /**
   * Last reply from getTeamLeading, kept after setFragment has used it.
   */
  private TeamLeadingModel mTeamLeading;
  // 标题栏
  private ImageView backButton;
  private TextView titleView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.team_group_layout);
    RelativeLayout dropDownLayout=(RelativeLayout) findViewById(R.id.Team_FinaniceFirst_layout);
    setDropDownActionBar(dropDownLayout);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume rather than once in onCreate, so the team state is requested again each
    // time the user returns to the screen.
    initUI();
  }

  @Override
  protected void initUI() {
    super.initUI();
    initTitle();
    requestTeamContent();
  }

  @Override
  protected void initTitle() {
    super.initTitle();
    backButton = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(this);
    titleView = (TextView) findViewById(R.id.tv_basetitle_cetener);
    titleView.setText(getString(R.string.jjs_team_name));
  }

  /**
   * 用户是否在某个小队中，展示对应的结果及界面
   */
  public void requestTeamContent() {
    // With no network, the no-team fragment is shown at once and no request is made.
    if (!NetworkUtil.isNetworkAvailable(TeamGroupAct.this)) {
      FragmentTransaction transaction =
              getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.container, new TeamNoGroupFragment());
      transaction.commit();
      return;
    }
    UserApi.getTeamLeading(TeamGroupAct.this,
            new RequestManager.ResponseCallback() {
              @Override
              public void onSuccess(BaseResponse response) {
                mTeamLeading = (TeamLeadingModel) response;
                if (mTeamLeading.isSuccess()) {
                  setFragment(mTeamLeading);
                } else {
                  // A failed result shows ret_desc and leaves the container as it was; onFail
                  // below also leaves it unchanged.
                  SuperToast.show(mTeamLeading.ret_desc,TeamGroupAct.this);
                }
              }

              @Override
              public void onFail() {
              }
            });
  }

  // 根据用户是否有小队展示不同界面
  public void setFragment(TeamLeadingModel leadingResp) {
    if (leadingResp == null) {
      return;
    }
    // Exceptions from the transaction are printed instead of crashing the screen, for example the
    // IllegalStateException that commit throws after the activity's state has been saved.
    try {
      // Only the exact value "1" counts as being in a team; null, empty or any other value gives
      // the no-team view.
      if (!TextUtils.isEmpty(leadingResp.in_team_flag) && "1".equals(leadingResp.in_team_flag)) {
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new TeamGroupFriendFragment());
        transaction.commit();
      } else {
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new TeamNoGroupFragment());
        transaction.commit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_basetitle_leftimg:
        finish();
        break;
      default:
        break;
    }
  }
}
