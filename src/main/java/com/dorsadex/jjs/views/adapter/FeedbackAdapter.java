/*
 * Shows a feedback conversation through BaseAdapter, with each row holding both a sent and a
 * received bubble layout. setViewData shows exactly one of them, chosen by the message's
 * mess_type, and puts the message text into it.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.MessageModel;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter<MessageModel> {

    public FeedbackAdapter(Context context, ArrayList<MessageModel> items) {
        super(context, items);
    }

    @Override
    protected void setViewData(View convertView, Holder holder, int position) {
        final MessageListHodler hodler = (MessageListHodler) holder;
        MessageModel model = mDatas.get(position);

        // mess_type "0" is drawn as a sent message and any other value as received; mess_type must
        // be non-null. Both layouts are set each time so a recycled row never shows two bubbles.
        if (model.mess_type.equals("0")){
            hodler.receivedLay.setVisibility(View.GONE);
            hodler.sendedLay.setVisibility(View.VISIBLE);
            hodler.sendedContent.setText(model.context);
        }else {
            hodler.receivedLay.setVisibility(View.VISIBLE);
            hodler.sendedLay.setVisibility(View.GONE);
            hodler.receivedContent.setText(model.context);
        }
    }

    @Override
    protected Holder getViewHolder(View convertView) {
        // Only the two bubble layouts and their text views are looked up.
        MessageListHodler hodler = new MessageListHodler();

        hodler.receivedLay = (RelativeLayout) convertView.findViewById(R.id.received_message_lay);
        hodler.receivedContent = (TextView) convertView.findViewById(R.id.received_message_content);
        hodler.sendedLay = (RelativeLayout) convertView.findViewById(R.id.sended_message_lay);
        hodler.sendedContent = (TextView) convertView.findViewById(R.id.sended_message_content);
        return hodler;
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_discuss_list_layout;
    }

    /**
     * Public static holder for a row's two bubble layouts and their contents.
     */
    public static class MessageListHodler implements Holder {
        public RelativeLayout receivedLay;
        public TextView receivedContent;
        public CircleImageView receivedImg;
        public RelativeLayout sendedLay;
        public TextView sendedContent;
        public CircleImageView sendedImg;
    }

}
