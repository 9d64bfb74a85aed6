/*
 * Shows a help page whose title, heading and body are chosen by the "groupPosition" int extra.
 * Values 1, 2, 3, 4 and 6 each select a text; any other value, including the default -1, leaves
 * the views as the layout has them. For 2 the body is the "cardRule" extra with six marker phrases
 * colored main_color. For 1 and 6 the body is inline HTML in #666666 with #3caafa highlights, and
 * 3 and 4 use string resources.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.text.TextUtil;

public class UserMethodAct extends BaseActivity implements View.OnClickListener{
	public String cardRule;
	private ImageView backIcon;
	private int groupPosition;
	private TextView mTitleContent;
	private TextView mTitle;
	private TextView mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_method_layout);
        setDropDownActionBar((RelativeLayout)findViewById(R.id.usermethod));
        // Defaults to -1 when the extra is absent, which matches no branch in initViews.
        groupPosition = getIntent().getIntExtra("groupPosition", -1);
        if(groupPosition == 2) {
            // Read only for value 2; for other values cardRule stays null.
            cardRule = getIntent().getStringExtra("cardRule");
        }
        initViews();
	}
	
	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(this);
		mTitleContent = (TextView) findViewById(R.id.tv_basetitle_cetener);
		mTitle = (TextView) findViewById(R.id.content);
		mContent = (TextView) findViewById(R.id.contentdetail);
        if(groupPosition == 2) {
            mTitleContent.setText(getString(R.string.jjb));
            mTitle.setText(getString(R.string.jjb_usable));
            // A null or empty rule leaves the body view unchanged.
            if(!TextUtil.isEmpty(cardRule)) {
                // Markers use the ratio sign '∶', so text written with a plain ':' will not match
                // them.
                try {
                    // 标记“不可使用”的位置
                    int firstPosition = cardRule.indexOf("不可使用");
                    // 标记“500∶1”的位置
                    int secondPosition = cardRule.indexOf("500∶1");
                    // 标记“300∶1”的位置
                    int thirdPosition = cardRule.indexOf("300∶1");
                    // 标记“1∶1”的位置
                    int fourthPosition = cardRule.indexOf("1∶1");
                    // 标记“出借金额”的位置
                    int fifthPosition = cardRule.indexOf("出借金额", fourthPosition);
                    // 标记“京金币使用金额”的位置
                    int sixthPosition = cardRule.indexOf("京金币使用金额");
                    // Each span length equals its marker's character count: 4 for 不可使用, 5 for
                    // 500∶1 and 300∶1, 3 for 1∶1, 4 for 出借金额 and 7 for 京金币使用金额. If any marker is
                    // missing, indexOf gives -1, setSpan throws, and the catch skips setText, so
                    // the body stays as laid out.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(cardRule);
                    // 设置部分颜色
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), firstPosition, firstPosition +4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // fifthPosition comes from a search starting at the 1∶1 marker: if 1∶1 sits at
                    // index 40, the first 出借金额 at or after index 40 is colored, not an earlier
                    // one.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), secondPosition, secondPosition +5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), thirdPosition, thirdPosition +5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), fourthPosition, fourthPosition +3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), fifthPosition, fifthPosition +4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), sixthPosition, sixthPosition +7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Set only after all six spans succeed.
                    mContent.setText(spannableStringBuilder);
                }catch(Exception e) {
                    e.printStackTrace();
                }

            }

        }else if(groupPosition == 1) {
			mTitleContent.setText(getString(R.string.jxq));
			mTitle.setText(getString(R.string.jxq_usable));
			// Html.fromHtml turns each font tag into a colored span and each <br><br> into a blank
			// line between the numbered points.
			mContent.setText(Html.fromHtml("<font color='#666666'>" +"1.在出借时选择使用加息券，即可享受项目"
					+"</font><font color='#3caafa'>"+ "额外加息" + "</font><font color='#666666'>" +"，具体加息情况以加息券本身为准；"+"</font>"
					+ "<font color='#666666'>" + "<br><br>"
					+ "2.新手标、债权转让标"
					+ "</font><font color='#3caafa'>" + "不可使用"
					+ "</font><font color='#666666'>" +"加息券，每笔出借最多可使用一张加息券，加息券与平台额外贴息"
					+ "</font><font color='#3caafa'>" +"可叠加"
					+ "</font><font color='#666666'>" +"享用；"+ "</font><font color='#666666'>"
					+"<br><br>" +"3.加息券根据获取来源有不同的"
					+ "</font><font color='#3caafa'>"+"有效期"
					+ "</font><font color='#666666'>" +"，最长不超过三个月，请用户合理使用，避免损失；"+"</font><font color='#666666'>"
					+"<br><br>" +"4.最终解释权归示例公司所有。"+"</font>"));
		}else if(groupPosition == 3) {
			mTitleContent.setText(getString(R.string.recharges));
			mTitle.setText(getString(R.string.about_recharges));
			mContent.setText(getString(R.string.about_recharges_detail));
		}else if(groupPosition ==4) {
			mTitleContent.setText(getString(R.string.recash));
			mTitle.setText(getString(R.string.about_recash));
			mContent.setText(getString(R.string.recash_detail));
		}else if(groupPosition == 6) {//满减券介绍
            mTitleContent.setText(getString(R.string.my_mjq));
            mTitle.setText(getString(R.string.mjq_usable));
            // Same scheme as value 1: gray text with #3caafa on the key phrases, numbered points
            // separated by blank lines.
            mContent.setText(Html.fromHtml("<font color='#666666'>" +"1.满减券与京金币"
                    + "</font><font color='#3caafa'>" + "不能同时"
                    + "</font><font color='#666666'>" +"使用；"
                    + "</font><font color='#666666'>" + "<br><br>"
                    + "2.新手标、债权转让标"
                    + "</font><font color='#3caafa'>" + "不可使用"
                    + "</font><font color='#666666'>" +"满减券，每笔出借最多可使用一张满减券；"
                    + "</font><font color='#666666'>" + "<br><br>"
                    + "3.使用满减券出借成功后，用户的实际扣除金额为：“"
                    + "</font><font color='#3caafa'>" +"出借金额"
                    + "</font><font color='#666666'>" +"”减“"
                    + "</font><font color='#3caafa'>" +"满减券金额"
                    + "</font><font color='#666666'>" +"”；（请及时查看账户余额变化）"
                    + "</font><font color='#666666'>" +"<br><br>"
                    + "4."
                    +"每张满减券有不同的使用条件，"
                    + "</font><font color='#3caafa'>" + "具体条件"
                    + "</font><font color='#666666'>" +"以实际满减券说明为准；（请查看福利站：满减券）"
                    + "</font><font color='#666666'>" +"<br><br>"
                    + "4.最终解释权归示例公司所有。"
                    + "</font>"));
        }

    }

	@Override
	public void onClick(View v) {
		// The back icon is the only view wired to this listener.
		if(v.getId() == R.id.iv_basetitle_leftimg) {
			this.finish();
		}
		
	}
	
	
	

}
