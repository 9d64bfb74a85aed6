/*
 * Builds a page of ten expandable sections, each taking its title and content from two string
 * arrays by index; the first starts open and the rest closed. After the sections are built, and
 * after every click on one of them, refreshLines recomputes four divider lines per section from
 * its own open state, the previous section's open state and whether it is the last section. The
 * back arrow in the title bar finishes the activity.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.others.ExpanableView;

public class SaveActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Fixed section count; both save_title_arry and save_content_arry must have at least this many
	 * entries, or the build loop throws ArrayIndexOutOfBoundsException.
	 */
	private int mCount = 10;

	private ExpanableView[] expandViews;
	private String[] mTitles;
	private String[] contents;
	private LinearLayout contentLayout;

	private ImageView logoImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storyactivity_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		mTitles = getResources().getStringArray(R.array.save_title_arry);
		contents = getResources().getStringArray(R.array.save_content_arry);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_basetitle_cetener))
				.setText(getString(R.string.more_save_str));
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

		logoImage = (ImageView) findViewById(R.id.story_logo_iage);
		// The layout is shared with a story page, so its logo is hidden here.
		logoImage.setVisibility(View.GONE);

		contentLayout = (LinearLayout) findViewById(R.id.story_contentlayout);
		expandViews = new ExpanableView[mCount];
		ExpanableView eView;
		for (int i = 0; i < mCount; i++) {
			eView = new ExpanableView(this);
			expandViews[i] = eView;

			eView.setTitle(mTitles[i]);
			eView.setContent(contents[i]);
			if (i == 0) {
				eView.open();
			} else {
				eView.close();
			}
			eView.setBg(R.color.white);
			eView.setLineClolor(R.color.color_line);
			// A click only reruns refreshLines, which reads each section's isOpen state again to
			// redraw the dividers.
			eView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					refreshLines();
				}
			});
			contentLayout.addView(eView.getView());
		}
		// One pass after all sections exist sets the dividers for the initial state of first open
		// and the rest closed.
		refreshLines();
	}

	/**
	 * Rules: line1 shows for the first section or when the previous one is open, otherwise line2
	 * shows; line3 shows when the section is open or when it is the closed last section; line4 is
	 * always hidden. Trace for the initial state: section 0 is open (line1, line3), section 1 has
	 * an open predecessor and is closed (line1 only), sections 2 to 8 show line2 only, and section
	 * 9 shows line2 and line3.
	 */
	private void refreshLines() {
		// A single section always gets line1 and line3, whatever its open state.
		if (mCount == 1) {
			ExpanableView expanableView = expandViews[0];
			expanableView.setLine1Visibility(View.VISIBLE);
			expanableView.setLine2Visibility(View.GONE);
			expanableView.setLine3Visibility(View.VISIBLE);
			expanableView.setLine4Visibility(View.GONE);
			return;
		}
		for (int i = 0; i < mCount; i++) {
			ExpanableView expanableView = expandViews[i];
			if (expanableView.isOpen()) {
				if (i == 0) {
					expanableView.setLine1Visibility(View.VISIBLE);
					expanableView.setLine2Visibility(View.GONE);
					expanableView.setLine3Visibility(View.VISIBLE);
					expanableView.setLine4Visibility(View.GONE);
				} else {
					if (expandViews[i - 1].isOpen()) {
						expanableView.setLine1Visibility(View.VISIBLE);
						expanableView.setLine2Visibility(View.GONE);
					} else {
						expanableView.setLine1Visibility(View.GONE);
						expanableView.setLine2Visibility(View.VISIBLE);
					}
					expanableView.setLine3Visibility(View.VISIBLE);
					expanableView.setLine4Visibility(View.GONE);
				}

			} else {
				if (i == 0) {
					expanableView.setLine1Visibility(View.VISIBLE);
					expanableView.setLine2Visibility(View.GONE);
					expanableView.setLine3Visibility(View.GONE);
					expanableView.setLine4Visibility(View.GONE);
				} else {
					if (expandViews[i - 1].isOpen()) {
						expanableView.setLine1Visibility(View.VISIBLE);
						expanableView.setLine2Visibility(View.GONE);
					} else {
						expanableView.setLine1Visibility(View.GONE);
						expanableView.setLine2Visibility(View.VISIBLE);
					}
					if (i == mCount - 1) {
						expanableView.setLine3Visibility(View.VISIBLE);
						expanableView.setLine4Visibility(View.GONE);
					} else {
						expanableView.setLine3Visibility(View.GONE);
						expanableView.setLine4Visibility(View.GONE);
					}
				}
			}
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
