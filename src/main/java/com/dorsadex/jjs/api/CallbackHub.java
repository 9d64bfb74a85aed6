/*
 * Acts as an app-wide relay between screens. One shared CallbackHub holds at most one listener per
 * event kind; a setter fills or replaces that slot, and the matching notify or do method calls the
 * listener synchronously on the caller's thread if one is set. Nothing is queued, so a
 * notification sent while a slot is empty is dropped, and a listener must be registered before its
 * event fires. Most slots are push callbacks that return nothing; SignInDataCallback works the
 * other way round, letting a consumer fetch sign-in titles and date lists from whichever provider
 * registered last.
 */
package com.dorsadex.jjs.api;

import com.dorsadex.jjs.model.AutoBidJXQEntity;
import com.dorsadex.jjs.model.SignInDateModel;
import com.dorsadex.jjs.views.fragments.BackHandledFragment;

import java.util.ArrayList;

/**
 * Each event kind has a single field rather than a list, so registering a second listener for the
 * same event replaces the first instead of adding to it, and passing null to a setter clears the
 * slot, making the matching notify a no-op.
 */
public class CallbackHub {

    private GoShoppingListener goShoppingListener;

    private TeamFinanceListener teamFinanceListener;

    private LogoutOutListener logoutOutListener;

    private InvestPlannerListener investPlannerListener;

    private JxqInterface jxqInterface;

    private MjqInterface mjqInterface;

    private ShowGiftCallback showGiftCallback;

    private PlainActionListener plainActionListener;

    private HudListener hudListener;

    private SignInDataCallback signInDataCallback;

    private RegistSuccessListener registSuccessListener = null;

    /**
     * This field and the others declared without a modifier are package-private, so classes in
     * com.dorsadex.jjs.api can read or overwrite them directly, not only through their setters.
     */
    JxqUpSumListener jxqUpSumListener;

    private JxPlanHomeListener jxPlanHomeListener;

    InvestStyleTestListener investStyleTestListener;

    JxPlanImpowerListener jxPlanImpowerListener;
    InvestTestListener investTestListener;


    /**
     * Created eagerly when the class loads, and the private constructor means this is the only
     * instance, so every setter and notify call shares its slots. Because the reference is static,
     * any listener stored here stays reachable until its slot is replaced or set to null.
     */
    public static CallbackHub instance = new CallbackHub();

    private CallbackHub() {
    }


    public interface RegistSuccessListener {
        void onRegistSuccess();
    }
    public void setRegistSuccessListener(RegistSuccessListener l) {
        this.registSuccessListener = l;
    }
    /**
     * Runs the listener on the current thread and returns only after it finishes; an exception
     * thrown inside onRegistSuccess propagates to whoever called notifyRegistSuccess, and the same
     * holds for every notify and do method here.
     */
    public void notifyRegistSuccess() {
        if (registSuccessListener != null) {
            registSuccessListener.onRegistSuccess();
        }
    }


    public interface LogoutOutListener {
        void onLogoutOut();
    }

    public void setmLogoutOutListener(LogoutOutListener l) {
        logoutOutListener = l;
    }

    public void notifyLogoutOut() {
        if (logoutOutListener != null) {
            logoutOutListener.onLogoutOut();
        }
    }

    public interface GoShoppingListener {
        void onGoShopping();
    }
    public void setGoShoppingLisenter(GoShoppingListener l) {
        this.goShoppingListener = l;
    }
    public void notifyGoShopping() {
        if (goShoppingListener != null)
            goShoppingListener.onGoShopping();
    }

    public interface InvestPlannerListener {
        void onInvestPlanner();
    }
    public void setInvestPlannerLisenter(InvestPlannerListener l) {
        this.investPlannerListener = l;
    }
    public void notifyInvestPlanner() {
        if (investPlannerListener != null)
            investPlannerListener.onInvestPlanner();
    }

    public interface TeamFinanceListener {
        void onTeamFinance();
    }
    public void setTeamFinceLisenter(TeamFinanceListener l) {
        this.teamFinanceListener = l;
    }
    public void notifyTeamFinance() {
        if (teamFinanceListener != null)
            teamFinanceListener.onTeamFinance();
    }


    // 加息券选择回调
    public interface JxqInterface {
        void selectAtIndex(int index);
    }
    /**
     * Overloaded with setInterface(PlainActionListener) further down; the compiler picks the slot
     * from the argument's static type, so a bare null literal will not compile and must be cast to
     * the interface whose slot is to be cleared.
     */
    public void setInterface(JxqInterface jxqInterface) {
        this.jxqInterface = jxqInterface;
    }
    /**
     * The position is forwarded unchanged, with no range check here, so the listener has to cope
     * with any index it is handed, including negative ones.
     */
    public void doJXQInterface(int position) {
        if (jxqInterface != null )
            jxqInterface.selectAtIndex(position);
    }


    public interface MjqInterface {
        void onMjqSelected(int selectedPosition, String voucherId, String voucherValue, String voucherType);
    }
    public void setInterfaceMJQ(MjqInterface mjqInterface) {
        this.mjqInterface = mjqInterface;
    }
    /**
     * All four selection values are passed straight through in the same order and unchecked; a
     * null voucher string reaches onMjqSelected as null.
     */
    public void notifyMjqInterface(int selectedPosition, String voucherId, String voucherValue, String voucherType) {
        if (mjqInterface != null) {
            mjqInterface.onMjqSelected(selectedPosition, voucherId, voucherValue, voucherType);
        }
    }


    public interface ShowGiftCallback {
    }
    public void setShowGiftCallback(ShowGiftCallback callback) {
        this.showGiftCallback = callback;
    }


    public interface PlainActionListener {
        void onPlainAction();
    }
    public void setInterface(PlainActionListener l) {
        this.plainActionListener = l;
    }
    /**
     * Fires only the PlainActionListener slot; despite the generic name it never touches
     * jxqInterface, which is fired through doJXQInterface.
     */
    public void notifyInterface() {
        if (plainActionListener != null) {
            plainActionListener.onPlainAction();
        }
    }


    public interface HudListener {
        void dismissHUD();
    }
    public void setHUDInterface(HudListener l) {
        this.hudListener = l;
    }
    public void notifyDismissHud() {
        if (hudListener != null) {
            hudListener.dismissHUD();
        }
    }

    /**
     * Pull-style: the hub never calls these methods itself. Consumers obtain the provider through
     * getDataCallback and query it, and the hub places no constraint on what the title or list
     * getters return.
     */
    public interface SignInDataCallback {
        String getSignInTitle();
        String getSignInSubtitle();
        ArrayList<SignInDateModel> getSignInDatesToday();
        ArrayList<SignInDateModel> getSignInDatesWeek();
        ArrayList<SignInDateModel> getSignInDatesMonth();
    }
    public void setDataCallback(SignInDataCallback callback) {
        this.signInDataCallback = callback;
    }
    /**
     * Returns the provider registered last, or null if none has been set; unlike the notify
     * methods there is no null guard, so callers must check the result before calling its getters.
     */
    public SignInDataCallback getDataCallback() {
        return signInDataCallback;
    }

    //认证成功之后的回调
    ForwardToOpenListener forwardToOpenListener;
    public interface ForwardToOpenListener {
        /**
         * Receives the code string exactly as passed to doForwardToOpen.
         */
        void checkSuccess(String code);
    }
    public void setmForwardToOpenCallback(ForwardToOpenListener listener) {
       this.forwardToOpenListener = listener;
    }
    public void doForwardToOpen(String code) {
        if (forwardToOpenListener != null) {
            forwardToOpenListener.checkSuccess(code);
        }
    }


    //开通银行系统成功的时候发送通知
    OpenBankSystemListener openBankSystemListener;
    public interface OpenBankSystemListener {
        void onOpenSystemSuccss();
    }
    public void setmOpenBankSystemCallBack(OpenBankSystemListener listener) {
        this.openBankSystemListener = listener;
    }
    public void notifyOpenBankSystem() {
        if (openBankSystemListener != null) {
            openBankSystemListener.onOpenSystemSuccss();
        }
    }

    //进行提现成功之后的Callback
    WithdrawSuccessListener withdrawSuccessListener;
    public interface WithdrawSuccessListener {
        void onWithdrawSuccess();
    }
    public void setmDoWithdrawSuccessCallBack(WithdrawSuccessListener listener) {
        this.withdrawSuccessListener = listener;
    }
    public void notifyWithdrawSuccess() {
        if (withdrawSuccessListener != null) {
            withdrawSuccessListener.onWithdrawSuccess();
        }
    }


    RechargeSuccessListener rechargeSuccessListener;
    public interface RechargeSuccessListener {
        void onRechargeSuccess();
    }
    public void setDoRechargeSuccessCallBack(RechargeSuccessListener listener) {
        this.rechargeSuccessListener = listener;
    }
    public void notifyRechargeSuccess() {
        if (rechargeSuccessListener != null) {
            rechargeSuccessListener.onRechargeSuccess();
        }
    }


    InvestSuccessListener investSuccessListener;
    public interface InvestSuccessListener {
        void onInvestSuccess();
    }
    public void setDoInvestSuccessCallback(InvestSuccessListener listener) {
        this.investSuccessListener = listener;
    }
    public void notifyInvestSuccess() {
        if (investSuccessListener != null) {
            investSuccessListener.onInvestSuccess();
        }
    }


    //跳转到开通银行存管账户
    ForwardToOpenBankListener forwardToOpenBankListener;
    public interface ForwardToOpenBankListener {
        void forwardToOpenBank();
    }
    /**
     * Acts as the setter for the forward-to-open-bank slot even though its name lacks a set
     * prefix; it only stores the listener and does not fire it.
     */
    public void ForwardToOpenBankCallback(ForwardToOpenBankListener listener) {
        this.forwardToOpenBankListener = listener;
    }
    public void notifyForwardToOpenBank() {
        if (forwardToOpenBankListener != null) {
            forwardToOpenBankListener.forwardToOpenBank();
        }
    }

    //修改成功之后的回调
    ChangeSuccessListener changeSuccessListener;
    public interface ChangeSuccessListener {
        void onChangeSuccess();
    }
    public void setDoChangeSuccessCallback(ChangeSuccessListener listener) {
        this.changeSuccessListener = listener;
    }
    public void notifyChangeSuccess() {
        if (changeSuccessListener != null) {
            changeSuccessListener.onChangeSuccess();
        }
    }

    //设置交易密码成功之后的回调
    SetPsdSuccessListener setPsdSuccessListener;
    public interface SetPsdSuccessListener {
        void onSetPsdSuccess();
    }
    public void setDoSetPsdSuccessCallBack(SetPsdSuccessListener listener) {
        this.setPsdSuccessListener = listener;
    }
    public void notifySetPsdSuccess() {
        if (setPsdSuccessListener != null) {
            setPsdSuccessListener.onSetPsdSuccess();
        }
    }


    StarTicketListener starTicketListener;
    public interface StarTicketListener {
    }
    public void setStarTicketSuccessCallBack(StarTicketListener listener) {
        this.starTicketListener = listener;
    }




    // 自动投标项目类型选择
    AutoBidProjectTypeListener autoBidProjectTypeListener;

    public interface AutoBidProjectTypeListener {
        void onProjectTypeSelected(String id, String type);
    }

    public void setAutoBidProjectTypeCallBack(AutoBidProjectTypeListener listener) {
        this.autoBidProjectTypeListener = listener;
    }

    public void notifyAutoBidProjectType(String id, String type) {
        if (autoBidProjectTypeListener != null) {
            autoBidProjectTypeListener.onProjectTypeSelected(id, type);
        }
    }

    // 加息券的返回列表
    public interface JxqUpSumListener {
        void doJXQUpSum(ArrayList<AutoBidJXQEntity> jxqList);
    }
    public void setSelectJXQUpSumCallBack(JxqUpSumListener callBack) {
        this.jxqUpSumListener = callBack;
    }
    /**
     * Passes on the caller's own list reference, not a copy, so any change the listener makes to
     * the list is visible to the caller afterwards, and the reverse.
     */
    public void doSelectJXQUpSumCallBack(ArrayList<AutoBidJXQEntity> list) {
        if (jxqUpSumListener != null) {
            jxqUpSumListener.doJXQUpSum(list);
        }
    }

    // 投资风格测试
    public interface InvestStyleTestListener {
        void doInvestSyleTest(String investStyle);
    }
    public void setInvestStyleTestCallBack(InvestStyleTestListener callBack) {
        this.investStyleTestListener = callBack;
    }
    /**
     * A null or empty style string is forwarded as is; only the absence of a listener stops the
     * call.
     */
    public void doInvestStyleTestCallBack(String investStyle) {
        if (investStyleTestListener != null) {
            investStyleTestListener.doInvestSyleTest(investStyle);
        }
    }

    public interface JxPlanHomeListener {
        void onJxPlanHome();
    }

    public void setJxPlanHomeLisenter(JxPlanHomeListener l) {
        this.jxPlanHomeListener = l;
    }

    public void notifyJxPlanHome() {
        if (jxPlanHomeListener != null)
            jxPlanHomeListener.onJxPlanHome();
    }

    public interface JxPlanImpowerListener {
        void onJxPlanImpower();
    }

    public void setJxPlanImpowerAutoCallBack(JxPlanImpowerListener callback) {
        this.jxPlanImpowerListener = callback;
    }

    public void notifyJxPlanImpower(){
        if (jxPlanImpowerListener != null)
           jxPlanImpowerListener.onJxPlanImpower();
    }

    public interface InvestTestListener {
        void onInvestTest();
    }

    public void setInvestTestListener(InvestTestListener listener) {
        this.investTestListener = listener;
    }

    public void notifyInvestTest() {
        if (investTestListener != null) {
            investTestListener.onInvestTest();
        }
    }


    /**
     * Unlike the other interfaces here, the hub keeps no field of this type and offers no setter
     * or notify method for it.
     */
    public interface FragmentSelectListener {
        void setSelectedFragment(BackHandledFragment fragment);
    }
}
