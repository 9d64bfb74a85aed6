/*
 * Binds the view fields of RedInvestGroupChat to views in its layout by resource id, and clears
 * them again. bind finds each of the seven required views through the Finder, which throws when an
 * id is absent, and casts it to the field's declared type. unbind nulls the same seven fields.
 */
package com.dorsadex.jjs.views.fragments;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

/**
 * Typed on the activity or a subclass, so only fields declared on RedInvestGroupChat are touched.
 */
public class RedInvestGroupChat$$ViewBinder<T extends RedInvestGroupChat> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity itself here, because the activity calls ButterKnife.bind(this) after
   * setContentView.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivBasetitleLeftimg = finder.castView(finder.findRequiredView(source, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'"), R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    target.tvBasetitleCetener = finder.castView(finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'"), R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    target.titleArrow = finder.castView(finder.findRequiredView(source, R.id.title_arrow, "field 'titleArrow'"), R.id.title_arrow, "field 'titleArrow'");
    target.ivBasetitleFunleftimg = finder.castView(finder.findRequiredView(source, R.id.iv_basetitle_funleftimg, "field 'ivBasetitleFunleftimg'"), R.id.iv_basetitle_funleftimg, "field 'ivBasetitleFunleftimg'");
    target.ivBasetitleFunlefttext = finder.castView(finder.findRequiredView(source, R.id.iv_basetitle_funlefttext, "field 'ivBasetitleFunlefttext'"), R.id.iv_basetitle_funlefttext, "field 'ivBasetitleFunlefttext'");
    target.ivBasetitleRightimg = finder.castView(finder.findRequiredView(source, R.id.iv_basetitle_rightimg, "field 'ivBasetitleRightimg'"), R.id.iv_basetitle_rightimg, "field 'ivBasetitleRightimg'");
    target.hbBtn = finder.castView(finder.findRequiredView(source, R.id.hb_btn, "field 'hbBtn'"), R.id.hb_btn, "field 'hbBtn'");
  }

  /**
   * Clears every field that bind set. After this the activity's view references are null.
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
