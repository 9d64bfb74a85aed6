/*
 * Shows RedGroupSendFragment created with "groupping" in content_layout. ButterKnife.bind runs
 * after setContentView so the views it binds exist.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.fragments.RedGroupSendFragment;

public class RedGroupActvity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_group_actvity);
        ButterKnife.bind(this);
        loadFragment();
    }

    private void loadFragment() {
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment in the container, including one restored after
        // recreation, for a new instance.
        transaction.replace(R.id.content_layout, RedGroupSendFragment.newInstance("groupping"));
        transaction.commit();
    }
}
