/*
 * A pull-to-refresh layout that extends the ptr library's PtrFrameLayout and uses a
 * PtrClassicDefaultHeader as both its header view and a UI handler. Every constructor calls
 * initViews, and that call creates the header. The public setters pass team totals, title images
 * and last-update settings on to the header. Each setter does nothing if the header is null.
 */
package com.dorsadex.jjs.views.fragments;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyTeamMemberFragment extends PtrFrameLayout {

    private PtrClassicDefaultHeader mPtrClassicHeader;
    private PtrClassicDefaultHeader mPtrClassicFooter;
    /**
     * Only the (Context, boolean) constructor sets this, and it does so before initViews reads it,
     * so only that constructor can produce a header built with true.
     */
    private boolean changeColor = false;

    public MyTeamMemberFragment(Context context) {
        super(context);
        initViews();
    }

    public MyTeamMemberFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MyTeamMemberFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MyTeamMemberFragment(Context context, boolean changeColor) {
        super(context);
        this.changeColor = changeColor;
        initViews();
    }

    private void initViews() {
        // header
        if (changeColor) {
            // Both branches pass the header a boolean equal to changeColor.
            mPtrClassicHeader = new PtrClassicDefaultHeader(getContext(),true);
        } else {
            mPtrClassicHeader = new PtrClassicDefaultHeader(getContext(),false);
        }

        setHeaderView(mPtrClassicHeader);
        // Also registered as a UI handler, so the header receives the layout's pull and refresh
        // state changes.
        addPtrUIHandler(mPtrClassicHeader);


        // Built with the one-argument constructor and not attached to the layout; it is reachable
        // only through getFooter.
        mPtrClassicFooter = new PtrClassicDefaultHeader(getContext());
    }

    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    public void setTotalIncome(String totalIncome) {
        // Each forwarding setter checks for null, so a call that comes before the header exists
        // does nothing.
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setTotalIncome(totalIncome);
        }
    }

    public void setTotalPerson(String totalPerson) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setTotalPerson(totalPerson);
        }
    }

    public void changeColor() {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.changeColor();
        }
    }

    public void setTitleImg1(int resId) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setTitleImg1(resId);
        }
    }

    public void setTitleImg2(int resId) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setTitleImg2(resId);
        }
    }

    public void setLastUpdateTimeKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }

    public PtrClassicDefaultHeader getFooter() {
        return mPtrClassicFooter;
    }
}
