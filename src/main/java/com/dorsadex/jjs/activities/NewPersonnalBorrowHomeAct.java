/*
 * Shows the VIP borrowing home screen: a list of question titles taken from the questions string
 * array, and an order button that opens the borrow creation screen. onCreate sets the layout,
 * builds the views, runs the inherited initData and then pushes this activity onto the shared
 * ActivityStack.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.views.adapter.PersonBorrowQuestionAdapter;
import com.dorsadex.jjs.widgts.expandedView.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewPersonnalBorrowHomeAct extends BaseActivity {

    /**
     * Holds the question titles given to the adapter; initView replaces this empty list with the
     * array contents.
     */
    List<String> mTitles=new ArrayList<>();
    private ListViewForScrollView questionListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_personborrow_home_layout);
        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));

        initView();
        initData();
        // The push happens after the views are built, so the activity is added to the stack only
        // once onCreate has set it up.
        ActivityStack.getInstance().pushActivity(this);
    }

    private void initView() {
        final TextView title = (TextView) findViewById(R.id.tv_basetitle_cetener);
        title.setText("VIP专区");

        View backView = findViewById(R.id.iv_basetitle_leftimg);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        questionListView= (ListViewForScrollView) findViewById(R.id.new_list_view);

        // Arrays.asList is wrapped in a new ArrayList, so the list handed to the adapter can be
        // resized.
        mTitles =new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.questions)));
        questionListView.setAdapter(new PersonBorrowQuestionAdapter(this,1,mTitles));

        findViewById(R.id.order_now_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(NewPersonnalBorrowHomeAct.this,PersonnalBorrowCreatAct.class);
            }
        });


    }
}
