/*
 * Builds a help screen of expandable sections whose titles and bodies come from two string-array
 * resources, with the first section open. Each section's click runs refreshLines, which recomputes
 * the divider lines of every section from its own open state and its predecessor's.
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

/**
 * 帮助页
 * 
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * 标题的数量
	 */
	private int mCount = 12;
	
	/**
	 * Logo和内容
	 */
	private ImageView logoView;
	private LinearLayout contentLayout;
	
	/**
	 * 伸缩布局
	 */
	private ExpanableView[] sections;
	/**
	 * 标题和内容
	 */
	private String[] mTitles;
	private String[] contents;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storyactivity_layout);
		setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
		//标题和内容读取
		mTitles = getResources().getStringArray(R.array.help_title_arry);
		// Both arrays must hold at least mCount entries; initView reads indexes 0 through 11, and
		// a shorter array throws ArrayIndexOutOfBoundsException.
		contents = getResources().getStringArray(R.array.help_content_arry);
		initView();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		((TextView)findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.more_help_str));
		findViewById(R.id.iv_basetitle_leftimg).setVisibility(android.view.View.VISIBLE);
		findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
		logoView = (ImageView) findViewById(R.id.story_logo_iage);
		logoView.setVisibility(View.GONE);
		//内容
		contentLayout = (LinearLayout) findViewById(R.id.story_contentlayout);
		//初始化一个个模块，并加入进来
		sections = new ExpanableView[mCount];
		// mCount alone fixes how many sections are built, whatever the array lengths.
		for (int i = 0; i < mCount; i++) {
			ExpanableView section = new ExpanableView(this);
			sections[i] = section;
			section.setTitle(mTitles[i]);
			section.setContent(contents[i]);
			//第一个模块设置为展开
			if (i == 0) {
				section.open();
			}
			else {
				section.close();
			}
			section.setBg(R.color.white);
			section.setLineClolor(R.color.color_line);
			section.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// All sections are recomputed, not just this one, because the next section's
					// line choice depends on this one's open state.
					refreshLines();
				}
			});
			contentLayout.addView(section.getView());
		}
		//分割线初始化
		refreshLines();
	}
	
	/**
	 * 分割线的显示
	 */
	private void refreshLines() {
		if (mCount == 1) {
			ExpanableView section = sections[0];
			section.setLine1Visibility(View.VISIBLE);
			section.setLine2Visibility(View.GONE);
			section.setLine3Visibility(View.VISIBLE);
			section.setLine4Visibility(View.GONE);
			return;
		}
		for (int i = 0; i < mCount; i++) {
			ExpanableView section = sections[i];
			if (section.isOpen()) {//如果打开
				if (i == 0) {//如果是第一个-显示1和3
					section.setLine1Visibility(View.VISIBLE);
					section.setLine2Visibility(View.GONE);
					section.setLine3Visibility(View.VISIBLE);
					section.setLine4Visibility(View.GONE);
				}
				else {
					//如果是后一个的话，判断前一个是否打开，如果打开显示1-3，如果没打开显示2-3
					if (sections[i-1].isOpen()) {
						section.setLine1Visibility(View.VISIBLE);
						section.setLine2Visibility(View.GONE);
					}
					else {
						section.setLine1Visibility(View.GONE);
						section.setLine2Visibility(View.VISIBLE);
					}
					//3总是显示
					section.setLine3Visibility(View.VISIBLE);
					section.setLine4Visibility(View.GONE);
				}
			}
			else {//如果没被打开
				if (i == 0) {//如果是第一个-显示数字1
					section.setLine1Visibility(View.VISIBLE);
					section.setLine2Visibility(View.GONE);
					section.setLine3Visibility(View.GONE);
					section.setLine4Visibility(View.GONE);
				}
				else {
					//如果是后面的，判断前一个是否打开，打开显示1，否则显示2；最后一个另外显示3
					if (sections[i-1].isOpen()) {
						section.setLine1Visibility(View.VISIBLE);
						section.setLine2Visibility(View.GONE);
					}
					else {
						section.setLine1Visibility(View.GONE);
						section.setLine2Visibility(View.VISIBLE);
					}
					if (i == mCount - 1) {
						section.setLine3Visibility(View.VISIBLE);
						section.setLine4Visibility(View.GONE);
					}
					else {
						section.setLine3Visibility(View.GONE);
						section.setLine4Visibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		  {
		  case R.id.iv_basetitle_leftimg://返回
			  finish();
			  break;
		  }
	}
}
