/*
 * Shows the invest screen by inflating R.layout.activity_invest and does nothing else.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorsadex.jjs.R;

/**
 * 我要投资界面
 */
public class InvestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest);
    }
}
