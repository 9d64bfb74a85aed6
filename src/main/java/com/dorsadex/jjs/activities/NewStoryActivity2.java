/*
 * Builds an about page: five title and content sections from string arrays, a fixed HTML
 * description, contact rows and a version row, then requests a version check through UserApi.
 * onCreate runs initUI before checkVersionUpdate so the version views exist when the callback
 * fills them. Clicks on the contact rows open a URL, a call popup, or popups whose button copies a
 * number to the clipboard. The version row gets its click listener only after a successful check
 * reports an update, and its popup passes versionModel's URL to doVersionUpdate.
 */
package com.dorsadex.jjs.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.VersionUpdateModel;
import com.dorsadex.jjs.views.others.ExpanableView;
import com.dorsadex.jjs.views.popupwindow.MakeCallTelPopWindow;
import com.dorsadex.jjs.views.popupwindow.QqNumberPopWindow;
import com.dorsadex.jjs.views.popupwindow.UpdatePopWindow;
import com.dorsadex.jjs.views.popupwindow.WeixinPopWindow;

public class NewStoryActivity2 extends BaseActivity implements OnClickListener {

	RelativeLayout hotlineLayout;
	RelativeLayout weiboLayout;
	RelativeLayout qqLayout;
	RelativeLayout weixinLayout;
	RelativeLayout versionLayout;
	TextView versionText;
	TextView versionNumText;
	TextView versionUpdateText;
	ImageView versionIcon;

	private String[] mTitles;
	private String[] contentTexts;
	/**
	 * Number of sections built in initUI; both string arrays need at least this many entries, or
	 * the index error is caught and the rest of initUI is skipped.
	 */
	private int mCount = 5;

	private ExpanableView[] expandableViews;
	private LinearLayout storyContentLayout;

	/**
	 * Null until a version check succeeds; read only by the version row's click handler, which is
	 * registered in that same callback.
	 */
	private VersionUpdateModel versionModel;

	private PackageManager packageManager;
	private PackageInfo packageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, since Android rejects window feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storyactivity_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		initUI();
		checkVersionUpdate();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initTitle();
		mTitles = getResources().getStringArray(R.array.story_title_arry);
		contentTexts = getResources().getStringArray(R.array.story_content_arry);
		// Any exception inside this block skips every later step, so fields assigned after the
		// failing line stay null while the page still opens.
		try {
			storyContentLayout = (LinearLayout) findViewById(R.id.story_contentlayout);
			expandableViews = new ExpanableView[mCount];
			for (int i = 0; i < mCount; i++) {
				ExpanableView expandView = new ExpanableView(this);
				expandableViews[i] = expandView;
				expandView.setTitle(mTitles[i]);
				expandView.setContent(contentTexts[i]);
				expandView.open();
				expandView.setArrowGone();
				expandView.disableClick();
				storyContentLayout.addView(expandView.getView());
			}
			// The sections are built and added, but their container is hidden here.
			storyContentLayout.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_desc))
					.setText(Html
							.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;汇通贷（www.huitongdai.example）平台运营主体为汇通贷（示例）信息技术有限公司（以下简称“汇通贷”），成立于2014年7月14日，注册资本为人民币1114.46万元，致力于成为专业可靠的网络借贷信息中介平台。<br><br>&nbsp;&nbsp;&nbsp;&nbsp;汇通贷积极拥抱行业监管，不断强化自身合规化建设，以科技驱动创新，脚踏实地地践行公司宗旨，进入了规范化运营的新阶段。"));
			packageManager = getPackageManager();
			// Flag 0 asks for no extra package details; a NameNotFoundException lands in the catch
			// below.
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			hotlineLayout = (RelativeLayout) findViewById(R.id.rlv_hotline);
			hotlineLayout.setOnClickListener(this);
			weiboLayout = (RelativeLayout) findViewById(R.id.rlv_xinlang);
			weiboLayout.setOnClickListener(this);
			qqLayout = (RelativeLayout) findViewById(R.id.rlv_qq);
			qqLayout.setOnClickListener(this);
			weixinLayout = (RelativeLayout) findViewById(R.id.rlv_weixin);
			weixinLayout.setOnClickListener(this);
			versionText = (TextView) findViewById(R.id.version);
			// The span covers the whole string: versionName "2.1.3" gives "V2.1.3", colored from
			// index 0 to 6.
			Spannable span = new SpannableStringBuilder("V" + packageInfo.versionName);
			span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_bluedark)), 0, ("V" + packageInfo.versionName).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			versionText.setText(span);
			versionLayout = (RelativeLayout) findViewById(R.id.rlv_version);
			versionUpdateText = (TextView) findViewById(R.id.tv_version_update);
			versionNumText = (TextView) findViewById(R.id.tv_version_num);
			// Shows the installed versionName until a successful check that reports an update
			// replaces it with the formatted server versionCode.
			versionNumText.setText(packageInfo.versionName);
			versionIcon = (ImageView) findViewById(R.id.img_version_icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("关于我们");
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void checkVersionUpdate() {
		UserApi.checkVersionUpdate(this, new RequestManager.ResponseCallback() {

			@Override
			public void onSuccess(BaseResponse responseModel) {
				versionModel = (VersionUpdateModel) responseModel;
				// Calling equals on the literal is null-safe, so a null isVersion takes the update
				// branch; only exactly "1" reaches the else branch.
				if (!"1".equals(versionModel.isVersion)) {
					versionUpdateText.setText(getResources().getString(R.string.version_update));
					// Registering the row only here means versionModel is already non-null
					// whenever its popup is built in onClick.
					versionLayout.setOnClickListener(NewStoryActivity2.this);
					versionIcon.setVisibility(View.VISIBLE);
					versionNumText.setText(getVersionNum(versionModel.versionCode));
				} else {
					versionIcon.setVisibility(View.GONE);
					versionUpdateText.setText(getResources().getString(R.string.version_new));
				}
			}

			@Override
			public void onFail() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rlv_xinlang:
			Uri weibo = Uri.parse(getString(R.string.weibo_url));
			intent = new Intent(Intent.ACTION_VIEW, weibo);
			startActivity(intent);
			break;
		case R.id.rlv_hotline:

			new MakeCallTelPopWindow(this, hotlineLayout).show();
			break;
		case R.id.rlv_qq:
			new QqNumberPopWindow(this, new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(getString(R.string.qq_number));
				}
			}).show();
			break;
		case R.id.rlv_weixin:
			new WeixinPopWindow(this, new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(getString(R.string.weixin_number));
				}
			}).show();
			break;
		case R.id.rlv_version:
			// Hands the popup the server description, the isVersion flag and the formatted
			// versionCode; its listener opens versionUrl.
			new UpdatePopWindow(this, versionLayout, new OnClickListener() {

				@Override
				public void onClick(View v) {
					doVersionUpdate(versionModel.versionUrl);
				}
			}, versionModel.versionDesc, versionModel.isVersion, getVersionNum(versionModel.versionCode)).show();
			break;
		default:
			break;
		}
	}

	protected void doVersionUpdate(String url) {
		try {
			// A null url makes Uri.parse throw; that and a missing handler for ACTION_VIEW are
			// both caught and only logged.
			Uri version = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, version);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Formats the first three digits of the version code as "x.y.z"
	private String getVersionNum(String versionCode) {
		StringBuffer numBuffer = new StringBuffer();
		// Needs at least three characters: "2105" gives "2.1.0", while a shorter or null code
		// throws here.
		numBuffer.append(versionCode.charAt(0)).append(".").append(versionCode.charAt(1)).append(".").append(versionCode.charAt(2));
		return numBuffer.toString();
	}
}
