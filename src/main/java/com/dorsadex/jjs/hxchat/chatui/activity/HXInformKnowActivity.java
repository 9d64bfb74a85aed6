/*
 * Shows the reporting notice: a title bar whose back icon finishes the activity, and a single
 * TextView whose styled text is built from an HTML string.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;

public class HXInformKnowActivity extends BaseActivity implements View.OnClickListener {

    TextView mTextVeiw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hxinform_know);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout_1));
        // initUI runs before initData and calls initTitle itself, so the title bar is set up
        // before the notice text.
        initUI();
        initData();
    }

    protected void initUI(){
        super.initUI();
        initTitle();
        mTextVeiw = (TextView) findViewById(R.id.inform_know_text);
        // Html.fromHtml turns the font color tags into colored spans, so the notice alternates
        // grey body text with runs in a second color.
        mTextVeiw.setText(Html.fromHtml("<font color='#666666'>\t\t\t您应保证您的举报行为基于善意，并代表您本人的真是意思。</font><font color='#447ab9'><A>蓝海汇</A></font><font color='#666666'><A>作为中立的平台服务者，收到您的举报后，会尽快按照相关法律法规的规定独立排除判断并进行处理。</A></font><font color='#447ab9'><A>蓝海汇</A></font><font color='#666666'><A>将会采取合理的措施保护您的个人信息；除法律规定的情形外，未经用户许可</A></font><font color='#447ab9'><A>蓝海汇</A></font><font color='#666666'>不会向第三方公开，透露您的个人信息。</font>"));
    }

    protected void initTitle(){
        super.initTitle();
        TextView textView = (TextView)findViewById(R.id.tv_basetitle_cetener);
        textView.setText("举报须知");

        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_basetitle_leftimg){
            finish();
        }
    }

}
