/*
 * Shows one address on an AMap 2D map. It reads an address and a name from the launching intent
 * and geocodes the address asynchronously within China. When the search returns at least one
 * match, it reveals the hidden map, moves the camera to the first match, places the single marker
 * there and opens its info window. The marker position, the info window and the bottom layout's
 * animation all wait on the geocode callback, so the map stays hidden until a result arrives.
 * Lifecycle callbacks are forwarded to the MapView, which needs them to manage its rendering.
 */
package com.dorsadex.jjs.activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

public class AMapAct extends BaseActivity implements View.OnClickListener,AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener,GeocodeSearch.OnGeocodeSearchListener {
    RelativeLayout mWithdrawLayout;
    private MapView mapView;
    private AMap aMap;
    private Marker bandMarker;
    private String bandAddress, bandName;
    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.content_layout));
        mapView = (MapView) findViewById(R.id.my_map);
        // The MapView must receive onCreate with the saved state before getMap is used in initUI.
        mapView.onCreate(savedInstanceState);
        // initData runs first so bandName is already set when setupMarker titles the marker. The
        // geocode it starts answers later through onGeocodeSearched, after initUI has created the
        // marker and found the bottom layout.
        initData();
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();

        if(aMap == null) {
            aMap = mapView.getMap();
        }
        // The map stays hidden until a geocode match arrives; on any failure it stays hidden and
        // only a toast is shown.
        mapView.setVisibility(View.GONE);
        setupMarker();
        mWithdrawLayout= (RelativeLayout) findViewById(R.id.rlv_invest_now);
        mWithdrawLayout.setOnClickListener(this);

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleLayout = (RelativeLayout) findViewById(R.id.rlv_title_layout);
        TextView currentTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        currentTitle.setText("位置");
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }



    private void setupMarker() {
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);

        // The marker is created with no position, and onGeocodeSearched sets it. Anchor 0.5,0.5
        // centres the icon on the point, and 330 is the hue, in degrees, of the default marker
        // tint.
        bandMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker(330.0F))
        );
        bandMarker.setTitle(bandName);
    }

    @Override
    protected void initData() {
        super.initData();
        bandAddress = getIntent().getStringExtra("bandAddres");
        bandName = getIntent().getStringExtra("bandName");
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Limits the search to the region value "中国" and runs it asynchronously; the result comes
        // back to this activity, registered as listener just above.
        GeocodeQuery query = new GeocodeQuery(bandAddress, "中国");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_basetitle_leftimg) {
            this.finish();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        dismissProgressHUD();
        // 1000 is the only code handled as success, and any other code is shown to the user in a
        // toast. A success with a null or empty address list shows the searched address instead.
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {
                mapView.setVisibility(View.VISIBLE);
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                // Only the first match is used: the camera animates to it at zoom level 15, and
                // the marker is moved to the same coordinates.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()), 15));
                bandMarker.setPosition(new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()));
                bandMarker.showInfoWindow();
                animateInfoWindowIn();
            } else {
                SuperToast.show("没有搜索到:" + bandAddress, this);
            }
        } else {
            SuperToast.show("没有搜索到错误码:" + i, this);
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both adapter methods return the same inflated layout; because getInfoWindow returns a
        // non-null view, the map uses it as the whole window.
        View view = getLayoutInflater().inflate(R.layout.bank_position_layout, null);
        fillInfoWindow(marker, view);

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.bank_position_layout, null);
        fillInfoWindow(marker, view);

        return view;
    }

    /**
     * The marker argument is not read, so the text always comes from the bandName and bandAddress
     * fields and any marker would show the same name and address.
     */
    private void fillInfoWindow(Marker marker, View view) {
        TextView titleTV = (TextView) view.findViewById(R.id.bank_title);
        titleTV.setText(bandName);
        TextView descTV = (TextView) view.findViewById(R.id.bank_desc);
        descTV.setText(bandAddress);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping the window closes it; tapping the marker reopens it, since onMarkerClick returns
        // false and leaves the default handling in place.
        marker.hideInfoWindow();
    }

    private void animateInfoWindowIn() {
        // Two animators start together and each runs 500 ms: the layout fades from transparent to
        // opaque while sliding up by 48 dp converted to pixels.
        ObjectAnimator.ofFloat(mWithdrawLayout, "alpha", new float[]{0.0F, 1.0F}).setDuration(500L).start();
        ObjectAnimator.ofFloat(mWithdrawLayout, "translationY", new float[]{0.0F, -DensityUtil2.dip2px(this, 48.0F)}).setDuration(500L).start();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The forwarding in onResume, onPause, onSaveInstanceState and onDestroy keeps the
        // MapView's state in step with the activity.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
