/*
 * Copies the two views that TYQContactsForAddFriendAct marks with @Bind from the inflated layout
 * into its fields, and nulls them again on unbind. findRequiredView fails when an id is missing
 * from the layout, so both ids must exist in the activity's layout.
 */
package com.dorsadex.jjs.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

public class TYQContactsForAddFriendAct$$ViewBinder<T extends TYQContactsForAddFriendAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.team_rude_content_layout, "field 'teamRudeContentLayout'");
        target.teamRudeContentLayout = finder.castView(view, R.id.team_rude_content_layout, "field 'teamRudeContentLayout'");
        view = finder.findRequiredView(source, R.id.team_recyclerview, "field 'teamRecyclerview'");
        target.teamRecyclerview = finder.castView(view, R.id.team_recyclerview, "field 'teamRecyclerview'");
    }

    @Override
    public void unbind(T target) {
        target.teamRudeContentLayout = null;
        target.teamRecyclerview = null;
    }
}
