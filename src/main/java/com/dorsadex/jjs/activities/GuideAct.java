/*
 * Hosts the four guide fragments in a ViewPager created in code and starts each fragment's entry
 * animation when its page is selected. The fragment array and the four typed fields must point at
 * the same live instances. The page-change listener calls the typed fields, while the pager shows
 * whatever FragmentPagerAdapter returns.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.views.fragments.GuideFragment1;
import com.dorsadex.jjs.views.fragments.GuideFragment2;
import com.dorsadex.jjs.views.fragments.GuideFragment4;
import com.dorsadex.jjs.views.fragments.GuideFragmentNew3;

/**
 * First-run guide: four animated pages. Each page replays its animation when it is swiped into
 * view; the button on the last page opens the home screen.
 */
public class GuideAct extends BaseActivity {
    ViewPager mViewPager;
    GuideFragment1 mGuide1 = new GuideFragment1();
    GuideFragment2 mGuide2 = new GuideFragment2();
    GuideFragmentNew3 mGuide3 = new GuideFragmentNew3();
    GuideFragment4 mGuide4 = new GuideFragment4();
    Fragment[] fragments = new Fragment[]{mGuide1, mGuide2, mGuide3, mGuide4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Swiping between pages must not close the guide.
        mCanSwipeBack = false;
        mViewPager = new ViewPager(this);
        // FragmentPagerAdapter tags its fragments with the pager's id, so the pager needs a fixed
        // id to find them again after the activity is recreated.
        mViewPager.setId(R.id.pager);
        setContentView(mViewPager);
        ActivityStack.getInstance().pushActivity(this);
        // A limit of three keeps all four pages created and attached, so a page's views exist
        // whenever its animation is started.
        mViewPager.setOffscreenPageLimit(fragments.length - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super returns the fragment the FragmentManager already holds for this position,
                // for example after recreation, rather than the one from getItem. Storing it back
                // keeps the array and the typed fields on the instance actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                switch (position) {
                    case 0:
                        mGuide1 = (GuideFragment1) fragment;
                        break;
                    case 1:
                        mGuide2 = (GuideFragment2) fragment;
                        break;
                    case 2:
                        mGuide3 = (GuideFragmentNew3) fragment;
                        break;
                    case 3:
                        mGuide4 = (GuideFragment4) fragment;
                        break;
                }
                return fragment;
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected is not called for the page shown first, so page 0's animation
                // runs here only when the user swipes back to it.
                switch (position) {
                    case 0:
                        mGuide1.showCenterImg();
                        break;
                    case 1:
                        mGuide2.showGuiAnimate();
                        break;
                    case 2:
                        // Also runs showBigAnite.
                        mGuide3.showTitleAnite();
                        break;
                    case 3:
                        // Ends in rotateyAnimRun, which brings in the enter button.
                        mGuide4.showCenterImg();
                        break;
                }
            }
        });
    }
}
