/*
 * Shows the device's phone contacts split into users who are already registered and users who are
 * not, and lets the user add or invite each one. On creation the activity reads every phone-number
 * row from the contacts provider into contactList, serializes and encodes that list, and sends it
 * to the server. showMobileList flattens the reply into one adapter list with a header string
 * between the two groups. The adapter calls back into addFriendByRequest or addFriendBySMS, and
 * the add-friend popup calls back into sendRequestWithReason. The progress dialog opened in
 * onCreate stays up until the upload callback returns.
 */
package com.dorsadex.jjs.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.util.PayloadEncoder;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.hxchat.chatui.activity.HXChatActivity;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ContactInfo;
import com.dorsadex.jjs.model.RegisterUser;
import com.dorsadex.jjs.model.UnregisteUserr;
import com.dorsadex.jjs.model.chatCenter.MobileList;
import com.dorsadex.jjs.views.adapter.ContactsForAddFriendAdapter;
import com.dorsadex.jjs.views.popupwindow.SendAddFriendPopWindow;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.util.ArrayList;
import java.util.List;

public class TYQContactsForAddFriendAct extends BaseActivity implements View.OnClickListener,
        ContactsForAddFriendAdapter.RequestAddFriendsCallback, SendAddFriendPopWindow.SendAddRequestWithReason {

    private ReqOperate reqOperate;
    private ArrayList<ContactInfo> contactList = new ArrayList<>();
    private ImageView leftImage;
    private TextView centerTitle;
    private String userId;
    /**
     * Column order matters: loadPhoneContacts reads the number by index 1 and the display name by
     * index 0.
     */
    private final static String[] phoneProjection = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };
    private TextView friendsHintText;
    private RelativeLayout searchLayout;
    String mShareTitle;
    String mShareDesc;

    @Bind(R.id.team_rude_content_layout)
    LinearLayout teamRudeContentLayout;
    @Bind(R.id.team_recyclerview)
    RecyclerView teamRecyclerview;

    /**
     * Index of the header string in the adapter list, equal to the number of registered users; it
     * stays 0 until the server reply arrives.
     */
    private int position;

    ContactsForAddFriendAdapter contactsAdapter = new ContactsForAddFriendAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android refuses new window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tyq_contantsforaddfriends_layout);
        reqOperate = new ReqOperate(getApplicationContext());
        setDropDownActionBar(((LinearLayout) findViewById(R.id.teaminvest_layout)));
        // Has to follow setContentView so the bound ids are already inflated; setupRecyclerView
        // below relies on teamRecyclerview being set.
        ButterKnife.bind(this);
        showProgressHUD(this, "加载中");
        initView();
        initTitle();
        userId = UserSession.getUserId(this);
        /**
         * RecyclerView & Adapter
         */
        setupRecyclerView(teamRecyclerview);
        // Contacts are read synchronously before uploadContacts, so the upload serializes a filled
        // list. If reading yields nothing, the permission hint is shown but the empty list is
        // still uploaded.
        loadPhoneContacts();
//        每次加载时从通讯录中检查更新
        if (contactList.isEmpty()) {
            SuperToast.show("请到安全设置中开启访问通讯录权限", this);
        }
        uploadContacts();
        mShareTitle = "赚钱怎能忘记你？组队理财一起来！";
        mShareDesc = "有钱一起赚,组队理财福利多,玩法更换了。";
    }

    private void initView() {
        friendsHintText = (TextView) findViewById(R.id.regist_already_friends);
        searchLayout = (RelativeLayout) findViewById(R.id.team_search_layout);
    }

    private void setupRecyclerView(final RecyclerView recyclerView) {
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactsAdapter.setmRequestAddFriendsCallback(this);
        recyclerView.setAdapter(contactsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                // The header sits at index position, so once it or any row below it is the first
                // visible row, the hint names the unregistered section. For example, with 3
                // registered users, a first visible index of 3 or higher shows the phone-contacts
                // title.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() >= position) {
                    friendsHintText.setText("手机通讯录好友");
                } else {
                    friendsHintText.setText("已注册示例平台好友通讯录");
                }
            }
        });
    }

    private void showMobileList(MobileList response) {
        List<UnregisteUserr> unRegisterList = response.unRegisterList;
        List<RegisterUser> registerList = response.registerList;
        // Builds registered users, then one String separator, then unregistered users. For
        // example, 2 registered and 4 unregistered give indices 0–1 registered, 2 the separator
        // and 3–6 unregistered, and position becomes 2. The adapter also receives both source
        // lists.
        List<Object> mList = new ArrayList<>(registerList.size() + unRegisterList.size() + 2);
        mList.addAll(0, registerList);
        position = registerList.size();
        mList.add(registerList.size(), new String("手机通讯录好友"));
        mList.addAll(registerList.size() + 1, unRegisterList);
        contactsAdapter.setAdapterData(mList, registerList, unRegisterList);
    }

    @Override
    protected void initTitle() {
        leftImage = (ImageView) findViewById(R.id.iv_basetitle_leftimg);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        centerTitle = (TextView) findViewById(R.id.tv_basetitle_cetener);
        centerTitle.setText("我的通讯录");
    }

    private ArrayList<ContactInfo> loadPhoneContacts() {
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, null,
                null, null);
        // A null cursor leaves contactList unchanged, which onCreate then treats as no contact
        // access.
        if (cursor != null) {
            // The phone content URI returns one row per stored number, so a contact with two
            // numbers produces two entries. Rows with an empty number are skipped, and the name is
            // read only for kept rows.
            while (cursor.moveToNext()) {
                ContactInfo contact = new ContactInfo();
                contact.mobile = cursor.getString(1);
                if (TextUtils.isEmpty(contact.mobile)) continue;
                contact.remark_name = cursor.getString(0);
                // Appends without clearing, so each call adds to whatever the list already holds.
                contactList.add(contact);
            }
            cursor.close();
        }
        return contactList;
    }

    /**
     * Upload all the contacts from Mobile phone
     */
    public void uploadContacts() {
        // Gson serializes each ContactInfo's fields, and the JSON passes through PayloadEncoder
        // before it is sent for matching.
        String jsonStrs = new Gson().toJson(contactList);
        String encodedContacts = PayloadEncoder.encode(jsonStrs);
        ChatRequests.matchContacts(this, encodedContacts, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    // A successful reply is cast to MobileList. The success, error and failure
                    // paths each dismiss the progress dialog opened in onCreate.
                    showMobileList((MobileList) response);
                } else {
                    SuperToast.show(response.ret_desc, TYQContactsForAddFriendAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_basetitle_leftimg) this.finish();
    }

    /**
     * Add friends in request mode
     *
     * @param userId
     */
    @Override
    public void addFriendByRequest(String userId) {
        // Long.parseLong throws NumberFormatException for a non-numeric id. Existing friends go
        // straight to the chat screen. Others get the verification popup anchored on the list,
        // whose send action comes back to sendRequestWithReason.
        if (App.chatFriendManager.isFriend(Long.parseLong(userId))) {
            // Already Friend Feature
            Intent intent = new Intent(this, HXChatActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        } else {
            SendAddFriendPopWindow mPopWindow = new SendAddFriendPopWindow(this, teamRecyclerview, "验证信息", userId);
            mPopWindow.setmSendAddRequestWithReason(this);
            mPopWindow.show();
        }
    }

    /**
     * Invite friends in sms mode
     *
     * @param mobile
     */
    @Override
    public void addFriendBySMS(String mobile) {
        // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the number, with the
        // body prefilled from the send_sms_none string.
        Uri smsToUri = Uri.parse("smsto:" + mobile);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", getString(R.string.send_sms_none));
        startActivity(sendIntent);
    }

    @Override
    public void sendRequestWithReason(String userId, String reasonText) {
        // The progress dialog opened here is dismissed on success, error and failure. Success
        // shows a sent-request toast, and a server error shows its ret_desc.
        showProgressHUD(this, "添加中");
        ChatRequests.addFriend(this, userId, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressHUD();
                if (response.isSuccess()) {
                    SuperToast.show("申请已发出", TYQContactsForAddFriendAct.this);
                } else {
                    SuperToast.show(response.ret_desc, TYQContactsForAddFriendAct.this);
                }
            }

            @Override
            public void onFail() {
                dismissProgressHUD();
            }
        });
    }
}
