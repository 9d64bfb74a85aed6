/*
 * Two-level region picker on one ListView: the asset text is parsed into provinces, the list first
 * shows province names, and a tap swaps in that province's city names. mProvince tells which level
 * is showing; onItemClick, onBackPressed and showProvinces all read or reset it. A city tap stores
 * the choice in the user session and closes the activity, while back from the city level returns
 * to the provinces instead of leaving.
 */
package com.dorsadex.jjs.widgts.cityselctor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.widgts.addressWheel.AddressDtailsEntity;
import com.dorsadex.jjs.widgts.addressWheel.AddressModel;
import com.dorsadex.jjs.widgts.addressWheel.JsonUtil;
import com.dorsadex.jjs.widgts.addressWheel.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在地区: pick a province, then one of its cities (region data of the "address.txt" asset). The
 * choice is stored as the user's district ("province city") and the screen closes.
 */
public class CityListAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView mListView;
    List<AddressDtailsEntity.ProvinceEntity> mProvinces = new ArrayList<AddressDtailsEntity.ProvinceEntity>();
    /**
     * The province whose cities are listed, or null while provinces are listed.
     */
    AddressDtailsEntity.ProvinceEntity mProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which runs just below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_friends_invite_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("所在地区");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        AddressModel addressModel = JsonUtil.parseJson(Utils.readAssert(this, "address.txt"), AddressModel.class);
        // Any level of the parsed model may be null; then mProvinces keeps its initial empty list
        // and the screen lists nothing.
        if (addressModel != null && addressModel.Result != null && addressModel.Result.ProvinceItems != null) {
            mProvinces = addressModel.Result.ProvinceItems.regionList_provice_list;
        }
        showProvinces();
    }

    private void showProvinces() {
        // Clearing mProvince here is what makes the next tap be read as a province choice.
        mProvince = null;
        List<String> names = new ArrayList<String>();
        for (AddressDtailsEntity.ProvinceEntity province : mProvinces) {
            names.add(province.name);
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes whatever list is shown: a province index while mProvince is null,
        // otherwise an index into mProvince.city_list.
        if (mProvince == null) {
            mProvince = mProvinces.get(position);
            List<String> names = new ArrayList<String>();
            for (AddressDtailsEntity.CityEntity city : mProvince.city_list) {
                names.add(city.name);
            }
            mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        } else {
            // A province named A with city B is stored as "A B", one space between.
            UserSession.setDistrict(this, mProvince.name + " " + mProvince.city_list.get(position).name);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // At the city level back rebuilds the province list instead of closing the screen.
        if (mProvince != null) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar arrow behaves exactly like the back key, city level included.
        if (v.getId() == R.id.iv_basetitle_leftimg) {
            onBackPressed();
        }
    }
}
