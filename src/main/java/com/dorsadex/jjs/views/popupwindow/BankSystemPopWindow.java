/*
 * Builds a centred confirmation dialog for bank-custody and investment prompts. A
 * BankOperationType chooses its title, body lines, button labels and which content section is
 * visible. Each constructor stores the type and any caller text, then calls initUI, which inflates
 * the layout, fills it from a switch on the type and wires both buttons. show() must be called
 * afterwards to create and display the Dialog. Confirming reports the type to SureClickCallback
 * and then closes. Cancelling closes first and forwards the click to the optional cancel listener
 * only for NEW_INVEST_OLD.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

public class BankSystemPopWindow {
    /**
     * Created only in show(), so it stays null until then and dismiss() before show() does
     * nothing.
     */
    Dialog alertDialog;

    //全部在这里设置
    String titleStr;//头部
    /**
     * These label strings are filled by the switch in initUI and then copied into the text views;
     * a case that leaves one unset passes null to setText.
     */
    String cancleTitleStr;//取消
    String sureTitleStr;//确认
    /**
     * The content constructor sets this, but six switch cases overwrite it, so caller text
     * survives only for NOT_OPEN_BANKSYSTEM, SURE_DISBAND, INVEST_NEED_RECHARGE, INVEST_SURE_TIP
     * and BIG_WITHDRAW.
     */
    String contentline1Str;//内容
    String contentline2Str;

    /**
     * Inflated once per instance in initUI and reused as the content of every Dialog that show()
     * creates.
     */
    View mView;

    TextView mTitle;
    TextView mContentLine1;
    TextView mContentLine2;
    TextView mCancleTitle;
    TextView mSureTitle;

    /**
     * Called without a null check when the confirm area is tapped, so the callback passed in must
     * not be null.
     */
    SureClickCallback mSureClickCallback;
    /**
     * Read at click time, so it may be set after construction; it is used only when mType is
     * NEW_INVEST_OLD.
     */
    View.OnClickListener mCancleClickListener;

    Context mContext;

    /**
     * 开通银行存管
     */
    TextView mOpenBankTip;

    /**
     * 确认按钮区域
     */
    RelativeLayout mSureLayout;

    /**
     * Chooses the branch in initUI and is handed back unchanged to onClickSure.
     */
    BankOperationType mType;//提示操作类型



    /**
     * 投资记录
     */
    RelativeLayout mInVestContent;
    TextView mBorrowName;
    TextView mYFCount;
    TextView mBalanceCount;
    TextView mNeedRechargeCnt;

    /**
     * Filled only by the four-string constructor and read only by the INVEST_NEED_RECHARGE and
     * INVEST_SURE_TIP cases.
     */
    String borrowName;
    String yfCount;
    String balanceCount;
    String needToRechargeCnt;

    /**大额提现内容
     *
     */
    RelativeLayout mBigMoneyLayout;

    /**
     * 常规_内容
     */
    RelativeLayout mNormalContent;

    /**
     * 开通资金存管_内容
     */
    RelativeLayout mOpenBankContent;

    /**
     * Has effect only for NEW_INVEST_OLD dialogs, whose cancel handler checks this listener after
     * dismissing.
     */
    public void setCancleClickListener(View.OnClickListener cancleClickListener) {
        mCancleClickListener=cancleClickListener;
    }

    public BankSystemPopWindow(Context context, View box,SureClickCallback ct,BankOperationType type,String content){
        mContext=context;
        mSureClickCallback=ct;
        mType=type;
        contentline1Str=content;
        initUI();
    }

    /**
     * 投资记录详情弹出
     * @param context
     * @param box
     * @param ct
     * @param type
     * @param borrow_name
     * @param yf_cnt
     * @param balance_cnt
     * @param needToRecharge_cnt
     */
    public BankSystemPopWindow(Context context, View box,SureClickCallback ct,BankOperationType type,String borrow_name,String yf_cnt,String balance_cnt,String needToRecharge_cnt){
        // Only the two investment cases read these four strings; other types show their own text
        // and ignore them.
        mContext=context;
        mSureClickCallback=ct;
        mType=type;
        borrowName=borrow_name;
        yfCount=yf_cnt;
        balanceCount=balance_cnt;
        needToRechargeCnt=needToRecharge_cnt;
        initUI();
    }
    /**
     * 根据类型显示不同的UI
     */
    public BankSystemPopWindow(Context context, View box, SureClickCallback ct, BankOperationType type) {
        // Suits types whose case sets all their own text; with NOT_OPEN_BANKSYSTEM or SURE_DISBAND
        // the body line stays null here.
        mContext=context;
        mSureClickCallback=ct;
        mType=type;
        initUI();
    }

    private void initUI() {
        // Inflated without a parent, so the root's layout params come from show() instead of the
        // layout file.
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_banksystem_view, null);

        mNormalContent= (RelativeLayout) mView.findViewById(R.id.rlv_normal_layout);
        mOpenBankContent= (RelativeLayout) mView.findViewById(R.id.rlv_open_banksystem);
        mInVestContent= (RelativeLayout) mView.findViewById(R.id.invest_layout);
        mBorrowName= (TextView) mView.findViewById(R.id.borrow_name);
        mYFCount= (TextView) mView.findViewById(R.id.yf_count);
        mBalanceCount= (TextView) mView.findViewById(R.id.balance_tv);
        mNeedRechargeCnt= (TextView) mView.findViewById(R.id.need_recharge_count);

        mBigMoneyLayout= (RelativeLayout) mView.findViewById(R.id.rlv_bigmoney_layout);

        // Switching on a null enum throws NullPointerException, so type must be set. Cases change
        // only the sections they mention; the others keep the visibility from the layout.
        switch (mType) {
            // Swaps the normal body for the open-custody section and sets no title, leaving
            // titleStr null.
            case NOT_OPEN_BANKSYSTEM://1.未开通银行存管
                mOpenBankContent.setVisibility(View.VISIBLE);
                mNormalContent.setVisibility(View.GONE);
                cancleTitleStr="放弃";
                sureTitleStr = "开通银行存管";

                break;
            case SURE_DISBAND://2.确认解绑
                titleStr = "确认解绑";
                cancleTitleStr = "取消";
                sureTitleStr = "解绑";


                break;
            case NOT_BIND_BANK://3.绑定银行卡
                titleStr = "绑定银行卡";
                contentline1Str = "您还没有绑定银行卡";
                contentline2Str="绑定并充值之后便可投资！";
                cancleTitleStr = "不去了";
                sureTitleStr = "去绑卡";
                break;
            case NOT_SET_TRADE_PSD://4.设置交易密码
                titleStr = "设置交易密码";
                contentline1Str = "您还没有设置交易密码";
                contentline2Str="设置之后才能正常出借！";
                cancleTitleStr = "不去了";
                sureTitleStr = "去设置";
                break;
            case HAS_MONEY_TIP://5.是否提现
                titleStr = "银行卡解绑";
                contentline1Str = "当前账户尚有余额";
                cancleTitleStr = "知道了";
                sureTitleStr = "去提现";
                break;
            case HAS_TRADE_TIP://6.在途交易提醒
                titleStr = "银行卡解绑";
                contentline1Str = "您当前有在途债权未结算,请";
                contentline2Str = "在无债权关系后解绑";
                cancleTitleStr = "知道了";
                sureTitleStr = "查看债权";

                break;
            case NEW_INVEST_OLD://7.老用户首次投资提示
                titleStr = "温馨提示";
                contentline1Str = "用户您好，介于您是首笔出借\n建议前往【新手专享】标";
                contentline2Str = "（年化利率15%，出借上限1万元）";
                cancleTitleStr = "不去了";
                sureTitleStr = "去看看";
                break;
            case INVEST_INVITE_NEWPLAYER://11.投资者还被邀请新手投资提示
                titleStr = "邀请好友";
                contentline1Str = "亲,此标只限新手投哦";
                contentline2Str = "去邀请好友得奖励吧";
                cancleTitleStr = "下次再说";
                sureTitleStr = "去邀请";
                break;

            // Shows the investment section and copies the four caller strings into it; the normal
            // body's visibility is left as the layout has it.
            case INVEST_NEED_RECHARGE://10.投资时需要充值提示
                mInVestContent.setVisibility(View.VISIBLE);
                titleStr = "投资确认";
                cancleTitleStr = "放弃";
                sureTitleStr = "确认充值";
                mBorrowName.setText(borrowName);
                mYFCount.setText(yfCount);
                ((TextView)mView.findViewById(R.id.yf_danwei)).setText("元");
                mBalanceCount.setText(balanceCount);
                mNeedRechargeCnt.setText(needToRechargeCnt);
                break;
            case INVEST_SURE_TIP://9.投资确认提示
                mInVestContent.setVisibility(View.VISIBLE);
                titleStr = "支付确认";
                cancleTitleStr = "放弃";
                sureTitleStr = "确认出借";
                mBorrowName.setText(borrowName);
                ((TextView)mView.findViewById(R.id.yf_danwei)).setText("元");
                ((TextView)mView.findViewById(R.id.yftitle)).setText("应付金额");
                mYFCount.setText(yfCount);
                mBalanceCount.setText(balanceCount);
                mNeedRechargeCnt.setText(needToRechargeCnt);
                break;
            // Hides both other sections so that only the large-withdrawal content shows under the
            // title.
            case BIG_WITHDRAW://8.大额提现
                titleStr="大额提现";
                mOpenBankContent.setVisibility(View.GONE);
                mNormalContent.setVisibility(View.GONE);
                mBigMoneyLayout.setVisibility(View.VISIBLE);
                cancleTitleStr = "取消";
                sureTitleStr = "确认";
                break;

        }


        mTitle = (TextView) mView.findViewById(R.id.title);
        mTitle.setText(titleStr);//title

        mContentLine1 = (TextView) mView.findViewById(R.id.normal_content_line1);
        mContentLine1.setText(contentline1Str);

        mContentLine2= (TextView) mView.findViewById(R.id.normal_content_line2);
        // Only the NEW_INVEST_OLD text matches this exact string, and it gets a coloured HTML
        // version instead. The isEmpty check keeps equals from running on a null value.
        if(TextUtil.isEmpty(contentline2Str)==false&&contentline2Str.equals("（年化利率15%，出借上限1万元）")){
            mContentLine2.setText(Html.fromHtml("<font color='#666666'>（年化利率</font><font color='#f42e2f'>15% </font> <font color='#666666'>，出借上限</font> <font color='#f42e2f'>1万元</font> <font color='#666666'>）</font>"));
        }else{
            mContentLine2.setText(contentline2Str);
        }


        mCancleTitle = (TextView) mView.findViewById(R.id.cancle_title);
        mCancleTitle.setText(cancleTitleStr);

        mSureTitle = (TextView) mView.findViewById(R.id.sure_title);
        mSureTitle.setText(sureTitleStr);


        // Dismisses before forwarding, so the listener runs after the dialog is already closing.
        mView.findViewById(R.id.cancle_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mType==BankOperationType.NEW_INVEST_OLD){//点击取消
                    if(mCancleClickListener!=null){
                        mCancleClickListener.onClick(v);
                    }
                }

            }
        });

        mOpenBankTip= (TextView) mView.findViewById(R.id.bank_line1);
        // Set for every type, but it appears only where its containing section is visible.
        mOpenBankTip.setText(Html.fromHtml("示例金服采用<font color=\"#3caafa\">江西银行</font>资金存管"));

        mSureLayout = (RelativeLayout) mView.findViewById(R.id.sure_layout);
        // Calls the callback before dismissing, so the handler runs while the dialog is still
        // showing.
        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSureClickCallback.onClickSure(mType);
                dismiss();
            }
        });
    }

    public void show() {
        // Each call makes a new Dialog and replaces the stored reference, so dismiss() closes only
        // the latest one.
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        // Width is the value from AppUtil.getWidth minus 80dp converted to pixels. For example,
        // 1080 with 80dp at density 3 gives 1080 − 240 = 840px; height wraps the content.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext,80), ViewGroup.LayoutParams.WRAP_CONTENT));//设置宽度，不自适应
        alertDialog.getWindow().setGravity(Gravity.CENTER);//设置出现位置
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }



    public void dismiss(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
    }


    /**
     * Selects the dialog variant in initUI and identifies the action in onClickSure.
     */
    public enum BankOperationType {
        SURE_DISBAND,//确认解绑
        HAS_MONEY_TIP,//有金额提示
        HAS_TRADE_TIP,//有交易提示
        NEW_INVEST_OLD,
        NOT_BIND_BANK,//未绑定银行卡
        NOT_OPEN_BANKSYSTEM,//未开通资金存管
        NOT_SET_TRADE_PSD,//未设置交易密码
        INVEST_NEED_RECHARGE,//投资时需要充值
        INVEST_SURE_TIP,//投资确认提示
        BIG_WITHDRAW,//大额提现
        INVEST_INVITE_NEWPLAYER,//点击投资时，用户还有被邀请的新手没投资，提示邀请新手投资

    }
    /**
     * Receives the dialog's type when the confirm area is tapped, just before the dialog closes.
     */
    public interface SureClickCallback {
        public void onClickSure(BankOperationType type);
    }
}
