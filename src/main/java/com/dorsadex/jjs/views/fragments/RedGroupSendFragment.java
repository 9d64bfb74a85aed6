/*
 * Shows a form for a group red envelope in which the user enters a recipient count and a total
 * amount, and keeps a formatted total and the send button's enabled state up to date. newInstance
 * stores a mode string in the arguments, and onCreate copies it into mParam1. onCreateView
 * inflates and binds the views, attaches click listeners and picks label texts by mode. A
 * TextWatcher on the amount field then rechecks the input after each edit. That check cleans the
 * text with StringFilter, tests it against a number pattern, and then applies length, per-person
 * minimum and 200 limits, all of which share the button's clickable state. onClick closes the
 * activity, switches to the other envelope activity for the mode, or shows a toast.
 */
package com.dorsadex.jjs.views.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.RedGroupActvity;
import com.dorsadex.jjs.activities.RedGroupCommonActivity;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Fragment for sending a group red envelope.
 * Use the {@link RedGroupSendFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RedGroupSendFragment extends Fragment implements View.OnClickListener {
    private static final double MAX_VALUE = 1e11;
    /**
     * Bundle key under which newInstance stores the mode and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Mode string that selects texts and navigation: "groupcommon" or "groupping". Any other
     * value, including null, leaves the layout's own texts and makes the mode-switch click do
     * nothing.
     */
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public RedGroupSendFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment RedGroupSendFragment.
     */
    public static RedGroupSendFragment newInstance(String param1) {
        // The fragment is built with the empty constructor and a Bundle of arguments, so the
        // system can recreate it later with the same mode.
        RedGroupSendFragment fragment = new RedGroupSendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without newInstance, and mParam1
        // then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.iv_basetitle_leftimg)
    ImageView ivBasetitleLeftimg;
    @Bind(R.id.tv_basetitle_cetener)
    TextView tvBasetitleCetener;

    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.ed_number)
    EditText sendNumber;
    @Bind(R.id.tv_number2)
    TextView tvNumber2;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.ed_money)
    EditText edMoney;
    @Bind(R.id.tv_yuan)
    TextView tvYuan;
    @Bind(R.id.red_desc2)
    TextView redDesc2;
    @Bind(R.id.red_desc1)
    TextView redDecs1;
    @Bind(R.id.red_money)
    TextView redMoney;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.rl4)
    RelativeLayout rl4;
    @Bind(R.id.ping_icon)
    ImageView pingIcon;
    @Bind(R.id.send_bt)
    Button sendBt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_group_send, container, false);
        // Must run before initClick and before any view field is used, because the fields stay
        // null until bind fills them.
        ButterKnife.bind(this, view);
        /**
         * 初始化控件点击时间
         */
        initClick();

        // Both modes show the same random-amount text and differ in the icon and in which mode the
        // second label offers. INVISIBLE hides the icon but keeps its space in the layout.
        if ("groupcommon".equals(mParam1)) {
            pingIcon.setVisibility(View.INVISIBLE);
            redDecs1.setText("每人抽到的金额随机");
            redDesc2.setText("改为拼手气红包");

        } else if ("groupping".equals(mParam1)) {
            pingIcon.setVisibility(View.VISIBLE);
            redDecs1.setText("每人抽到的金额随机");
            redDesc2.setText("改为普通红包");
        }

        /**
         *  校验输入框输入的金额
         */

        edMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the field itself rather than s; both hold the same text once the edit is
                // done.
                String p = edMoney.getText().toString().trim();
                if (TextUtil.isEmpty(p)) {
                    redMoney.setText("¥0.00");
                    // An empty amount shows zero and disables sending.
                    sendBt.setClickable(false);
                    sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                } else {
                    sendBt.setBackgroundResource(R.drawable.red_btn);
                    sendBt.setClickable(true);
                    // Run again now that the button is clickable, so the send listener gets
                    // attached even if the button was not clickable when onCreateView first called
                    // initClick.
                    initClick();
                    // Drops punctuation before validation, so "1,000" becomes "1000".
                    String c = StringFilter(p).trim();
                    // The first alternative needs a leading digit, with an optional dot and
                    // further digits: "12.5" and "12." pass, while "1.2.3", "-5" and "12x" fail. A
                    // failure marks the total red, disables sending and skips every later check.
                    if (!c.matches("([0-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])")) {
                        tvTotal.setTextColor(getResources().getColor(R.color.red));
                        tvYuan.setTextColor(getResources().getColor(R.color.red));
                        sendBt.setClickable(false);
                        sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                        return;
                    }
                    if (c.indexOf(".") > 0) {
                        // Strips trailing zeros only when the text contains a dot: "12.50" becomes
                        // "12.5" and "12.00" becomes "12.", while "100" stays as it is.
                        c = c.replaceAll("0+?$", "");//去掉多余的0
                    }
                    if (c.startsWith(".")) {
                        return;
                    }

                    // The checks below always run. A failed check disables the button, and a later
                    // check resets the colours and button only while it is still clickable.
                    if (c.length() == 12) {
                        tvTotal.setTextColor(getResources().getColor(R.color.red));
                        tvYuan.setTextColor(getResources().getColor(R.color.red));
                        sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                        sendBt.setClickable(false);
                    } else {
                        // This branch is the first check of each pass, so it resets the colours
                        // and the button left over from the previous edit before the later checks
                        // run.
                        tvTotal.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                        tvYuan.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                        sendBt.setClickable(true);
                        sendBt.setBackgroundResource(R.drawable.red_btn);
                    }

                    if (!TextUtils.isEmpty(c.trim())) {

                        // "#.00" always gives two decimals but no leading zero below 1: 0.5
                        // formats as ".50", which is why a "0" is added further down.
                        DecimalFormat df = new DecimalFormat("#.00");
                        // The pattern check above guarantees that this parse succeeds. "12."
                        // parses to 12.0.
                        double num = Double.parseDouble(c.trim());
                        String a = df.format(num);
                        // Rounds up, so 0.3 becomes 1.0. The 200 check uses this rounded
                        // total.
                        double i = Math.ceil(num);
                        // The count is read only when the amount changes. Editing the count alone
                        // does not rerun these checks.
                        String number = sendNumber.getText().toString();
                        if (!TextUtil.isEmpty(number)) {
                            // The recipient count comes from sendNumber, and Double.valueOf throws
                            // NumberFormatException on non-numeric text. A total of 1
                            // split among 200 gives 0.005, which is below 0.01 and is flagged.
                            if (num / Double.valueOf(number) < 0.01) {
                                tvYuan.setTextColor(getResources().getColor(R.color.red));
                                tvTotal.setTextColor(getResources().getColor(R.color.red));
                                sendBt.setClickable(false);
                                sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                            } else if (sendBt.isClickable()) {
                                tvTotal.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                                tvYuan.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                                sendBt.setClickable(true);
                                sendBt.setBackgroundResource(R.drawable.red_btn);
                            }
                        }

                        // 200.00 rounds up to 200 and passes, while 200.01 rounds up to 201 and
                        // disables sending.
                        if (i > 200) {
                            tvYuan.setTextColor(getResources().getColor(R.color.red));
                            tvTotal.setTextColor(getResources().getColor(R.color.red));
                            sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                            sendBt.setClickable(false);
                        } else if (sendBt.isClickable()) {
                            tvTotal.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                            tvYuan.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                            sendBt.setBackgroundResource(R.drawable.red_btn);
                            sendBt.setClickable(true);
                        }
                        // The pattern lets no minus sign through, so this branch is reached only
                        // by zero amounts such as "0" or "0.000".
                        if (i < 0 || i == 0) {
                            redMoney.setText("¥0.00");
                        } else {
                            if (num < 1) {
                                // Supplies the missing leading zero: 0.5 gives ".50", which is
                                // shown as "¥0.50".
                                redMoney.setText("¥0" + a);
                            } else {
                                redMoney.setText("¥" + a);
                            }
                        }
                    }
                }

            }
        });
        return view;
    }

    /**
     * 初始化控件点击时间
     */
    private void initClick() {
        // The back and mode-switch views always get this fragment as listener. The send button
        // gets it only while it is clickable. On Android, setting a click listener also makes a
        // view clickable, and the watcher turns it off again where needed.
        ivBasetitleLeftimg.setOnClickListener(this);
        redDesc2.setOnClickListener(this);
        if (sendBt.isClickable()) {
            sendBt.setOnClickListener(this);
        }
    }

    /**
     * Forwards the uri to the listener when one is set and does nothing otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the fragment holds no reference to the activity once detached.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the generated binder once the view hierarchy is
        // gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_basetitle_leftimg:
                // Closes the hosting activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.red_desc2:
                // Opens the activity for the other envelope type. A mode other than the two known
                // strings does nothing.
                if ("groupping".equals(mParam1)) {
                    ActivityNavigator.startActivity(getActivity(), RedGroupCommonActivity.class);
                } else if ("groupcommon".equals(mParam1)) {
                    ActivityNavigator.startActivity(getActivity(), RedGroupActvity.class);
                }
                break;
            case R.id.send_bt:
                // Sending only shows a toast here.
                SuperToast.show("发红包", getActivity());
                break;

        }
    }

    /**
     * 正则过滤特殊字符
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // Removes ASCII and full-width punctuation listed in the class. The class also lists a
        // space and the letters a, m and p, so those are removed too. The dot, digits and "-" are
        // not listed and survive, which leaves "-5" for the pattern check to reject.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？]";
        // The pattern is compiled anew on every call, which runs after each edit of the amount.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    /**
     * Callback for passing interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

}
