/*
 * Shows team member avatars with their names in a RecyclerView, plus one trailing tile that opens
 * the add-members screen. The constructor appends that tile to the caller's list. Binding then
 * treats the last position as the tile and every other position as a member. Member images load
 * through Universal Image Loader from the session's CDN path. The tile loads from a drawable
 * resource id.
 */
package com.dorsadex.jjs.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.TeamGotoAddAct;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.model.MyMemberImageBean;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeamGroupAdapter extends RecyclerView.Adapter<TeamGroupAdapter.ItemViewHolder> {

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the member beans followed by the appended tile; this is the caller's own list object,
     * so the caller also sees the extra entry.
     */
    private List<MyMemberImageBean> mDatas;
    private List<String> names;



    public TeamGroupAdapter(Context context, ArrayList<MyMemberImageBean> data){
        this.context = context;
        this.mDatas = data;
        this.mLayoutInflater = LayoutInflater.from(context);
        // the last item is the "add friends" button
        MyMemberImageBean bean = new MyMemberImageBean();
        bean.imagesrc = R.drawable.team_add_friends + "";
        // Appending here makes the row count one more than the member count, e.g. 3 members give 4
        // rows.
        mDatas.add(bean);
        this.names = names;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.member_image, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        MyMemberImageBean bean = mDatas.get(position);

        String imagesrc = bean.imagesrc;
        // The CDN prefix applies only to member rows; the tile in the last position loads its
        // imagesrc as a drawable resource id.
        final String img = UserSession.getCdnPath(context) + imagesrc;

        L.d("img", imagesrc);

        // The tile is picked by position, not by bean, so anything appended after construction
        // would push it out of the last slot.
        if(mDatas.size() - 1 == position) {
            holder.tv_name.setText("");
            ImageLoader.getInstance().displayImage("drawable://" + imagesrc, holder.circleImageView);
            holder.circleImageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivity(context, TeamGotoAddAct.class);
                }
            });
        }else {
            // A holder recycled from the tile would otherwise keep its listener and open the add
            // screen from a member row.
            holder.circleImageView.setOnClickListener(null);
            String name = bean.name;
            Log.e("NAME",String.valueOf(name));
            // A null name clears the text view.
            if(name != null)
            holder.tv_name.setText(name);
            else
            holder.tv_name.setText("");
            // Member avatars load with exact-size options and use message_header_img as their
            // default image.
            ImageLoader.getInstance().displayImage(img,holder.circleImageView,ImageOptions.getExactSizeOptions(R.drawable.message_header_img));
        }


    }


    @Override
    public int getItemCount() {
        // Includes the appended tile.
        return mDatas.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView circleImageView;

        private TextView tv_name;


        public ItemViewHolder(View itemView) {
            super(itemView);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.id_index_gallery_item_image);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
