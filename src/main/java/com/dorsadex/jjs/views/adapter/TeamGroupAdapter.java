package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.TeamGotoAddAct;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.model.MyMemberImageBean;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队详情界面上面一栏的适配器
 */

public class TeamGroupAdapter extends RecyclerView.Adapter<TeamGroupAdapter.ItemViewHolder> {
    private Context context;
    /**
     * The constructor adds to this same list, not to a copy, so the caller sees one extra item.
     * Each new adapter built on the same list appends another one.
     */
    private List<MyMemberImageBean> mDatas;
    private LayoutInflater mLayoutInflater;
    private List<String> names;

    public TeamGroupAdapter(Context context, ArrayList<MyMemberImageBean> datas) {
        super();
        this.context = context;
        this.mDatas = datas;
        mLayoutInflater = LayoutInflater.from(context);
        // The add cell has no name; its imagesrc holds the resource id as text.
        MyMemberImageBean mMemberImageBean = new MyMemberImageBean();
        mMemberImageBean.imagesrc = R.drawable.team_add_friends + "";
        mDatas.add(mMemberImageBean);
        names = names;

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.member_image, viewGroup, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        String imagesrc = null;

        MyMemberImageBean mMyMemberImageBean = mDatas.get(i);
        imagesrc = mMyMemberImageBean.imagesrc;
        //获取图片的基本地址
        String path = UserSession.getCdnPath(context) + imagesrc;

        // For three members plus the add cell the size is 4, so only i == 3 is the add cell.
        if (mDatas.size() - 1 == i) {
            ImageLoader.getInstance().displayImage("drawable://" + imagesrc, itemViewHolder.circleImageView);
            itemViewHolder.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivity(context, TeamGotoAddAct.class);

                }
            });
        } else {
            String name = mMyMemberImageBean.name;
            // Clears the add-screen click that a recycled add-cell view would otherwise still
            // carry.
            itemViewHolder.circleImageView.setOnClickListener(null);
            // A null name clears whatever text the recycled view already shows.
            if (name != null) {
                itemViewHolder.tv_name.setText(name);
            } else {
                itemViewHolder.tv_name.setText("");
            }
            // The path built above is the CDN base joined directly to imagesrc; the header
            // drawable stands in while loading or on failure.
            ImageLoader.getInstance().displayImage(path,itemViewHolder.circleImageView, ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
        }

    }

    @Override
    public int getItemCount() {
        // Includes the appended add cell.
        return mDatas.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView circleImageView;
        private TextView tv_name;

        public ItemViewHolder(View view) {
            super(view);
            circleImageView = (CircleImageView) view.findViewById(R.id.id_index_gallery_item_image);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

}
