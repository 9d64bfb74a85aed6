/*
 * Hosts a RedGroupSendFragment created with the "groupping" argument, placed into content_layout
 * when the activity is created.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;

public class RedGroupActvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before the content view is set, so it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_group_actvity);
        ButterKnife.bind(this);
        loadFragment();
    }

    private void loadFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out anything already in content_layout, and commit schedules the change
        // rather than applying it at once.
        Fragment envelopeFragment = RedGroupSendFragment.newInstance( "groupping");
        fragmentTransaction.replace(R.id.content_layout,envelopeFragment);
        fragmentTransaction.commit();

    }
}
