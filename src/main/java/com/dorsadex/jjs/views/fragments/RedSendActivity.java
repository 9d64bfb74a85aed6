/*
 * Hosts one red-envelope fragment in a window with no title. onCreate sets up the layout and the
 * base-class action bar, then swaps RedEnvelopeFragment into the content container.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;

public class RedSendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_send);
        RelativeLayout topParent = (RelativeLayout) findViewById(R.id.parent);
        this.setDropDownActionBar(topParent);
        mCanSwipeBack = false;
        loadFrament();
    }

    private void loadFrament() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_layout, RedEnvelopeFragment.newInstance("redEnvelope"));
        fragmentTransaction.commit();
    }
}
