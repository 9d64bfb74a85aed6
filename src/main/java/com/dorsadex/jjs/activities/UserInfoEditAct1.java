/*
 * Lets the user view and edit profile fields, keeping each edited value in UserSession and sending
 * them to the server only when the title-bar save action is tapped. onCreate builds the list with
 * a header and footer, then refreshData fetches the person info, stores it in UserSession and only
 * then creates the adapter, so infoAdapter stays null until that first successful response. Each
 * row tap opens a choice popup, a text-edit popup, a date dialog or another screen; choices are
 * written straight into UserSession and the list is redrawn. An avatar change runs through
 * onActivityResult: camera or gallery, then crop, then upload.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.PersonInfoModel;
import com.dorsadex.jjs.model.SavePersonInfoModel;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.PhotoPicker;
import com.dorsadex.jjs.views.adapter.UserInfoEditAdapter;
import com.dorsadex.jjs.views.others.UserEditFooterView;
import com.dorsadex.jjs.views.others.UserEditHeaderView;
import com.dorsadex.jjs.views.popupwindow.EditUserInfoPopWindow;
import com.dorsadex.jjs.views.popupwindow.SaveInfoSuccessPopWindow;
import com.dorsadex.jjs.views.popupwindow.UserInfoPopWindow;
import com.dorsadex.jjs.widgts.cityselctor.CityListAct;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.graphic.BitmapUtils;
import com.standard.kit.text.TextUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mirko.android.datetimepicker.date.DatePickerDialog;

public class UserInfoEditAct1 extends BaseActivity implements
        DialogInterface.OnDismissListener, View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Null until the first successful profile fetch; refreshAdapter and onResume check for null
     * before redrawing.
     */
    UserInfoEditAdapter infoAdapter;
    UserEditHeaderView headerView;
    UserEditFooterView footerView;
    private PhotoPicker photoPicker;

    DatePickerDialog datePicker;
    private Bitmap mBitmap;
    ListView mListView;
    /**
     * Row titles from the user_info array, handed to the adapter when it is built in refreshData.
     */
    ArrayList<String> mTitles = new ArrayList<String>();
    ArrayList<String> photoStateOptions = new ArrayList<String>();
    ArrayList<String> sexOptions = new ArrayList<String>();
    ArrayList<String> marriedOptions = new ArrayList<String>();
    ArrayList<String> educateOptions = new ArrayList<String>();
    ArrayList<String> incomeOptions = new ArrayList<String>();
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Encoded avatar bytes that uploadAvatar sends; the upload is skipped when this is null.
     */
    private byte[] attach = null;
    boolean dirty = false;
    /**
     * Starting year for the birthday dialog; stays 1985 unless the stored birthday parses.
     */
    int year = 1985;
    /**
     * File URI for temp.jpg at the root of external storage; uploadAvatar decodes the new avatar
     * from this path.
     */
    Uri tempPhotoUri = Uri.parse("file:///"
            + Environment.getExternalStorageDirectory().getPath()
            + "/temp.jpg");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_edit_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
        photoPicker = new PhotoPicker(this);
        loadOptionLists();

        // infoAdapter is still null at this point, so this call only sets the dirty flag.
        refreshAdapter();
        // A birthday stored as "1990年3月7日" gives "1990" from its first four characters; a shorter
        // or non-numeric value fails into the empty catch and leaves 1985.
        if(!TextUtil.isEmpty(UserSession.getBirthday(UserInfoEditAct1.this))){
            try{
                year = Integer.parseInt(UserSession.getBirthday(UserInfoEditAct1.this).substring(0,4));
            }catch (Exception e){

            }
        }
        // The dialog opens on the birth year but on today's month and day.
        datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                          int dayOfMonth) {
                // The month arrives zero-based, so March comes in as 2 and is saved as
                // "1990年3月7日", the same form the year parse in onCreate reads back.
                UserSession.setBirthday(UserInfoEditAct1.this, year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                refreshAdapter();
                infoAdapter.notifyDataSetChanged();
            }
        }, year, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), "0");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        headerView = new UserEditHeaderView(this);
        footerView = new UserEditFooterView(this);
        mListView = (ListView) findViewById(R.id.list_view);
        // Adding a header shifts list positions by one, which onItemClick depends on.
        mListView.addHeaderView(headerView.getHeaderView());
        mListView.addFooterView(footerView.getFooterView());
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener))
                .setText(getString(R.string.my_info));
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        setRightTextBt();
        setRightTextManagerTitle("保存");
        setRightTextManagerClickable(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Titles are loaded before refreshData so they exist when the fetch callback builds the
        // adapter.
        mTitles = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.user_info)));
        refreshData();
    }


    private void refreshData() {
        // Runs asynchronously; on success it stores the model in the session, redraws the header
        // and installs a new adapter over the list.
        UserApi.getPersonInfo(UserInfoEditAct1.this, new RequestManager
                .ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    PersonInfoModel model = (PersonInfoModel) response;
                    UserSession.savePersonInfo(UserInfoEditAct1.this, model);
                    headerView.updateHeaderView();
                    refreshAdapter();
                    // Each successful fetch replaces the adapter, so rows are read again from the
                    // freshly saved session.
                    infoAdapter = new UserInfoEditAdapter(UserInfoEditAct1.this,
                            mTitles);
                    mListView.setAdapter(infoAdapter);
                } else {
                    // On a server-side failure the list keeps whatever adapter it had, or none on
                    // the first load.
                    SuperToast.show(response.ret_desc, UserInfoEditAct1.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    /**
     * Popups report the tapped position, which the listeners map back to text through these lists,
     * so their order must match what the popups show.
     */
    private void loadOptionLists() {
        photoStateOptions = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.user_photo_state)));
        sexOptions = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.user_sex)));
        marriedOptions = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.user_married_state)));
        educateOptions = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.user_educate_state)));
        incomeOptions = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.user_income_state)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the header added in initUI (the avatar), so title rows start at position
        // 1.
        switch (position) {
            case 0:
                // 照片头像
                photoPicker.showPickDialog(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    }
                }, this);
                break;
            case 1:
                new EditUserInfoPopWindow(UserInfoEditAct1.this, mListView,
                        EditUserInfoPopWindow.EditType.nickName, this).show();
                break;
            case 2:
                new EditUserInfoPopWindow(UserInfoEditAct1.this, mListView,
                        EditUserInfoPopWindow.EditType.declare, this).show();
                break;
            case 3:
                // 地址
                ActivityNavigator.open(UserInfoEditAct1.this, AddressAct.class);
                break;
            case 4:
                // 性别
                new UserInfoPopWindow(this, mListView, "性别", sexOptions,
                        sexOptions.indexOf(UserSession.getSex(UserInfoEditAct1.this)),
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // Only the session changes here; nothing reaches the server until
                                // save is tapped.
                                UserSession.setSex(UserInfoEditAct1.this, sexOptions.get(position));
                                infoAdapter.notifyDataSetChanged();
                            }
                        }, this).show();
                break;
            case 5:
                // 出生年月
                datePicker.show(getFragmentManager(), "tab");
                break;
            case 6:
                // 婚姻状况
                new UserInfoPopWindow(this, mListView, "婚姻状况",
                        marriedOptions, marriedOptions.indexOf(UserSession.getMarried(UserInfoEditAct1.this)), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UserSession.setMarried(UserInfoEditAct1.this, marriedOptions.get(position));
                        infoAdapter.notifyDataSetChanged();
                    }
                }, this).show();
                break;
            case 7:
                // 教育情况
                new UserInfoPopWindow(this, mListView, "教育程度",
                        educateOptions, educateOptions.indexOf(UserSession.getEducation(UserInfoEditAct1.this)), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UserSession.setEducation(UserInfoEditAct1.this, educateOptions.get(position));
                        infoAdapter.notifyDataSetChanged();
                    }
                }, this).show();
                break;
            case 8:
                // 所在地区
                ActivityNavigator.open(UserInfoEditAct1.this, CityListAct.class);
                break;
            case 9:
                // 职业
                ActivityNavigator.open(UserInfoEditAct1.this, WorkTypeSelectorAct.class);
                break;
            case 10:
                // 年收入
                new UserInfoPopWindow(this, mListView, "年收入",
                        incomeOptions, incomeOptions.indexOf(UserSession.getIncome(UserInfoEditAct1.this)), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UserSession.setIncome(UserInfoEditAct1.this, incomeOptions.get(position));
                        infoAdapter.notifyDataSetChanged();
                    }
                }, this).show();
                break;
            case 11:
                new EditUserInfoPopWindow(UserInfoEditAct1.this, mListView,
                        EditUserInfoPopWindow.EditType.email, this).show();
                break;

            case 12:
                new EditUserInfoPopWindow(UserInfoEditAct1.this, mListView,
                        EditUserInfoPopWindow.EditType.qq, this).show();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Redraws on return from the address, city and job screens so any session values changed
    	// there show up.
    	if(infoAdapter!=null) {
    		infoAdapter.notifyDataSetChanged();
                refreshAdapter();
        }
    	
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes form a chain: camera or gallery hands a URI to crop, and a finished crop
        // triggers the upload.
        switch (requestCode) {
            // 如果是直接从相机获取
            case PhotoPicker.REQUEST_CAMERA:
                // A cancelled shot leaves no new photo; the camera file would be a leftover one.
                if (resultCode == RESULT_OK) {
                    photoPicker.startCrop(this, Uri.fromFile(photoPicker.getCameraFile()));
                }
                break;
            case PhotoPicker.REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    // The gallery's chosen image URI is passed on to crop.
                    photoPicker.startCrop(this, data.getData());
                }
                break;
            case PhotoPicker.REQUEST_CROP:
                try {
                    // A cancelled crop skips the upload; exceptions from decoding or starting the
                    // upload are caught and printed.
                    if (resultCode == RESULT_OK) {
                        uploadAvatar(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void uploadAvatar(Intent picdata) throws Exception {
        // The bitmap is read from tempPhotoUri rather than from the result intent.
        mBitmap = loadBitmapFromUri(UserInfoEditAct1.this,tempPhotoUri);
        attach = BitmapUtils.bitmapToByte(mBitmap);

        // Returns before the progress HUD or any request when no bytes were produced.
        if (attach == null)
            return;
        showProgressHUD(this, "上传中...", true);
        UserApi.uploadAvatar(UserInfoEditAct1.this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    SuperToast.show("上传成功", UserInfoEditAct1.this);
                    // On success the header shows the local bitmap directly instead of fetching
                    // the profile again.
                    headerView.updateHeaderView(mBitmap);
                } else {
                    SuperToast.show(response.ret_desc, UserInfoEditAct1.this);
                }
                dismissProgressHUD();
            }

            @Override
            public void onFail() {
                SuperToast.show("上传失败", UserInfoEditAct1.this);
                dismissProgressHUD();
            }
        }, attach);
    }

    /**
     * Returns null for a null context or URI, or when the file cannot be opened; otherwise decodes
     * a reduced-size bitmap.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        if (context == null || uri == null)
            return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Divides each dimension by 8, so a 4000×3000 photo decodes as 500×375, about 1/64 of
            // the pixels.
            options.inSampleSize = 8;
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Redraws the list when a dialog this activity listens to is dismissed.
        refreshAdapter();
    }

    private void saveUserInfo() {
        // An empty email is accepted; a non-empty one must pass isValidEmail, or a toast is shown
        // and nothing is sent.
        if (!TextUtil.isEmpty(UserSession.getEmail(UserInfoEditAct1.this)) && !isValidEmail(UserSession.getEmail(UserInfoEditAct1.this))) {
            SuperToast.show("邮箱格式不正确", UserInfoEditAct1.this);
        } else {
            showProgressHUD(UserInfoEditAct1.this, "保存中");
            // Sends twelve session values in the order sex, birthday, education, marriage, income,
            // district, profession, QQ, email, address, nickname, declare.
            UserApi.savePersonInfo(UserInfoEditAct1.this, new RequestManager.ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.isSuccess()) {
                        // When isReward is "0" an extra popup anchored on the footer appears
                        // before the success toast; any other value gets only the toast.
                        if ("0".equals(((SavePersonInfoModel)response).isReward)) {
                            SaveInfoSuccessPopWindow saveInfoSuccessPopWindow = new SaveInfoSuccessPopWindow(UserInfoEditAct1.this, footerView.getFooterView());
                            saveInfoSuccessPopWindow.show();
                        }
                        dismissProgressHUD();
                        SuperToast.show("保存成功", UserInfoEditAct1.this);
                    }
                    else {
                        dismissProgressHUD();
                        SuperToast.show(response.ret_desc, UserInfoEditAct1.this);
                    }
                }

                @Override
                public void onFail() {
                    dismissProgressHUD();
                }
            }, UserSession.getSex(UserInfoEditAct1.this), UserSession.getBirthday(UserInfoEditAct1.this), UserSession.getEducation(UserInfoEditAct1.this), UserSession.getMarried(UserInfoEditAct1.this), UserSession.getIncome(UserInfoEditAct1.this), UserSession.getDistrict(UserInfoEditAct1.this), UserSession.getProfession(UserInfoEditAct1.this), UserSession.getQq(UserInfoEditAct1.this), UserSession.getEmail(UserInfoEditAct1.this), UserSession.getAddress(UserInfoEditAct1.this), UserSession.getNickName(UserInfoEditAct1.this), UserSession.getDeclare(UserInfoEditAct1.this));
        }
    }


    public static boolean isValidEmail(String email) {
        boolean flag2 = false;
        try {
            // 1、邮箱名称不允许有特殊符号
            String check1 = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p1 = Pattern.compile(check1);
            Matcher m1 = p1.matcher(email);
            flag2 = m1.matches();
        } catch (Exception e) {
            flag2 = false;
        }

        return flag2;
    }

    /**
     * 标记资料已修改并刷新列表
     */
    void refreshAdapter() {
        // Set on every call, including those made before the adapter exists.
        dirty = true;
        if (infoAdapter != null) {
            infoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRightTextManagerClick() {
        super.onRightTextManagerClick();
        // Runs when the "保存" text in the title bar is tapped.
        saveUserInfo();
    }

}
