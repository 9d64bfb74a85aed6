/*
 * Shows a result page built from a HuiFuiCashModel parcelable in the starting intent. initUI finds
 * the views, wires the OK area and calls bindCashData, which fills the bank, amount, fee and date
 * texts, sizes the banner image to the screen width and loads it from the CDN path. Tapping the OK
 * area closes the page; tapping the banner opens its signed link in SimpleOutlinkActivity when one
 * is set.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.HuiFuiCashModel;
import com.dorsadex.jjs.util.DensityUtil2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.standard.kit.text.TextUtil;

public class HuiFuCashActivity extends BaseActivity implements View.OnClickListener{
    private ImageView leftImage;
    private TextView centerTitle;
    private TextView bankCardCountText,bankCardMoneyText,feeText,cashComeTimeText;
    private ImageView huifuActivityImage;
    HuiFuiCashModel cashModel;
    private RelativeLayout completeOkLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huifu_cash_activity);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.huifu_cash_layout));
        initUI();
    }

    @Override
    protected void initUI() {
        initTitle();
        bankCardCountText=(TextView)findViewById(R.id.bank_card_count);
        bankCardMoneyText=(TextView)findViewById(R.id.bank_card_money_count);
        feeText=(TextView)findViewById(R.id.cash_shouxufei_money);
        cashComeTimeText=(TextView)findViewById(R.id.cash_come_time);
        huifuActivityImage=(ImageView)findViewById(R.id.huifu_activity);
        completeOkLayout=(RelativeLayout)findViewById(R.id.cash_complete_ok_layout);

        completeOkLayout.setOnClickListener(this);
        bindCashData();
        super.initUI();
    }

    public void bindCashData(){
        // Requires extras holding a HuiFuiCashModel under this key; without them this line throws,
        // and every later field read depends on cashModel.
        cashModel=(HuiFuiCashModel) getIntent().getExtras().getParcelable("HuiFuiCashModel");
        // Texts are built as HTML so that &nbsp; keeps the parts together. Model values go in as
        // they are.
        String bankMessage=cashModel.bankName+"&nbsp;&nbsp;"+getString(R.string.bank_card_last_count)+"&nbsp;"+cashModel.OpenAcctId;
        String moneyMessage="\u00A5"+"&nbsp;"+cashModel.TransAmt;
        String feeMessage="\u00A5"+"&nbsp;"+cashModel.FeeAmt;

        cashComeTimeText.setText(getString(R.string.cash_come_time)+cashModel.cashDate);
        bankCardCountText.setText(Html.fromHtml(bankMessage));
        bankCardMoneyText.setText(Html.fromHtml(moneyMessage));
        feeText.setText(Html.fromHtml(feeMessage));


        // Width is getWidth minus dip2px(30), height 0.6 of that: if they return 1080 and 90, the
        // image is 990 by 594.
        int imageHeight= (int) ((DensityUtil2.getWidth(this)-DensityUtil2.dip2px(this,30.0F))*0.6);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams((DensityUtil2.getWidth(this)-DensityUtil2.dip2px(this,30.0F)),(imageHeight));
        // The 15 on left and right add up to the 30 taken off the width; the bottom margin is 30.
        layoutParams.setMargins(DensityUtil2.dip2px(this,15.0F),DensityUtil2.dip2px(this,15.0F),DensityUtil2.dip2px(this,15.0F),DensityUtil2.dip2px(this,30.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
        layoutParams.addRule(RelativeLayout.BELOW,R.id.cash_complete_ok_layout);
        huifuActivityImage.setLayoutParams(layoutParams);
        // The image URL is the CDN prefix joined directly to cash_back_image.
        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(this)+cashModel.cash_back_image,huifuActivityImage);

        huifuActivityImage.setOnClickListener(this);

    }

    @Override
    protected void initTitle() {
        leftImage=(ImageView)findViewById(R.id.iv_basetitle_leftimg);
        leftImage.setVisibility(View.GONE);
        leftImage.setOnClickListener(this);
        centerTitle=(TextView)findViewById(R.id.tv_basetitle_cetener);
        centerTitle.setText(getString(R.string.cash_complete_success));
        super.initTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cash_complete_ok_layout:
                HuiFuCashActivity.this.finish();
                break;
            case R.id.huifu_activity:
                // With no link the banner tap does nothing; otherwise the URL goes through
                // ApiUrls.signUrl and is passed under the key "url".
                if(TextUtil.isEmpty(cashModel.cash_back_url)){
                    return;
                }

                Intent huifu=new Intent(HuiFuCashActivity.this, SimpleOutlinkActivity.class);
                huifu.putExtra("url", ApiUrls.signUrl(this,cashModel.cash_back_url));
                startActivity(huifu);

                break;
        }
    }
}
