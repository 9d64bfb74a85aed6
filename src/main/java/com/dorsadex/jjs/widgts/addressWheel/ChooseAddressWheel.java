/*
 * Bottom popup with a cancel/confirm bar above three equal-width wheels, all sharing this object
 * as their changing listener. setProvince loads the data and cascades: updateCities fills the city
 * wheel from the selected province, and updateDistricts fills the district wheel from the selected
 * city. The name lists are rebuilt from mProvinces and the wheels' current indices on every call
 * rather than cached. On confirm, the names at the current indices go to the listener, and then
 * the popup is dismissed.
 */
package com.dorsadex.jjs.widgts.addressWheel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsadex.jjs.widgts.addressWheel.AddressDtailsEntity.CityEntity;
import com.dorsadex.jjs.widgts.addressWheel.AddressDtailsEntity.ProvinceEntity;
import com.dorsadex.jjs.widgts.wheel.OnWheelChangedListener;
import com.dorsadex.jjs.widgts.wheel.WheelView;
import com.dorsadex.jjs.widgts.wheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with three wheels: province, city and district. Turning a wheel refills the ones to
 * its right; "确定" reports the three names and closes it.
 */
public class ChooseAddressWheel implements OnWheelChangedListener {

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private WheelView mProvinceWheel;
    private WheelView mCityWheel;
    private WheelView mDistrictWheel;
    /**
     * Empty until setProvince is called. Until then every name list comes out empty and confirm
     * reports empty strings.
     */
    private List<ProvinceEntity> mProvinces = new ArrayList<ProvinceEntity>();
    private OnAddressChangeListener mOnAddressChangeListener;

    public ChooseAddressWheel(Activity context) {
        mContext = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = createButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        View space = new View(context);
        TextView confirm = createButton("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(cancel);
        // The zero-width spacer with weight 1 pushes the confirm button to the right edge.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        mProvinceWheel = new WheelView(context);
        mCityWheel = new WheelView(context);
        mDistrictWheel = new WheelView(context);
        for (WheelView wheel : new WheelView[]{mProvinceWheel, mCityWheel, mDistrictWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheel.addChangingListener(this);
        }
        root.addView(wheels);

        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets touches outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
    }

    private TextView createButton(String text) {
        TextView button = new TextView(mContext);
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setTextSize(16);
        button.setTextColor(0xff3caafa);
        button.setText(text);
        return button;
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        this.mOnAddressChangeListener = listener;
    }

    /**
     * Every wheel starts at its first entry. updateCities also refills the districts.
     */
    public void setProvince(List<ProvinceEntity> provinces) {
        mProvinces = provinces;
        mProvinceWheel.setViewAdapter(new TextWheelAdapter(provinceNames()));
        mProvinceWheel.setCurrentItem(0);
        updateCities();
    }

    /** Turns the wheels to the given names; an unknown name selects the first entry. */
    public void defaultValue(String province, String city, String district) {
        // Order matters: cityNames reads the province wheel's current item and districtNames reads
        // the city wheel's. Each wheel must be set before the names of the next one are taken.
        mProvinceWheel.setCurrentItem(indexOf(provinceNames(), province));
        mCityWheel.setCurrentItem(indexOf(cityNames(), city));
        mDistrictWheel.setCurrentItem(indexOf(districtNames(), district));
    }

    public void show(View anchor) {
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void cancel() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvinceWheel) {
            updateCities();
        } else if (wheel == mCityWheel) {
            updateDistricts();
        }
    }

    private void confirm() {
        if (mOnAddressChangeListener != null) {
            // The names are read at confirm time from the current wheel positions.
            mOnAddressChangeListener.onAddressChange(selected(provinceNames(), mProvinceWheel),
                    selected(cityNames(), mCityWheel), selected(districtNames(), mDistrictWheel));
        }
        cancel();
    }

    private void updateCities() {
        mCityWheel.setViewAdapter(new TextWheelAdapter(cityNames()));
        // The wheel is reset to 0 because the old index may not exist in the new list. Example:
        // city 5 was selected, but the new province has only 3 cities.
        mCityWheel.setCurrentItem(0);
        updateDistricts();
    }

    private void updateDistricts() {
        mDistrictWheel.setViewAdapter(new TextWheelAdapter(districtNames()));
        mDistrictWheel.setCurrentItem(0);
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<String>();
        for (ProvinceEntity province : mProvinces) {
            names.add(province.name);
        }
        return names;
    }

    private List<CityEntity> cities() {
        // get(currentItem) would throw on an empty list. A province with a null city_list is
        // treated as having no cities.
        if (mProvinces.isEmpty() || mProvinces.get(mProvinceWheel.getCurrentItem()).city_list == null) {
            return new ArrayList<CityEntity>();
        }
        return mProvinces.get(mProvinceWheel.getCurrentItem()).city_list;
    }

    private List<String> cityNames() {
        List<String> names = new ArrayList<String>();
        for (CityEntity city : cities()) {
            names.add(city.name);
        }
        return names;
    }

    private List<String> districtNames() {
        List<CityEntity> cities = cities();
        // The same guard one level down: no cities, or a city with a null area_list, gives no
        // districts.
        if (cities.isEmpty() || cities.get(mCityWheel.getCurrentItem()).area_list == null) {
            return new ArrayList<String>();
        }
        return cities.get(mCityWheel.getCurrentItem()).area_list;
    }

    private static int indexOf(List<String> names, String name) {
        // An absent name gives -1, which becomes 0. An empty list also gives 0.
        return Math.max(0, names.indexOf(name));
    }

    private static String selected(List<String> names, WheelView wheel) {
        // An empty list gives "" instead of throwing. Example: the city and district of a province
        // whose city_list is null.
        return names.isEmpty() ? "" : names.get(wheel.getCurrentItem());
    }

    private class TextWheelAdapter extends AbstractWheelAdapter {
        private List<String> mItems;

        TextWheelAdapter(List<String> items) {
            mItems = items;
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // A new 40 dp row is built on every call, with the name at that index.
            TextView text = new TextView(mContext);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * mContext.getResources().getDisplayMetrics().density)));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(15);
            text.setTextColor(0xff282828);
            text.setSingleLine(true);
            text.setText(mItems.get(index));
            return text;
        }
    }
}
