/*
 * Hosts an envelope fragment in a plain activity. onCreate removes the title bar before the
 * content is set, inflates activity_red_jjb and then swaps RedEnvelopeFragment, created with the
 * "redjjb" mode, into content_layout.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;

public class RedJJBActivity extends BaseActivity {

    private static final double MAX_VALUE = 1e11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_red_jjb);
        // Runs after setContentView because the transaction needs content_layout to exist.
        loadFragment();

    }

    private void loadFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // replace removes any fragment already in the container before adding the new one.
        transaction.replace(R.id.content_layout,
                RedEnvelopeFragment.newInstance("redjjb"));
        // commit schedules the transaction, and the fragment is attached on a later pass of the
        // main thread.
        transaction.commit();
    }


}
