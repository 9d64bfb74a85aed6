/*
 * Attaches RedEnvelopeFragment's twelve view fields to their views and detaches them again. bind
 * looks up each id in source through the ButterKnife finder, casts the view to the field's type
 * and assigns it to the target. unbind sets the same twelve fields back to null. ButterKnife.bind
 * and ButterKnife.unbind, called in the fragment's onCreateView and onDestroyView, lead to these
 * two methods.
 */
package com.dorsadex.jjs.views.fragments;

import android.view.View;

import com.dorsadex.jjs.R;

public class RedEnvelopeFragment$$ViewBinder<T extends com.dorsadex.jjs.views.fragments.RedEnvelopeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is absent from source, the finder throws with the quoted
    // field description in its message instead of leaving the field null. The local view is reused
    // for every lookup.
    view = finder.findRequiredView(source, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    target.ivBasetitleLeftimg = finder.castView(view, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    target.tvBasetitleCetener = finder.castView(view, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.single_money, "field 'singleMoney'");
    target.singleMoney = finder.castView(view, R.id.single_money, "field 'singleMoney'");
    view = finder.findRequiredView(source, R.id.ed_money, "field 'edMoney'");
    target.edMoney = finder.castView(view, R.id.ed_money, "field 'edMoney'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
    target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.jjb_icon, "field 'jjbIcon'");
    target.jjbIcon = finder.castView(view, R.id.jjb_icon, "field 'jjbIcon'");
    view = finder.findRequiredView(source, R.id.red_money, "field 'redMoney'");
    target.redMoney = finder.castView(view, R.id.red_money, "field 'redMoney'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.send_bt, "field 'sendBt'");
    target.sendBt = finder.castView(view, R.id.send_bt, "field 'sendBt'");
  }

  /**
   * Clearing the fields after the view is destroyed stops the fragment from holding views it no
   * longer shows; reading them afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.ivBasetitleLeftimg = null;
    target.tvBasetitleCetener = null;
    target.titleLayout = null;
    target.tvDesc = null;
    target.singleMoney = null;
    target.edMoney = null;
    target.tvYuan = null;
    target.rl2 = null;
    target.jjbIcon = null;
    target.redMoney = null;
    target.ll = null;
    target.sendBt = null;
  }
}
