/*
 * Fills a mixed list of section titles and contact rows used to build a team. setAdapterData takes
 * one flat list in which String entries become title rows and RegisterUser or UnregisteUserr
 * entries become contact rows. It also takes the two typed lists, whose sizes decide where the
 * long dividers go. For a registered user not yet in a team, the button sends a team invite over
 * HTTP. For an unregistered user, it asks the server to record an invite, then opens the SMS app.
 * Every request is built from the one shared ReqOperate object.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.model.InverstMemberListBean;
import com.dorsadex.jjs.model.InviteByIdTeanBean;
import com.dorsadex.jjs.model.RegisterUser;
import com.dorsadex.jjs.model.SendMessageBean;
import com.dorsadex.jjs.model.UnregisteUserr;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InverstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The view-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int ISTITLE=0;
    private final int ISCONTENT=1;
    /**
     * Raw list mixing String titles with user objects; each element's runtime class decides its
     * row type.
     */
    private List mData;
    private List<RegisterUser> registerList;
    private List<UnregisteUserr> unRegistList;
    private Context mContext;
    /**
     * Shared by every click handler; each handler sets its fields just before building a request,
     * overwriting values left by an earlier click.
     */
    private ReqOperate reqOperate;

    public InverstAdapter(Context mContext) {
        this.mContext=mContext;
        // Starting with an empty list makes getItemCount return 0 before any data arrives.
        mData=Collections.emptyList();
        reqOperate = new ReqOperate(mContext);
    }

    /**
     * The two typed lists are stored only when data is non-empty. Bind uses their sizes to find
     * the last row of each group, so they must describe the same users that are laid out in data.
     */
    public void setAdapterData(List data,List<RegisterUser> registList,List<UnregisteUserr> unregisterList){
        if(data==null||data.isEmpty()){
            this.mData.clear();
        }else{
            this.mData=data;
            this.registerList=registList;
            this.unRegistList=unregisterList;

        }
        notifyDataSetChanged();
    }



    @Override
    public int getItemViewType(int position) {
        Object data = mData.get(position);
        if(data instanceof String){
            return ISTITLE;
        }else if(data instanceof UnregisteUserr){
            return ISCONTENT;
        }else if(data instanceof RegisterUser){
            return ISCONTENT;
        }else{
            return ISTITLE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        View view=null;
        if (viewType==ISTITLE){
            view=View.inflate(mContext, R.layout.coupon_txt, null);
            viewHolder = new TitleViewHolder(view);
        }else if(viewType==ISCONTENT){
            view=View.inflate(mContext, R.layout.team_fifth_item, null);
            viewHolder = new ItemViewholder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The user id is read once per bind and captured by the registered-user listener, so that
        // invite uses the id current at bind time.
        final String userId = UserSession.getUserId(mContext);
        Object o = mData.get(position);
        switch (getItemViewType(position)){
            case ISTITLE:
                TitleViewHolder titleHold=(TitleViewHolder)holder;
                // String.valueOf also covers non-String objects that fall into the title branch.
                String s = String.valueOf(o);
                titleHold.title.setText(s);
                break;
            case ISCONTENT:
                final ItemViewholder contentHold=(ItemViewholder)holder;
                // The long divider goes on the rows at index registerList.size()-1 and
                // registerList.size()+unRegistList.size(). For example, with 3 registered and 2
                // unregistered users, rows 2 and 5 get it. That matches a layout of users at 0–2,
                // a title at 3 and users at 4–5. Each other row gets the short divider.
                if(position==registerList.size()-1||position==(registerList.size()+unRegistList.size())){
                    contentHold.mImgShort.setVisibility(View.GONE);
                    contentHold.mImgLong.setVisibility(View.VISIBLE);
                }else{
                    contentHold.mImgShort.setVisibility(View.VISIBLE);
                    contentHold.mImgLong.setVisibility(View.GONE);

                }

                if(o instanceof RegisterUser){
                    final RegisterUser registu=(RegisterUser)o;
                    final int invited_userId = registu.user_id;
                    // Status 0 gives a clickable invite button, and status 1 a gray, unclickable
                    // label. Any other value sets none of the row's views, so a recycled holder
                    // keeps what it last showed.
                    if(registu.member_nstatus==0){
                        contentHold.team_right_tv.setText("组队");
                        contentHold.team_right_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                        contentHold.team_right_tv.setClickable(true);
                        contentHold.team_right_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The invited user's id is turned into a string, because the
                                // request fields are strings.
                                reqOperate.userId=userId;
                                reqOperate.operate_userId= invited_userId+"";
                                Map<String, String> param = ParamAdapter.getParam(reqOperate);
                                // The toast appears only once the server accepts the invite.
                                // A refusal shows the server's ret_desc, a failure its cause.
                                TeamHttpClient.getClient().inviteByIdTeamService(param, new Callback<InviteByIdTeanBean>() {
                                    @Override
                                    public void onResponse(Call<InviteByIdTeanBean> call, Response<InviteByIdTeanBean> response) {
                                        if(response.isSuccessful()){
                                            InviteByIdTeanBean body = response.body();
                                            if(body!=null&&body.ret_code==0){
                                                SuperToast.show("已发出组队请求",mContext);
                                            }else if(body!=null){
                                                SuperToast.show(body.ret_desc,mContext);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<InviteByIdTeanBean> call, Throwable t) {
                                        SuperToast.show(t.toString(),mContext);
                                    }
                                });
                            }
                        });

                        contentHold.team_right_tv.setBackgroundResource(R.drawable.inverst3);
                        contentHold.tvPhoneNumber.setText(registu.mobile);
                        contentHold.tvName.setText(registu.show_name);
                        // The avatar URL is the CDN path from the session with the member's logo
                        // path appended; the header drawable is passed to ImageOptions for the
                        // image options.
                        String cdd = UserSession.getCdnPath(mContext) + registu.member_logo_src;
                        ImageLoader.getInstance().displayImage(cdd,contentHold.txImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
                    }else if(registu.member_nstatus==1){
                        contentHold.team_right_tv.setText("已组队");
                        contentHold.team_right_tv.setClickable(false);
                        contentHold.team_right_tv.setBackgroundResource(R.drawable.inverst1);
                        contentHold.team_right_tv.setTextColor(mContext.getResources().getColor(R.color.gray_normal));
                        contentHold.tvPhoneNumber.setText(registu.mobile);
                        contentHold.tvName.setText(registu.show_name);
                        String cdd = UserSession.getCdnPath(mContext) + registu.member_logo_src;
                        ImageLoader.getInstance().displayImage(cdd,contentHold.txImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
                    }
                }else if(o instanceof UnregisteUserr){
                    // Color, background and text are reset first, because a recycled holder may
                    // still carry registered-row styling. The gray background then overrides them
                    // for users already invited.
                    contentHold.team_right_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    final UnregisteUserr unRegisterUser = (UnregisteUserr) o;
                    contentHold.team_right_tv.setBackgroundResource(R.drawable.inverst2);
                    contentHold.team_right_tv.setText("邀请");
                    if(unRegisterUser.clickItem==1){
                        contentHold.team_right_tv.setBackgroundResource(R.drawable.team_dynamic_agree_gray_bg);
                        contentHold.team_right_tv.setClickable(false);
                    }
                    contentHold.tvPhoneNumber.setText(unRegisterUser.mobile);
                    contentHold.tvName.setText(unRegisterUser.show_name);
                    String cdd = UserSession.getCdnPath(mContext) + unRegisterUser.member_logo_src;
                    ImageLoader.getInstance().displayImage(cdd,contentHold.txImg, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));

                    contentHold.team_right_tv.setOnClickListener(new View.OnClickListener() {

                        // The mobile number is copied into the listener at bind time, so the click
                        // and the SMS use the number this row was bound with.
                        String mobile = unRegisterUser.mobile;

                        @Override
                        public void onClick(View v) {
                            // Here the user id is read again when the button is clicked, unlike
                            // the registered path, which uses the value taken at bind.
                            reqOperate.userId=UserSession.getUserId(mContext);
                            reqOperate.mobile= mobile;

                            Map<String,String> params= ParamAdapter.getParam(reqOperate);
                            TeamHttpClient.getClient().sendMesForInviteService(params, new Callback<SendMessageBean>() {
                                @Override
                                public void onResponse(Call<SendMessageBean> call, Response<SendMessageBean> response) {
                                    // A missing body ends the callback with no feedback, which
                                    // includes unsuccessful responses that carry no body.
                                    SendMessageBean body =  response.body();
                                    if(body==null){
                                        return;
                                    }
                                    // This bean's ret_code is a String compared to a fixed code,
                                    // while the team-invite bean uses an int compared to 0.
                                    if(body.ret_code.equals("000000")){
                                        // Marking the user and rebinding the whole list turns this
                                        // button gray and unclickable before the SMS app opens.
                                        unRegisterUser.clickItem=1;
                                        notifyDataSetChanged();
                                        Uri uri = Uri.parse("smsto:" + mobile);
                                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                        // The SMS body uses the template with the display name
                                        // only when a real name is set; otherwise it uses the
                                        // template with no name.
                                        if(!TextUtil.isEmpty(UserSession.getRealName(mContext))) {
                                            it.putExtra("sms_body",mContext.getString(R.string.send_sms,UserSession.getDisplayName(mContext)));
                                        }else{
                                            it.putExtra("sms_body",mContext.getString(R.string.send_sms_none));
                                        }
                                        mContext.startActivity(it);
                                    }else{
                                        // On refusal the flag is reset to 0 without a rebind, so
                                        // the row keeps its current look until the next bind.
                                        unRegisterUser.clickItem=0;
                                        SuperToast.show(body.ret_desc,mContext);
                                    }
                                }

                                @Override
                                public void onFailure(Call<SendMessageBean> call, Throwable t) {
                                    SuperToast.show(t.toString(),mContext);
                                }
                            });

                        }
                    });
                    // This comes after setOnClickListener, because setting a listener makes a view
                    // clickable. Calling it again restores the disabled state for users already
                    // invited.
                    contentHold.team_right_tv.setClickable(unRegisterUser.clickItem!=1);


                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the TextView that shows a section title.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private String titleName;

        public TitleViewHolder(View view) {
            super(view);
            title= (TextView) view.findViewById(R.id.coupon_txt);
        }
    }

    /**
     * Caches the avatar, name, phone number, action button and divider views of one contact row.
     */
    public class ItemViewholder extends RecyclerView.ViewHolder{
        private ImageView txImg,mImgLong,mImgTop,mImgShort;
        private TextView tvPhoneNumber,tvName,team_right_tv;
        private InverstMemberListBean inverstMemberListBeans;

        public ItemViewholder(View view) {
            super(view);
            txImg= (ImageView) view.findViewById(R.id.team_left_img);
            team_right_tv = (TextView) view.findViewById(R.id.team_right_tv);
            tvName= (TextView) view.findViewById(R.id.tv_name_big);
            tvPhoneNumber= (TextView) view.findViewById(R.id.tv_name_small);
            mImgLong = (ImageView)view.findViewById(R.id.img_bottom_devider_long);
            mImgTop = (ImageView)view.findViewById(R.id.img_top_devider);
            mImgShort = (ImageView)view.findViewById(R.id.img_bottom_devider);
        }
    }


}
