/*
 * Binds the five view fields of TeamTaskAdapter.NormalViewHolder to views in a task row and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor reaches bind, so the fields
 * are set before onBindViewHolder uses them.
 */
package com.dorsadex.jjs.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

public class TeamTaskAdapter$NormalViewHolder$$ViewBinder<T extends TeamTaskAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the row, and castView checks the view's type.
   * The quoted field name is only there to name the field in those failures.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btn_get, "field 'btnGet'");
    target.btnGet = (TextView) finder.castView(view, R.id.btn_get, "field 'btnGet'");
    view = finder.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.topDivider = (ImageView) finder.castView(view, R.id.top_divider, "field 'topDivider'");
  }

  /**
   * Nulls every field so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnGet = null;
    target.topDivider = null;
  }
}
