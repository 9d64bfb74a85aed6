/*
 * Lets the user type an amount, checks it on every edit, enables or disables the send button and
 * shows the amount formatted to two decimals. A "param1" argument passed through newInstance
 * decides whether the icon next to the amount is shown. Views are bound with ButterKnife when the
 * view is created and released when it is destroyed. The text watcher reads the input, filters out
 * punctuation, validates it with a regex, then applies a 0.01 minimum and a 200 maximum before
 * writing the label. The back icon closes the host activity, and the send button shows a toast.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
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
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RedEnvelopeFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final double MAX_VALUE = 1e11;

    /**
     * Set from the "param1" argument in onCreate; stays null if the fragment was created without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * The fields below are filled by ButterKnife.bind in onCreateView and cleared by unbind in
     * onDestroyView, so they can only be used while the view exists.
     */
    @Bind(R.id.tv_basetitle_cetener)
    TextView tvBasetitleCetener;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.single_money)
    TextView singleMoney;
    @Bind(R.id.ed_money)
    EditText edMoney;
    @Bind(R.id.tv_yuan)
    TextView tvYuan;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.jjb_icon)
    ImageView jjbIcon;
    @Bind(R.id.red_money)
    TextView redMoney;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.iv_basetitle_leftimg)
    ImageView ivBasetitleLeftimg;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.send_bt)
    Button sendBt;

    /**
     * Keeping param1 in the arguments bundle lets it survive when the framework recreates the
     * fragment through the empty constructor; onCreate reads it back.
     */
    public static RedEnvelopeFragment newInstance(String param1) {
        RedEnvelopeFragment fragment = new RedEnvelopeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public RedEnvelopeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_red_envelope, container, false);
        ButterKnife.bind(this, view);
        // "redEnvelope" hides the icon with INVISIBLE, which keeps its layout space; any other
        // value, null included, shows it.
        if ("redEnvelope".equals(mParam1)){
            jjbIcon.setVisibility(View.INVISIBLE);
        }else{
            jjbIcon.setVisibility(View.VISIBLE);

        }
        // Both helpers touch bound views, so they must come after ButterKnife.bind.
        initTitle();
        initClick();
        // Every edit re-derives the button and label state from the current text. The checks below
        // write the same views one after another, so for a parsed amount of at least 0.01 the 200
        // check, which runs last, decides the final state.
        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are trimmed first, so input of only spaces is
                // checked as an empty string.
                String sum = edMoney.getText().toString().trim();
                if (TextUtil.isEmpty(sum)){
                    redMoney.setText("¥0.00");
                    sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                    sendBt.setClickable(false);
                }else{
                    // initClick attaches the send listener only while the button is clickable, so
                    // it is called again right after setClickable(true). This makes sure a button
                    // that started out unclickable gets its listener.
                    sendBt.setBackground(getActivity().getResources().getDrawable(R.drawable.red_btn));
                    sendBt.setClickable(true);
                    initClick();
                    // StringFilter drops the listed punctuation before validation, so "1,5" is
                    // checked as "15".
                    String totalA = StringFilter(sum).trim();
                    // Non-numeric input turns the labels red, disables the button and returns
                    // early.
                    if (!totalA.matches("([0-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])")) {//正则判断是否问数字
                        singleMoney.setTextColor(getResources().getColor(R.color.red));//单个红包金额字体色
                        tvYuan.setTextColor(getResources().getColor(R.color.red));
                        sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                        sendBt.setClickable(false);
                        return;
                    }
                    // Trailing zeros after a decimal point are cut: "12.50" becomes "12.5" and
                    // "10.0" becomes "10.", which Double.parseDouble still reads as 10.
                    if (totalA.indexOf(".") > 0) {
                        totalA = totalA.replaceAll("0+?$", "");//去掉多余的0
                    }
                    if (totalA.startsWith(".")) {
                        return;
                    }
                    if (totalA.length()==12){
                        singleMoney.setTextColor(getResources().getColor(R.color.red));
                        tvYuan.setTextColor(getResources().getColor(R.color.red));
                        sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                        sendBt.setClickable(false);
                    }else{
                        singleMoney.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                        tvYuan.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                        sendBt.setBackgroundResource(R.drawable.red_btn);
                        sendBt.setClickable(true);
                    }
                    if (!TextUtils.isEmpty(totalA.trim())) {
                        // The "#.00" pattern always prints two decimals but no leading zero, so
                        // 0.5 formats as ".50"; the totalD < 1 branch below adds the missing "0".
                        DecimalFormat decimalFormat = new DecimalFormat("#" + "." + "00");
                        double totalD = Double.parseDouble(totalA.trim());
                        String totalS = decimalFormat.format(totalD);
                        // Rounding up to whole units applies to the 200 check, so 200.01 becomes
                        // 201, which is over the limit. The 0.01 check uses the unrounded amount.
                        double total = Math.ceil(totalD);

                        // The unrounded amount decides this: "0" and "0.005" fail the minimum and
                        // "0.01" passes.
                        if (totalD<0.01){
                            tvYuan.setTextColor(getResources().getColor(R.color.red));
                            singleMoney.setTextColor(getResources().getColor(R.color.red));
                            sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                            sendBt.setClickable(false);
                        }else{
                            sendBt.setClickable(true);
                            sendBt.setBackgroundResource(R.drawable.red_btn);
                            singleMoney.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                            tvYuan.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                            sendBt.setClickable(true);
                        }

                        if (total>200){
                            tvYuan.setTextColor(getResources().getColor(R.color.red));
                            singleMoney.setTextColor(getResources().getColor(R.color.red));
                            sendBt.setBackgroundResource(R.drawable.red_send_noclick);
                            sendBt.setClickable(false);
                        }else if (totalD>=0.01){
                            singleMoney.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                            tvYuan.setTextColor(getResources().getColor(R.color.color_6d6d6d));
                            sendBt.setBackgroundResource(R.drawable.red_btn);
                            sendBt.setClickable(true);
                        }

                        // The regex admits no minus sign, so this only catches an amount of
                        // exactly zero, such as "0" or "0.00", whose ceiling stays 0.
                        if (total < 0 || total == 0) {
                            redMoney.setText("¥" + "0.00");
                            return;
                        }
                        // For example, "0.5" shows "¥0.50" and "12.5" shows "¥12.50".
                        if (totalD < 1) {
                            redMoney.setText("¥" + "0" + totalS);
                        } else {
                            redMoney.setText("¥" + totalS);
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The back icon and rl2 always get this fragment as their listener; the send button gets it
     * only while it is clickable. Once attached, the listener stays, and later setClickable(false)
     * calls are what stop send clicks.
     */
    public void initClick() {
        ivBasetitleLeftimg.setOnClickListener(this);
        rl2.setOnClickListener(this);
        if (sendBt.isClickable()){
            sendBt.setOnClickListener(this);
        }

    }


    public void initTitle() {
        ivBasetitleLeftimg.setVisibility(View.VISIBLE);
        tvBasetitleCetener.setText("发红包");
    }

    /**
     * The back icon finishes the host activity; the send button only shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                getActivity().finish();
                break;
            case R.id.send_bt:
                SuperToast.show("发红包",getActivity());
                break;
        }
    }

    /**
     * Removes every character inside the bracket class and trims the result. The class also holds
     * a space and the letters a, m and p from the "& amp;" run, so "1 5" becomes "15" and "12amp"
     * becomes "12". The ASCII point is not in the class and is kept.
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();

    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
