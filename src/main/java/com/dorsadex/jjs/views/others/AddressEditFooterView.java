/*
 * Supplies a footer View inflated from a layout; tapping it opens AddAddressAct through
 * ActivityNavigator.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.AddAddressAct;
import com.dorsadex.jjs.util.ActivityNavigator;

public class AddressEditFooterView {
    View mView;
    Context mContext;

    public AddressEditFooterView(Context context) {
        mContext = context;
    }

    public View getFooterView() {
        // Inflated once and reused; the click listener is set again on every call, replacing the
        // one set before.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.view_address_edit_footer_view, null);
        }

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startActivity(mContext, AddAddressAct.class);
            }
        });

        return mView;
    }
}
