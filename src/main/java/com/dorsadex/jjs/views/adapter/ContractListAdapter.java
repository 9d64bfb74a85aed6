/*
 * Binds ContractEntity items to RecyclerView rows through BaseRecyclerAdapter, which supplies
 * mContext, mDatas, mItemClickListener and the row layout from getResourceId. Each row shows the
 * contract name and colours its number badge by status. Only contracts whose contract_nstatus is
 * "1" let the name open the contract page in SimpleOutlinkActivity. A tap anywhere on the row goes
 * to the item click listener with just its position.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.model.ContractEntity;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class ContractListAdapter extends  BaseRecyclerAdapter<ContractEntity>{


    public ContractListAdapter(Context context, ArrayList<ContractEntity> items) {
        super(context, items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        // The holder keeps the adapter's context alongside the row views.
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder contentHolder = (ItemViewHolder) holder;
        final ContractEntity contractEntity = mDatas.get(position);

        //设置合同名称
        contentHolder.mNameTv.setText(contractEntity.protocol_name);

        //1表示可以点开，其余的都不可点开
        if (!TextUtil.isEmpty(contractEntity.contract_nstatus) && contractEntity.contract_nstatus.equals("1")){
            // Status "1" gives the main colour and a name that opens the contract. Any other value
            // gives color_8c8c8c and no action.
            contentHolder.mNubTv.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));

            contentHolder.mNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickContract(contractEntity);
                }
            });
        }else {
            contentHolder.mNubTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_8c8c8c));
            // Clearing the listener still leaves the view clickable, so clickability is switched
            // off afterwards. This also drops the listener a recycled row may carry from an
            // openable contract.
            contentHolder.mNameTv.setOnClickListener(null);
            contentHolder.mNameTv.setClickable(false);
        }

        // The row listener is attached only when a listener exists at bind time. Parent, view and
        // id are passed as null, null and 0, so receivers must rely on the position alone.
        if (mItemClickListener != null) {
            contentHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    // 查看合同详情
    private void clickContract(ContractEntity contractEntity) {

        // Opens the contract in SimpleOutlinkActivity, using memberMmemberContractUrl with
        // contract_path appended as the URL and the protocol name as the title.
        Intent intent = new Intent(mContext, SimpleOutlinkActivity.class);
        intent.putExtra("openUrl", ApiUrls.memberMmemberContractUrl + contractEntity.contract_path);
        intent.putExtra("returnUrl", "");
        intent.putExtra("title", contractEntity.protocol_name);
        mContext.startActivity(intent);
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_contract_list_layout;
    }

    /**
     * A static holder, so it receives the context explicitly rather than reaching the adapter.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        public Context mContext;
        public TextView     mNubTv;  //编号
        public TextView     mNameTv; //名字

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mNubTv = (TextView) itemView.findViewById(R.id.item_contract_list_number);
            mNameTv = (TextView) itemView.findViewById(R.id.item_contract_list_name);

        }

    }

}
