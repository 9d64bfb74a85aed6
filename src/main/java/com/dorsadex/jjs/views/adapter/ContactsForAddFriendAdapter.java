/*
 * Feeds a RecyclerView with a mixed contact list for adding friends. String entries become
 * section-title rows, and RegisterUser or UnregisteUserr entries become contact rows with their
 * own layout, chosen by getItemViewType. setAdapterData replaces the flat list together with the
 * two typed lists, which onBindViewHolder reads only to place dividers. A tap on a contact's
 * right-hand button goes to a RequestAddFriendsCallback: addFriendByRequest with the user id for a
 * registered user, or addFriendBySMS with the phone number for an unregistered one. The callback
 * is set through setmRequestAddFriendsCallback, and taps do nothing before that.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.RegisterUser;
import com.dorsadex.jjs.model.UnregisteUserr;

import java.util.Collections;
import java.util.List;

public class ContactsForAddFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Flat, untyped row list mixing title strings and user objects; its order and size define the
     * adapter positions.
     */
    private List mData;

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int ISTITLE = 0;
    private final int ISCONTENT = 1;
    /**
     * Typed lists used only for their sizes, which fix where the long bottom divider is drawn;
     * they must be non-null once content rows are bound.
     */
    private List<RegisterUser> registerList;
    private List<UnregisteUserr> unRegistList;


    /**
     * @param context  上下文
     */
    public ContactsForAddFriendAdapter(Context context) {
        this.mContext = context;
        // Starts empty so getItemCount returns 0 before any data is supplied.
        this.mData = Collections.emptyList();
    }

    /**
     * The new rows and both typed lists are taken together only when data is non-empty. Otherwise
     * the typed lists are kept and the current rows are cleared. Either way the whole list is
     * redrawn.
     */
    public void setAdapterData(List data, List<RegisterUser> registerList,  List<UnregisteUserr> unRegistList) {
        if (data != null && !data.isEmpty()) {
            mData = data;
            this.registerList = registerList;
            this.unRegistList = unRegistList;
        }else {
            mData.clear();
        }

        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {

        // The row type comes from the class of the entry at this position, and onBindViewHolder
        // calls this again to pick its branch.
        Object data = mData.get(position);

        if (data instanceof String) { //如果是标题
            return ISTITLE;
        } else if (data instanceof UnregisteUserr || data instanceof RegisterUser) { //如果是内容
            return ISCONTENT;
        }

        // Entries of any other class also return ISTITLE, so they are bound as text through
        // String.valueOf.
        return ISTITLE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ISTITLE) {
            // Inflated with a null root, so the layout params declared on the XML root are not
            // applied against the RecyclerView.
            View titleView = View.inflate(mContext, R.layout.coupon_txt, null);
            return new TitleViewHolder(titleView);
        } else if (viewType == ISCONTENT) {
            View contentView = View.inflate(mContext, R.layout.team_fifth_item, null);
            return new ItemViewholder(contentView);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        UserSession.getUserId(mContext);

        final Object data = mData.get(position);

        switch (getItemViewType(position)) {
            case ISTITLE:
                //设置是否注册的标题
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // String.valueOf turns a non-String entry into its toString text and a null entry
                // into "null".
                String title = String.valueOf(data);
                titleViewHolder.title.setText(title);


                break;
            case ISCONTENT:
                //填充用户数据
                final ItemViewholder itemViewholder = (ItemViewholder) holder;

                // The long divider goes on the row at index registerList.size()-1 and the row at
                // registerList.size()+unRegistList.size(). Every other contact row gets the short
                // one. With 3 registered and 2 unregistered users, positions 2 and 5 get the long
                // divider. Both visibilities are set each time because rows are recycled.
                if (position ==  registerList.size() - 1 || position == registerList.size() + unRegistList.size()) {
                    itemViewholder.mImgShort.setVisibility(View.GONE);
                    itemViewholder.mImgLong.setVisibility(View.VISIBLE);
                } else {
                    itemViewholder.mImgShort.setVisibility(View.VISIBLE);
                    itemViewholder.mImgLong.setVisibility(View.GONE);
                }


                if (data instanceof RegisterUser) {

                    final RegisterUser registUser = (RegisterUser) data;
                    // Text color, clickability and the listener are all set again here, so a
                    // recycled row that last showed a disabled unregistered user is restored.
                    itemViewholder.team_right_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    itemViewholder.team_right_tv.setClickable(true);
                    itemViewholder.team_right_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mRequestAddFriendsCallback != null) {
                                // user_id is passed in its string form.
                                mRequestAddFriendsCallback.addFriendByRequest(String.valueOf(registUser.user_id));
                            }
                        }
                    });


                    itemViewholder.tvPhoneNumber.setText(registUser.mobile);

                    itemViewholder.tvName.setText(registUser.show_name);

                    // The avatar URL is the CDN path with member_logo_src appended directly, with
                    // no separator added.
                    String avatarUrl = UserSession.getCdnPath(mContext) + registUser.member_logo_src;
                    ImageLoader.getInstance().displayImage(avatarUrl, itemViewholder.txImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));

                    // Existing friends get the inverst2 background and the 会话 label, others get
                    // inverst3 and 添加. Both still call addFriendByRequest when tapped, since the
                    // listener above is set unconditionally.
                    if (App.chatFriendManager.isFriend(registUser.user_id)) {
                        itemViewholder.team_right_tv.setBackgroundResource(R.drawable.inverst2);
                        itemViewholder.team_right_tv.setText("会话");

                    } else {
                        itemViewholder.team_right_tv.setBackgroundResource(R.drawable.inverst3);
                        itemViewholder.team_right_tv.setText("添加");

                    }
                } else if (data instanceof UnregisteUserr) {
                    itemViewholder.team_right_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    final UnregisteUserr unRegisterUser = (UnregisteUserr) data;
                    itemViewholder.team_right_tv.setBackgroundResource(R.drawable.inverst2);
                    itemViewholder.team_right_tv.setText("邀请");

                    // A clickItem of 1 turns the invite button grey and stops it responding.
                    if (unRegisterUser.clickItem == 1) {
                        itemViewholder.team_right_tv.setBackgroundResource(R.drawable.team_dynamic_agree_gray_bg);
                        itemViewholder.team_right_tv.setClickable(false);

                    }

                    itemViewholder.tvPhoneNumber.setText(unRegisterUser.mobile);

                    itemViewholder.tvName.setText(unRegisterUser.show_name);

                    String avatarUrl = UserSession.getCdnPath(mContext) + unRegisterUser.member_logo_src;
                    ImageLoader.getInstance().displayImage(avatarUrl, itemViewholder.txImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));

                    itemViewholder.team_right_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mRequestAddFriendsCallback != null) {
                                mRequestAddFriendsCallback.addFriendBySMS(unRegisterUser.mobile);
                            }
                        }
                    });
                    // setOnClickListener makes a view clickable again, so clickability is
                    // reapplied after the listener is attached. With clickItem 1 the button stays
                    // disabled, otherwise it responds.
                    itemViewholder.team_right_tv.setClickable(unRegisterUser.clickItem != 1);


                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the single text view of a title row.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public TitleViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.coupon_txt);
        }
    }

    /**
     * Caches a content row's views: avatar, name, phone number, action button and the divider
     * images.
     */
    public class ItemViewholder extends RecyclerView.ViewHolder {
        private ImageView txImg, mImgTop, mImgShort, mImgLong;        //头像
        private TextView  tvName, team_right_tv, tvPhoneNumber;

        public ItemViewholder(View view) {
            super(view);
            txImg = (ImageView) view.findViewById(R.id.team_left_img);
            team_right_tv = (TextView) view.findViewById(R.id.team_right_tv);
            tvName = (TextView) view.findViewById(R.id.tv_name_big);
            tvPhoneNumber = (TextView) view.findViewById(R.id.tv_name_small);
            mImgLong = (ImageView) view.findViewById(R.id.img_bottom_devider_long);
            mImgTop = (ImageView) view.findViewById(R.id.img_top_devider);
            mImgShort = (ImageView) view.findViewById(R.id.img_bottom_devider);

        }
    }

    /**
     * Receives the action from a contact row: a friend request for a registered user id, or an SMS
     * invite to a phone number.
     */
    public interface RequestAddFriendsCallback {
        void addFriendByRequest(String userId);

        void addFriendBySMS(String phoneNumber);

    }

    /**
     * Null until set; taps on the action button are ignored while it is null.
     */
    RequestAddFriendsCallback  mRequestAddFriendsCallback;

    public void setmRequestAddFriendsCallback(RequestAddFriendsCallback mRequestAddFriendsCallback) {
        this.mRequestAddFriendsCallback = mRequestAddFriendsCallback;
    }
}
