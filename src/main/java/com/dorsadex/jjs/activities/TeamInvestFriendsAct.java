/*
 * Reads every phone-number row from the device contacts, uploads them through
 * ChatRequests.matchContacts, and shows the server's split into registered and unregistered
 * contacts in one RecyclerView. onCreate runs these steps in order: the contact query runs
 * synchronously first, a progress HUD then covers the upload, and the callback builds the combined
 * list. The position field, set when the list is built, is shared with the scroll listener that
 * switches the pinned header text between the two sections.
 */
package com.dorsadex.jjs.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ContactInfo;
import com.dorsadex.jjs.model.chatCenter.MobileList;
import com.dorsadex.jjs.util.PayloadEncoder;
import com.dorsadex.jjs.views.adapter.InverstAdapter;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友组队: the phone book matched against the platform. Registered contacts can be invited to
 * the team, the others get an invitation SMS (both handled by InverstAdapter).
 */
public class TeamInvestFriendsAct extends BaseActivity implements View.OnClickListener {
    private final static String[] phoneProjection = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };
    private ArrayList<ContactInfo> contactList = new ArrayList<>();
    private TextView friendsHintText;
    RecyclerView mRecyclerView;
    InverstAdapter mAdapter;
    /**
     * Index of the section title between registered and unregistered contacts.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tyq_contantsforaddfriends_layout);
        setDropDownActionBar((LinearLayout) findViewById(R.id.teaminvest_layout));
        initTitle();
        initUI();
        loadPhoneContacts();
        // An empty list is taken as missing contacts permission and a hint is shown, but the empty
        // list is still uploaded.
        if (contactList.isEmpty()) {
            SuperToast.show("请到安全设置中开启访问通讯录权限", this);
        }
        showProgressHUD(this, "加载中");
        uploadContacts();
    }

    @Override
    protected void initTitle() {
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText("邀请好友组队");
    }

    @Override
    protected void initUI() {
        super.initUI();
        friendsHintText = (TextView) findViewById(R.id.regist_already_friends);
        findViewById(R.id.team_search_layout).setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.team_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InverstAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The header follows the first visible row. With 3 registered contacts the section
                // title is row 3, so while rows 0-2 lead the list the registered label stays, and
                // from row 3 on it switches.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() >= position) {
                    friendsHintText.setText("手机通讯录好友");
                } else {
                    friendsHintText.setText("已注册示例平台好友通讯录");
                }
            }
        });
    }

    private void loadPhoneContacts() {
        // The Phone table has one row per number, so a contact with two numbers becomes two
        // entries; columns are read by projection index, 0 for the name and 1 for the number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, null,
                null, null);
        // The query may return null, in which case the list stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactInfo contact = new ContactInfo();
                contact.mobile = cursor.getString(1);
                if (TextUtils.isEmpty(contact.mobile)) continue;
                contact.remark_name = cursor.getString(0);
                contactList.add(contact);
            }
            cursor.close();
        }
    }

    private void uploadContacts() {
        // The list is serialized by Gson to a JSON array of ContactInfo and passed through
        // PayloadEncoder.encode before sending.
        ChatRequests.matchContacts(this, PayloadEncoder.encode(new Gson().toJson(contactList)), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The HUD shown in onCreate is dismissed on every outcome: success, server error
                // or failure.
                dismissProgressHUD();
                if (response.isSuccess()) {
                    showMobileList((MobileList) response);
                } else {
                    SuperToast.show(response.ret_desc, TeamInvestFriendsAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    /**
     * Registered contacts, then one String title, then unregistered contacts: the order
     * InverstAdapter draws its dividers for.
     */
    private void showMobileList(MobileList response) {
        List<Object> list = new ArrayList<Object>();
        list.addAll(response.registerList);
        // The title goes right after the registered contacts, so its index equals their count; 4
        // registered contacts put it at index 4, and the unregistered ones start at 5.
        position = response.registerList.size();
        list.add("手机通讯录好友");
        list.addAll(response.unRegisterList);
        mAdapter.setAdapterData(list, response.registerList, response.unRegisterList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_basetitle_leftimg) {
            finish();
        }
    }
}
