/*
 * Connects the views of the group-chat screen to the activity's fields, and later clears them.
 * bind looks up each of seven ids in the given source in a fixed order and stores the view on the
 * target, cast to the field's declared type. unbind sets the same seven fields back to null.
 */
package com.dorsadex.jjs.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

public class RedInvestGroupChat$$ViewBinder<T extends RedInvestGroupChat> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, so a layout missing any of these views stops
   * binding at that id. The quoted string only names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    target.ivBasetitleLeftimg = finder.castView(view, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    target.tvBasetitleCetener = finder.castView(view, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    view = finder.findRequiredView(source, R.id.title_arrow, "field 'titleArrow'");
    target.titleArrow = finder.castView(view, R.id.title_arrow, "field 'titleArrow'");
    view = finder.findRequiredView(source, R.id.iv_basetitle_funleftimg, "field 'ivBasetitleFunleftimg'");
    target.ivBasetitleFunleftimg = finder.castView(view, R.id.iv_basetitle_funleftimg, "field 'ivBasetitleFunleftimg'");
    view = finder.findRequiredView(source, R.id.iv_basetitle_funlefttext, "field 'ivBasetitleFunlefttext'");
    target.ivBasetitleFunlefttext = finder.castView(view, R.id.iv_basetitle_funlefttext, "field 'ivBasetitleFunlefttext'");
    view = finder.findRequiredView(source, R.id.iv_basetitle_rightimg, "field 'ivBasetitleRightimg'");
    target.ivBasetitleRightimg = finder.castView(view, R.id.iv_basetitle_rightimg, "field 'ivBasetitleRightimg'");
    view = finder.findRequiredView(source, R.id.hb_btn, "field 'hbBtn'");
    target.hbBtn = finder.castView(view, R.id.hb_btn, "field 'hbBtn'");
  }

  /**
   * Drops every reference that bind set, so the target no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.ivBasetitleLeftimg = null;
    target.tvBasetitleCetener = null;
    target.titleArrow = null;
    target.ivBasetitleFunleftimg = null;
    target.ivBasetitleFunlefttext = null;
    target.ivBasetitleRightimg = null;
    target.hbBtn = null;
  }
}
