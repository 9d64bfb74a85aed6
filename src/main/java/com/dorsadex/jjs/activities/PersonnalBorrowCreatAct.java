/*
 * A form where a VIP user states the loan they would take: an amount in units of ten thousand
 * yuan, an annual rate in 0.5 steps from 8 to 12, a term of up to 365 days, and a repayment mode
 * from a server list. Each change calls refreshExpectedEarning, which sends the current inputs to
 * the server and shows the expected interest that comes back; a sequence number makes sure only
 * the newest reply is applied. The order-now button checks the inputs and opens a confirmation
 * popup. onClick also handles sure_layout, which calls submitCreate to send the inputs with the
 * last expected income, and sure_layout_1, which pops every stacked activity except HomeActivity.
 * The activity pushes itself onto ActivityStack so that pop can reach it.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ExpectedEarning;
import com.dorsadex.jjs.model.ModeRepayment;
import com.dorsadex.jjs.model.ModeRepaymentList;
import com.dorsadex.jjs.model.NumberPeople;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.views.popupwindow.CreatePBSuccessPopwindow;
import com.dorsadex.jjs.views.popupwindow.MakeSureCreatePBPopwindow;
import com.dorsadex.jjs.views.popupwindow.SeletePaybackPopwindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

/**
 * @ClassName: 个人定制-创建-填写期望界面
 */
public class PersonnalBorrowCreatAct extends BaseActivity implements View.OnClickListener, SeletePaybackPopwindow.SelectPaybackType {

    /**
     * The lower bound for the amount, in units of ten thousand yuan. decreaseInvest enforces it,
     * and the order check uses a literal 10.
     */
    public static int minInvestWan = 10;//最少投资数目 10万为单位
    public static float minRate = 8.00f;//最低收益率
    public static float maxRate = 12.00f;//最高收益率

    InputMethodManager mInputMethodManager;//系统键盘管理器

    RelativeLayout orderNowLayout;//马上发标布局




    EditText investCountInput;//投资额度编辑
    ImageView deleteInvestBtn;//减少投资按钮
    ImageView addInvestBtn;//增加投资按钮
    int investCount;//投资额度
    ImageView addPercentBtn;//增加收益率
    ImageView deletePercentBtn;//减少收益率
    /**
     * The starting rate. It moves in 0.5 steps, and since 0.5 and these whole numbers are exact in
     * binary floats, the checks against 8.00 and 12.00 compare exactly.
     */
    float percent = 9.00f;
    TextView percentText;//收益率显示
    EditText dateInput;//期限显示
    TextView paybackTypeText;//回款方式显示
    TextView centerTitle;//中间提示显示


    TextView paytypeSelect;//回款方式选择

    RelativeLayout paybackLayout;//回款方式弹出事件

    ArrayList<ModeRepayment> mDatas = new ArrayList<ModeRepayment>();

    String paytypeId;//回款方式id
    int paybackTypeIndex;//回款方式index

    ExpectedEarning expectedEarning;//预期收益实体类
    /**
     * Goes up by one on each expected-earning request. Each callback holds its own number and
     * drops the reply if a newer request has since been sent.
     */
    int earningRequestSeq;//最近一次预期收益请求序号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personborrow_creat_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initView();
        initData();
        ActivityStack.getInstance().pushActivity(this);
    }

    private void initView(){
        initTitle();


        investCountInput = (EditText) findViewById(R.id.invest_cnt);
        addInvestBtn = (ImageView) findViewById(R.id.bt_add_invest_cnt);
        deleteInvestBtn = (ImageView)findViewById(R.id.bt_delete_invest_cnt);
        // Sets the start amount from the layout's default text, which must therefore be an
        // integer.
        investCount=Integer.parseInt(investCountInput.getText().toString().trim());

        investCountInput.setSelection(investCountInput.getText().toString().trim().length());
        addInvestBtn.setOnClickListener(this);
        deleteInvestBtn.setOnClickListener(this);
        investCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit to the amount sends a fresh expected-earning request.
                refreshExpectedEarning();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        percentText = (TextView) findViewById(R.id.percent_cnt);
        addPercentBtn = (ImageView) findViewById(R.id.bt_add_percent_cnt);
        deletePercentBtn = (ImageView)findViewById(R.id.bt_delete_percent_cnt);
        addPercentBtn.setOnClickListener(this);
        deletePercentBtn.setOnClickListener(this);


        dateInput=(EditText)findViewById(R.id.date_cnt);
        dateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //期限不能超过365天
                int day;
                // An empty or non-integer term, such as one just cleared, returns at once without
                // a toast or a request.
                try {
                    day = Integer.parseInt(dateInput.getText().toString());
                }catch (Exception e){

                    return;
                }

                // Above 365 the last character is removed. For example, typing 3, 6, 6 gives 366,
                // which becomes 36; that setText fires this watcher again with 36, and 36 does
                // trigger a refresh.
                if(day>365){
                    SuperToast.show("期限不能超过365天",PersonnalBorrowCreatAct.this );
                    dateInput.setText(dateInput.getText().subSequence(0,dateInput.getText().length()-1));
                    dateInput.setSelection(dateInput.getText().length());
                }else{
                    //项目期限在365天范围以内
                    refreshExpectedEarning();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        paybackTypeText=(TextView)findViewById(R.id.payback_cnt);
        paytypeSelect=(TextView)findViewById(R.id.paytype_select);
        paybackLayout=(RelativeLayout)findViewById(R.id.rlv_payback_layout);
        paytypeSelect.setOnClickListener(this);
        paybackLayout.setOnClickListener(this);
        centerTitle=(TextView)findViewById(R.id.center_title);


        orderNowLayout = (RelativeLayout) findViewById(R.id.order_now_layout);
        orderNowLayout.setOnClickListener(this);
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("VIP专区");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Gets the keyboard manager here because the button cases in onClick use it to hide the
        // keyboard.
        mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        UserApi.getModeRepaymentList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ModeRepaymentList resultList=(ModeRepaymentList)response;
                mDatas.addAll(resultList.paymentTypeList);
                // The first repayment mode becomes the default id and label. paybackTypeIndex
                // stays 0, so the selector opens on that same mode.
                paytypeId=mDatas.get(0).paytype_id;
                paybackTypeText.setText(mDatas.get(0).pay_name);
            }

            @Override
            public void onFail() {

            }
        });

    }


    /**
     * 刷新预期收益
     */
    private void refreshExpectedEarning(){

        // No request is sent while the term is empty. If the amount fails to parse, the request
        // still goes out with 0.
        if(dateInput.getText().toString().length()==0){
            return;
        }

        float numberMoney = 0;
        try {
            // For example, "12" becomes 120000.0, which is sent as the string "120000.0" through
            // float concatenation.
            numberMoney = Float.parseFloat(investCountInput.getText().toString().trim())*10000;//输入以万为单位，换算成元提交服务器
        }catch (Exception e){}

        final int requestSeq = ++earningRequestSeq;
        UserApi.calculateExpectedEarning(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Drops a reply from an older request, so fast typing cannot leave an older
                // interest figure on screen.
                if(requestSeq!=earningRequestSeq)return;
                expectedEarning = (ExpectedEarning) response;

                // The label keeps its previous text when the server returns an empty income.
                if(!TextUtil.isEmpty(expectedEarning.income)){
                    centerTitle.setText("期望利息：" + expectedEarning.income+"元");
                }

            }

            @Override
            public void onFail() {

            }
        }, numberMoney+""//投资金额
                , percentText.getText().toString().trim()//收益率
        ,dateInput.getText().toString().trim()//项目期限
        ,paytypeId);//还款方式




    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;

            case R.id.bt_add_invest_cnt://增加投资额度
                increaseInvest();
                // Hides the soft keyboard after a stepper tap, using the window token of the view
                // that has focus.
                mInputMethodManager.hideSoftInputFromWindow(PersonnalBorrowCreatAct.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.bt_delete_invest_cnt://减少投资额度
                decreaseInvest();
                mInputMethodManager.hideSoftInputFromWindow(PersonnalBorrowCreatAct.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.bt_add_percent_cnt://增加利率
                increasePercent();
                mInputMethodManager.hideSoftInputFromWindow(PersonnalBorrowCreatAct.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.bt_delete_percent_cnt://减少利率
                decreasePercent();
                mInputMethodManager.hideSoftInputFromWindow(PersonnalBorrowCreatAct.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                break;


            case R.id.paytype_select://回款方式选择
            // The label and the whole row both open the same repayment selector.
            case R.id.rlv_payback_layout:
                showPaybackTypeSelector();
                break;

            case R.id.order_now_layout:
                //1.判断日期

                if(dateInput.getText().toString().length()==0){
                    SuperToast.show("请输入项目期限",this);
                    return;
                }

                //2.判断筹款金额
                int amount=0;
                try {
                    amount = Integer.parseInt(investCountInput.getText().toString().trim());
                }catch (Exception e){}
                // The amount is parsed as a whole number of ten-thousands, so both an unparsable
                // value and anything under 10 are rejected.
                if(amount<10){
                    SuperToast.show("预定金额10万元起",this);
                    return;
                }

                //3.判断期限是否为0
                int day=0;
                try {
                    day = Integer.parseInt(dateInput.getText().toString());
                }catch (Exception e){}
                // A term of "0" or "000" is rejected here as well. After this check, the order
                // also waits until some expected-earning reply has been stored, because
                // submitCreate sends its income.
                if(day==0){
                    SuperToast.show("请输入项目期限",this);
                    return;
                }

                //4.判断预期收益是否已返回
                if(expectedEarning==null)return;

                //显示提交
                new MakeSureCreatePBPopwindow(this,orderNowLayout,this).show();

                break;



            // Sent from the confirmation popup, which was given this activity as its click
            // listener.
            case R.id.sure_layout://正式确定提交,建立一个弹出框，返回用户的排号
                submitCreate();
                break;

            case R.id.sure_layout_1:
                // Sent from the success popup. It unwinds the stacked screens back to
                // HomeActivity.
                ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
                break;
        }
    }

    /**
     * Parses the field again first so a typed value is counted; if parsing fails, the last stored
     * investCount is used. For example, "12" becomes 13.
     */
    private void increaseInvest(){//增加投资额度
        try {
            investCount=Integer.parseInt(investCountInput.getText().toString().trim());
        }catch (Exception e){}
        investCount++;
        investCountInput.setText(investCount+"");
        investCountInput.setSelection(investCountInput.getText().toString().trim().length());
        refreshExpectedEarning();
    }


    private void decreaseInvest(){//减少投资额度
        try {
            investCount=Integer.parseInt(investCountInput.getText().toString().trim());
        }catch (Exception e){}
        investCount--;
        // For example, 10 goes down to 9, falls below minInvestWan, is set back to 10, and a toast
        // is shown.
        if(investCount<minInvestWan){
            investCount++;
            SuperToast.show("10万元起订",this);
        }
        investCountInput.setText(investCount+"");
        investCountInput.setSelection(investCountInput.getText().toString().trim().length());
        refreshExpectedEarning();

    }


    private void increasePercent(){
        // For example, 11.5 goes to 12.0 and is kept, but 12.0 goes to 12.5, which is above
        // maxRate, so it is set back to 12.0 with a toast.
        percent+=0.5;
        if(percent>maxRate){
            percent-=0.5;
            SuperToast.show("收益率最高为12.0%",this);
        }
        percentText.setText(percent+"");
        refreshExpectedEarning();
    }


    private void decreasePercent(){
        percent-=0.5;
        // For example, 8.5 goes to 8.0 and is kept, while 8.0 goes to 7.5 and is set back.
        if(percent<minRate){
            percent+=0.5;
            SuperToast.show("收益率最低为8.0%",this);
        }
        percentText.setText(percent+"");
        refreshExpectedEarning();
    }


    /**
     * 显示回款方式选择
     */
    private void showPaybackTypeSelector(){
        // Passes the current index so the popup marks the mode that is now chosen.
        new SeletePaybackPopwindow(this,paytypeSelect,paybackTypeIndex,mDatas,this).show();
    }


    @Override
    public void onSelectPaybackTupe(String paybackTypeName, String payback, int index) {
        paybackTypeIndex=index;
        paytypeId=payback;
        paybackTypeText.setText(paybackTypeName);
        refreshExpectedEarning();
    }

    private void submitCreate(){
        // The progress HUD is dismissed in both the success and the failure callback.
        showProgressHUD(this,"提交中");
        //提交服务器
        float numberMoney = 0;
        try {
            numberMoney = Float.parseFloat(investCountInput.getText().toString().trim())*10000;//输入以万为单位，换算成元提交服务器
        }catch (Exception e){}
        // Sends the same amount, rate, term and mode as the earning request, plus the income from
        // the last accepted earning reply.
        UserApi.calculateNumberPeople(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                // A reply that arrives but reports a failed server status shows the server's
                // ret_desc message instead of the success popup.
                if(response.isSuccess()){
                    NumberPeople expectedEarning=(NumberPeople)response;


                    // The sub_num returned by the server is shown in the success popup.
                    new CreatePBSuccessPopwindow(PersonnalBorrowCreatAct.this,orderNowLayout,PersonnalBorrowCreatAct.this,expectedEarning.sub_num).show();//弹出创建成功提示
                }else{
                    SuperToast.show(response.ret_desc,PersonnalBorrowCreatAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, numberMoney+""//投资金额
                , percentText.getText().toString().trim()//收益率
        ,dateInput.getText().toString().trim()//项目期限
        ,paytypeId//还款方式
        ,expectedEarning.income);



    }

}
