/*
 * Provides a form for creating or editing a shipping address: recipient, mobile number, a
 * province/city/district picked from a region wheel, detail address and postcode. onCreate runs
 * initUI, which wires the text watchers and focus listeners, then initData, which loads the wheel
 * from the address.txt asset and pre-fills the form when the intent carries an address id. Every
 * edit, focus change or wheel pick leads to refreshSaveButton, which enables the title-bar save
 * button only when the required fields are filled. Saving checks the name and phone, sends
 * everything through UserApi.saveAddress and closes the screen on a successful response.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.content.Intent;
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
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.widgts.addressWheel.AddressDtailsEntity;
import com.dorsadex.jjs.widgts.addressWheel.AddressModel;
import com.dorsadex.jjs.widgts.addressWheel.ChooseAddressWheel;
import com.dorsadex.jjs.widgts.addressWheel.JsonUtil;
import com.dorsadex.jjs.widgts.addressWheel.OnAddressChangeListener;
import com.dorsadex.jjs.widgts.addressWheel.Utils;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

public class AddAddressAct extends BaseActivity implements
        TextWatcher, View.OnClickListener, OnAddressChangeListener {

    EditText recipientInput;
    EditText mobileInput;
    TextView addressText;
    EditText detailAddressInput;
    EditText postcodeInput;
    ImageView line1Image, line2Image, line3Image, line4Image, line5Image;
    ChooseAddressWheel addressWheel;
    TextView mTitle;

    /**
     * initData replaces this with the intent extra, which is null when the caller put none; the
     * value is sent unchanged to saveAddress alongside the form fields.
     */
    String adinfo_id = " ";
    String recipient = "";
    String mobile = "";
    /**
     * The region parts come from the intent when editing and are overwritten by onAddressChange on
     * each wheel pick; they are never read back from addressText.
     */
    String province = "";
    String city = "";
    String district = "";

    /**
     * Holds province, city and district joined with no separators, rebuilt in onAddressChange; for
     * example "A", "B", "C" gives "ABC", while addressText shows "A B C".
     */
    String this_remark = "";
    String detail_ad = "";
    String postcode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editaddress_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        // initUI must precede initData, which writes values into the views found there and renames
        // mTitle.
        initUI();
        initData();

    }

    @Override
    protected void initUI() {
        super.initUI();
        // initTitle runs first so mTitle exists before initData may change its text.
        initTitle();
        recipientInput = (EditText) findViewById(R.id.edv_input_username);
        // Each text edit reaches onTextChanged, which re-evaluates the save button.
        recipientInput.addTextChangedListener(this);
        mobileInput = (EditText) findViewById(R.id.edv_input_passwod);
        mobileInput.addTextChangedListener(this);
        addressText = (TextView) findViewById(R.id.edv_input_address);
        addressText.setOnClickListener(this);
        detailAddressInput = (EditText) findViewById(R.id.edv_input_detailaddress);
        detailAddressInput.addTextChangedListener(this);
        postcodeInput = (EditText) findViewById(R.id.edv_input_youbian);
        postcodeInput.addTextChangedListener(this);

        // The five underline images mark the active field: the focused field's line turns blue and
        // the others gray; line3 belongs to the address picker and is set in onClick.
        line1Image = (ImageView) findViewById(R.id.line1);
        line2Image = (ImageView) findViewById(R.id.line2);
        line3Image = (ImageView) findViewById(R.id.line3);
        line4Image = (ImageView) findViewById(R.id.line4);
        line5Image = (ImageView) findViewById(R.id.line5);

        recipientInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line1Image.setBackgroundResource(R.drawable.blueline);
                    line2Image.setBackgroundResource(R.drawable.grayline);
                    line3Image.setBackgroundResource(R.drawable.grayline);
                    line4Image.setBackgroundResource(R.drawable.grayline);
                    line5Image.setBackgroundResource(R.drawable.grayline);

                    // Focusing a text field dismisses the region wheel; addressWheel is created
                    // later in initData, so these listeners rely on initialization having finished
                    // before any focus change.
                    addressWheel.cancel();
                }
            }
        });

        recipientInput.addTextChangedListener(this);

        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line1Image.setBackgroundResource(R.drawable.grayline);
                    line2Image.setBackgroundResource(R.drawable.blueline);
                    line3Image.setBackgroundResource(R.drawable.grayline);
                    line4Image.setBackgroundResource(R.drawable.grayline);
                    line5Image.setBackgroundResource(R.drawable.grayline);

                    addressWheel.cancel();

                    refreshSaveButton();
                }
            }
        });

        detailAddressInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line1Image.setBackgroundResource(R.drawable.grayline);
                    line2Image.setBackgroundResource(R.drawable.grayline);
                    line3Image.setBackgroundResource(R.drawable.grayline);
                    line4Image.setBackgroundResource(R.drawable.blueline);
                    line5Image.setBackgroundResource(R.drawable.grayline);

                    addressWheel.cancel();

                    refreshSaveButton();
                }
            }
        });

        postcodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line1Image.setBackgroundResource(R.drawable.grayline);
                    line2Image.setBackgroundResource(R.drawable.grayline);
                    line3Image.setBackgroundResource(R.drawable.grayline);
                    line4Image.setBackgroundResource(R.drawable.grayline);
                    line5Image.setBackgroundResource(R.drawable.blueline);

                    addressWheel.cancel();

                    refreshSaveButton();
                }
            }
        });

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        // Default title for adding; initData swaps it for the edit title when an id is supplied.
        mTitle.setText("增加地址");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);

        setRightTextBt();
        setRightTextManagerTitle("保存");
        // Save starts disabled because the required fields are empty until text arrives.
        setRightTextManagerClickable(false);
    }

    @Override
    protected void initData() {
        super.initData();

        // The wheel reports picks back through onAddressChange, which stores the region parts used
        // when saving.
        addressWheel = new ChooseAddressWheel(this);
        addressWheel.setOnAddressChangeListener(this);

        // If the parse result is non-null but its Result is null, the method returns before
        // reading the intent, so the form stays empty even when editing; a null parse result skips
        // only the wheel setup.
        AddressModel addressModel = JsonUtil.parseJson(
                Utils.readAssert(this, "address.txt"), AddressModel.class);
        if (addressModel != null) {
            AddressDtailsEntity addressDtailsEntity = addressModel.Result;
            if (addressDtailsEntity == null){
                return;
            }
            if (addressDtailsEntity.ProvinceItems!=null && addressDtailsEntity.ProvinceItems.regionList_provice_list!= null) {

                // setProvince fills the wheel, and defaultValue sets its initial selection from
                // the top-level lists of the same entity.
                addressWheel.setProvince(addressDtailsEntity.ProvinceItems.regionList_provice_list);

                addressWheel.defaultValue(addressDtailsEntity.regionList_provice_list,
                        addressDtailsEntity.city_list,
                        addressDtailsEntity.area_list);
            }
        }

        Intent intent = getIntent();
        // AddressAct puts all nine keys, with the district under "area".
        adinfo_id = intent.getStringExtra("adinfo_id");
        recipient = intent.getStringExtra("recipient");
        mobile = intent.getStringExtra("mobile");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("area");
        this_remark = intent.getStringExtra("this_remark");
        detail_ad = intent.getStringExtra("detail_ad");
        postcode = intent.getStringExtra("postcode");
        // Pre-filling happens only when TextUtil reports the id as non-empty; setText on the
        // inputs fires the text watcher, so the save button is re-evaluated as the fields fill.
        if (!TextUtil.isEmpty(adinfo_id)) {
            recipientInput.setText(recipient);
            mobileInput.setText(mobile);
            // Shown as space-separated parts, the same format onAddressChange writes.
            addressText.setText(province+" "+city+" "+district);
            detailAddressInput.setText(detail_ad);
            postcodeInput.setText(postcode);
            mTitle.setText("修改地址");
        }

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            // Tapping the address row highlights its underline, opens the wheel anchored to
            // addressText and hides the soft keyboard.
            case R.id.edv_input_address:
                line1Image.setBackgroundResource(R.drawable.grayline);
                line2Image.setBackgroundResource(R.drawable.grayline);
                line3Image.setBackgroundResource(R.drawable.blueline);
                line4Image.setBackgroundResource(R.drawable.grayline);
                line5Image.setBackgroundResource(R.drawable.grayline);

                addressWheel.show(addressText);
                Utils.hideKeyBoard(this);
                break;
            // Back arrow: finish first, then hide the keyboard using the window token of the
            // currently focused view.
            case R.id.iv_basetitle_leftimg:
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshSaveButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onAddressChange(String province, String city, String district) {
        addressText.setText(province + " " + city + " " + district);
        this.province = province;
        this.city = city;
        this.district = district;
        this_remark = province + city + district;
        refreshSaveButton();
    }

    /**
     * Save is enabled only when recipient, mobile and detail address are non-empty and addressText
     * no longer shows the fixed prompt; postcode is optional. For example, with all three inputs
     * filled but no region chosen, the button stays disabled.
     */
    private void refreshSaveButton() {

        boolean inputEnable = true;

        if (0 == recipientInput.length()) {
            inputEnable = false;
        }

        if (0 == mobileInput.length()) {
            inputEnable = false;
        }

        if (0 == detailAddressInput.length()) {
            inputEnable = false;
        }

        // Compared with the fixed prompt string; any wheel pick or pre-fill replaces the text, so
        // this check then passes.
        if (addressText.getText().equals("选择详细地区")) {
            inputEnable = false;
        }

        if (inputEnable) {
            setRightTextManagerClickable(true);
        } else {
            setRightTextManagerClickable(false);
        }

    }

    @Override
    protected void onRightTextManagerClick() {
        super.onRightTextManagerClick();

        boolean checkName = CommonUtils.checkName(this, recipientInput.getText().toString().trim());
        if (!checkName) {
            SuperToast.show("姓名格式不合法", this);
            return;
        }
        if (mobileInput.getText().toString().trim().length() != 11) {
            SuperToast.show("手机号格式不正确", this);
            return;
        }

        // The HUD is dismissed in both callbacks; finish happens only on a success response,
        // otherwise the server's ret_desc is shown and the form stays open for correction.
        showProgressHUD(this, "保存中");
        // Province, city, district and this_remark come from fields, not from addressText, so they
        // hold the last wheel pick or the intent values.
        UserApi.saveAddress(this, UserSession.getUserId(this), adinfo_id, recipientInput.getText().toString().trim(),
                mobileInput.getText().toString().trim(), province, city, district, this_remark, detailAddressInput.getText().toString().trim(), postcodeInput.getText().toString().trim(),
                new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissProgressHUD();
                        if (response.isSuccess()) {
                            SuperToast.show("保存成功", AddAddressAct.this);
                            finish();
                        } else {
                            SuperToast.show(response.ret_desc, AddAddressAct.this);
                        }
                    }

                    @Override
                    public void onFail() {
                        dismissProgressHUD();
                    }
                });
    }
}
