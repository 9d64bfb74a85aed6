/*
 * Shows RedGroupSendFragment created with "groupcommon" in content_layout, with the parent layout
 * handed to setDropDownActionBar. The same fragment class serves both group screens; only the
 * argument differs.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.fragments.RedGroupSendFragment;

public class RedGroupCommonActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_common);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.parent));
        loadFrament();
    }

    private void loadFrament() {
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in content_layout, so a restored instance gives way
        // to a new one.
        transaction.replace(R.id.content_layout, RedGroupSendFragment.newInstance("groupcommon"));
        transaction.commit();
    }
}
