/*
 * Shows a dialog listing ModeRepayment entries, with the entry at the given index marked as
 * selected through the adapter. Tapping a row records that position and reads the row's label and
 * id texts. It reports them to the callback, redraws the list, and closes the dialog after a 300
 * ms delay. Cancel closes the dialog without reporting anything.
 */
package com.dorsadex.jjs.views.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.ModeRepayment;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.adapter.ModeRepaymentAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SeletePaybackPopwindow implements AdapterView.OnItemClickListener {
    View mView;
    Context mContext;
    SelectPaybackType mSelectPaybackType;
    Dialog alertDialog;
    /**
     * Static, so every instance shares one selected index, and each constructor overwrites it with
     * its own index argument.
     */
    static int  selectedIndex;
    ListView    mSelectListView;
    ArrayList<ModeRepayment> mDatas;
    ModeRepaymentAdapter mAdapter;
    TextView mCancleLayout;
    String mType;

    public SeletePaybackPopwindow(Context context, View parent,int index,ArrayList<ModeRepayment> datas,SelectPaybackType selectPaybackType) {
        mContext = context;
        mSelectPaybackType = selectPaybackType;
        mDatas = datas;
        selectedIndex = index;
        initUI();
    }

    private void initUI() {

        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_select_paytype_view, null);
        mSelectListView = (ListView)mView.findViewById(R.id.type_selector_listView);
        mCancleLayout = (TextView) mView.findViewById(R.id.cancle_layout);
        mCancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mAdapter = new ModeRepaymentAdapter(mContext,mDatas);
        mAdapter.setmIndex(selectedIndex);
        mSelectListView.setAdapter(mAdapter);
        mSelectListView.setOnItemClickListener(this);

    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.shareDialog1);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(DensityUtil2.getWidth(mContext) - DensityUtil2.dip2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The position is stored first so that the adapter highlights the tapped row when the list
        // is redrawn below.
        selectedIndex = position;
        mAdapter.setmIndex(selectedIndex);
        // The label and id are read from the tapped row's own views. Each row layout must
        // therefore contain both ids, and the values are whatever text the adapter put there.
        TextView textView = (TextView) view.findViewById(R.id.type_selector_text_item);
        TextView idTextView = (TextView) view.findViewById(R.id.type_selector_paytype_id_item);
        String type = textView.getText().toString();
        String tId = idTextView.getText().toString();
        if (mSelectPaybackType != null) {
            mSelectPaybackType.onSelectPaybackTupe(type, tId, position);
        }
        mAdapter.notifyDataSetChanged();

        // Each click creates its own Timer. The 300 ms delay keeps the newly highlighted row on
        // screen before the dialog closes, and dismiss then runs on the Timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the Timer once this single run is done.
                timer.cancel();
                dismiss();
            }
        }, 300);

    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Receives the selected row's label text, id text and list position.
     */
    public interface SelectPaybackType {
        public void onSelectPaybackTupe(String type, String tId, int index);
    }
}
