/*
 * Fills the activity's two view fields: bind looks up each required view by id in the source and
 * casts it into its field, and unbind sets both fields back to null.
 */
package com.dorsadex.jjs.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

public class TeamFinaniceThirdAct$$ViewBinder<T extends TeamFinaniceThirdAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.team_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.team_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'tv_basetitle_cetener'");
    target.tv_basetitle_cetener = finder.castView(view, R.id.tv_basetitle_cetener, "field 'tv_basetitle_cetener'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.tv_basetitle_cetener = null;
  }
}
