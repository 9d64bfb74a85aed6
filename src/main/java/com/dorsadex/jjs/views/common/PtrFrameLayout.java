/*
 * Builds a vertical RecyclerView inside a PtrLayout, exposes both through getters, and passes
 * refresh starts from the pull handler on to a PtrRefreshListener. After handling a refresh, the
 * caller must call stopPtrRefresh so the layout leaves its refreshing state. The header totals are
 * read from UserSession at construction and again on each updatePlatInfo call.
 */
package com.dorsadex.jjs.views.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.views.fragments.MyTeamMemberFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * Pull-to-refresh list: a vertical RecyclerView inside the app's pull-to-refresh layout, whose
 * header shows the platform totals. Not a View itself; add getView() to a container.
 */
public class PtrFrameLayout {

    private Context mContext;
    private PtrLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    private PtrRefreshListener mPtrRefreshListener;

    public interface PtrRefreshListener {
        void onRefresh();
    }

    public PtrFrameLayout(Context context) {
        mContext = context;
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mPtrLayout = new PtrLayout(context, mRecyclerView);
        mPtrLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Horizontal moves do not start a pull.
        mPtrLayout.disableWhenHorizontalMove(true);
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                // Null-checked because the listener is set only after the constructor has run.
                if (mPtrRefreshListener != null) {
                    mPtrRefreshListener.onRefresh();
                }
            }
        });
        updatePlatInfo();
    }

    public View getView() {
        return mPtrLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(BaseRecyclerAdapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setPtrRefreshListener(PtrRefreshListener listener) {
        this.mPtrRefreshListener = listener;
    }

    public void stopPtrRefresh() {
        mPtrLayout.refreshComplete();
    }

    public void autoRefresh() {
        mPtrLayout.autoRefresh();
    }

    public void updatePlatInfo() {
        mPtrLayout.setTotalIncome(UserSession.getSumAmount(mContext));
        mPtrLayout.setTotalPerson(UserSession.getRegMemberSum(mContext));
    }

    /** Built in code, so the content view is registered the way inflation would do it. */
    private static class PtrLayout extends MyTeamMemberFragment {
        PtrLayout(Context context, View content) {
            super(context);
            // The content is added before onFinishInflate, so it is already a child when that
            // setup runs.
            addView(content);
            onFinishInflate();
        }
    }
}
