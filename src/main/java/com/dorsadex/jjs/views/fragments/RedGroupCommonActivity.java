/*
 * Hosts a RedGroupSendFragment created with the "groupcommon" argument in content_layout, after
 * passing the layout's root RelativeLayout to BaseActivity's setDropDownActionBar.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BaseActivity;

public class RedGroupCommonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView because a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_common);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.parent));
        loadFrament();
    }

    private void loadFrament() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // "groupcommon" is the only difference from the fragment RedGroupActvity loads, which
        // passes "groupping".
        RedGroupSendFragment envelopeFragment = RedGroupSendFragment.newInstance( "groupcommon");
        fragmentTransaction.replace(R.id.content_layout,envelopeFragment);
        fragmentTransaction.commit();

    }
}
