/*
 * Fills tvType and btnHistory of TeamTaskAdapter.TextViewHolder from a header row with required,
 * type-checked lookups, and nulls both on unbind.
 */
package com.dorsadex.jjs.views.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

public class TeamTaskAdapter$TextViewHolder$$ViewBinder<T extends TeamTaskAdapter.TextViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must exist in the inflated item_txt layout, or the lookup fails when the holder is
   * built.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.btn_history, "field 'btnHistory'");
    target.btnHistory = (TextView) finder.castView(view, R.id.btn_history, "field 'btnHistory'");
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.btnHistory = null;
  }
}
