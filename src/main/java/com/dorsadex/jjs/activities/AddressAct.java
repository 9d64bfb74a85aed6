/*
 * Shows the user's saved addresses in a swipeable list and lets each one be edited, set as default
 * or deleted. requestData fetches the list through UserApi, replaces the addresses field, and
 * rebuilds the adapter and swipe menu in bindAdapter. Tapping a row opens AddAddressAct with that
 * address's fields as intent extras, and because onResume calls requestData, the list reloads when
 * that screen closes. Swipe actions call the server and reload the list on success. On finish, the
 * first address's detail text is stored in UserSession.
 */
package com.dorsadex.jjs.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.hxchat.easeui.widgts.EaseConversationList;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserAddress;
import com.dorsadex.jjs.model.UserAddressList;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.adapter.AddressInfoAdapter;
import com.dorsadex.jjs.views.others.AddressEditFooterView;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;

public class AddressAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Footer appended after the address rows; its row position equals addresses.size(), which
     * onItemClick filters out.
     */
    AddressEditFooterView footerView;
    EaseConversationList addressListView;
    AddressInfoAdapter addressAdapter;

    /**
     * Holds the list from the last successful response; each reload replaces it as a whole, and
     * the click handlers index it by list position.
     */
    ArrayList<UserAddress> addresses = new ArrayList<>();
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userinfo_edit_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitle();
        mCanSwipeBack = false;
        footerView = new AddressEditFooterView(this);
        
        addressListView = (EaseConversationList) findViewById(R.id.list_view);
        // addFooterView runs before bindAdapter calls setAdapter, which older Android versions
        // require for a footer to appear.
        addressListView.addFooterView(footerView.getFooterView());
        addressListView.setOnItemClickListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("地址信息");

        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The HUD is shown only for this first load; reloads from onResume run without one unless
        // a swipe action shows it.
        showProgressHUD(this, "加载中");
        requestData();
    }

    @Override
    protected void onResume() {
        // This also runs right after initData on first start, so two list requests go out at
        // launch; after that the list reloads each time the screen returns to the front, such as
        // after AddAddressAct saves.
        super.onResume();
        requestData();
    }

    private void requestData() {
        UserApi.getUserAddressList(this, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Called for every outcome, so any HUD shown by initData or a swipe action closes.
                dismissProgressHUD();
                if (response.isSuccess()) {
                    // The cast relies on getUserAddressList delivering a UserAddressList for this
                    // request.
                    addresses = ((UserAddressList) response).memberInfoAdList;
                    bindAdapter();
                } else {
                    SuperToast.show(response.ret_desc, AddressAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        }, UserSession.getUserId(this));
    }

    private void bindAdapter() {
        // A new adapter is built on each reload instead of updating the old one.
        addressAdapter = new AddressInfoAdapter(AddressAct.this, addresses);

        // setupSwipeMenu registers the creator and click listener again on each reload; the
        // listener reads the addresses field, so it sees the latest list.
        setupSwipeMenu();
        addressListView.setAdapter(addressAdapter);
    }

    /**
     * Each row gets two actions in a fixed order: index 0 is set-as-default (126 dp, gray) and
     * index 1 is delete (84 dp, red). onMenuItemClick switches on these indices, so reordering the
     * addMenuItem calls changes which request each button sends.
     */
    private void setupSwipeMenu() {
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "set default" item
                SwipeMenuItem defaultItem = new SwipeMenuItem(
                        mContext);
                // set item background
                defaultItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                // set item width
                defaultItem.setWidth(DensityUtil2.dip2px(AddressAct.this, 126));
                // set item title
                defaultItem.setTitle("设为默认");
                // set item title fontsize
                defaultItem.setTitleSize(18);
                // set item title font color
                defaultItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(defaultItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtil2.dip2px(AddressAct.this, 84));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        addressListView.setMenuCreator(creator);
        addressListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, final int index) {
                UserAddress item = addresses.get(position);
                switch (index) {
                    case 0:
                        UserApi.collectAdInfo(AddressAct.this, new RequestManager.ResponseCallback() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                if (response.isSuccess()) {
                                    // On success the HUD is shown and the list is reloaded so the
                                    // new default is visible; requestData's callback dismisses the
                                    // HUD.
                                    showProgressHUD(AddressAct.this, "加载中");
                                    requestData();
                                    SuperToast.show("设置成功", AddressAct.this);

                                } else {
                                    SuperToast.show(response.ret_desc, AddressAct.this);
                                    dismissProgressHUD();
                                }
                            }

                            @Override
                            public void onFail() {
                                dismissProgressHUD();
                            }
                        }, item.adinfo_id);
                        break;
                    case 1:
                        UserApi.removeAdInfo(AddressAct.this, new RequestManager.ResponseCallback() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                if (response.isSuccess()) {
                                    // Same reload pattern as the default action, so the removed
                                    // row disappears once the fresh list arrives.
                                    showProgressHUD(AddressAct.this, "加载中");
                                    requestData();
                                    SuperToast.show("删除成功", AddressAct.this);
                                } else {
                                    SuperToast.show(response.ret_desc, AddressAct.this);
                                    dismissProgressHUD();
                                }
                            }

                            @Override
                            public void onFail() {
                                dismissProgressHUD();
                            }
                        }, item.adinfo_id);
                        break;
                }
                // Returning false lets SwipeMenuListView close the opened menu after the click.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards taps on the footer row, whose position is addresses.size().
        if (position >= addresses.size()) {
            return;
        }
        // AddAddressAct.initData reads all nine extras; the district goes under the key "area",
        // and a non-empty adinfo_id puts that screen in edit mode.
        Intent intent = new Intent(AddressAct.this, AddAddressAct.class);

        UserAddress address = addresses.get(position);

        intent.putExtra("adinfo_id", address.adinfo_id);
        intent.putExtra("recipient", address.recipient);
        intent.putExtra("mobile", address.mobile);
        intent.putExtra("province", address.province);
        intent.putExtra("city", address.city);
        intent.putExtra("area", address.area);
        intent.putExtra("this_remark", address.this_remark);
        intent.putExtra("detail_ad", address.detail_ad);
        intent.putExtra("postcode", address.postcode);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // After the activity finishes, the first entry in server order, if any were loaded, has
        // its detail_ad written to the session; with an empty list the session is left unchanged.
        super.finish();
        if (!addresses.isEmpty()) {
            UserSession.setDetailAd(this, addresses.get(0).detail_ad);
        }
    }
}
