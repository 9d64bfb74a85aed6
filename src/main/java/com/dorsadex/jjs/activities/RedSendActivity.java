/*
 * Hosts a red-envelope fragment in a full-screen activity with no title bar. onCreate sets the
 * layout, passes its root to setDropDownActionBar and sets the inherited mCanSwipeBack flag to
 * false. It then places a RedEnvelopeFragment, created with "redEnvelope", into content_layout.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.fragments.RedEnvelopeFragment;

public class RedSendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_send);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.parent);
        setDropDownActionBar(root);
        this.mCanSwipeBack = false;
        loadFrament();
    }

    private void loadFrament() {
        FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction tran = fragMgr.beginTransaction();
        RedEnvelopeFragment fragment = RedEnvelopeFragment.newInstance("redEnvelope");
        // replace removes any fragment already in content_layout; commit schedules the change
        // rather than applying it at once.
        tran.replace(R.id.content_layout,fragment);
        tran.commit();
    }
}
