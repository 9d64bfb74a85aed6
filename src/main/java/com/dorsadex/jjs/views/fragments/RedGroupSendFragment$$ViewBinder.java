/*
 * Binds the view fields of RedGroupSendFragment to views in an inflated layout by resource id, and
 * clears them again. bind looks up each of the eighteen required views through the Finder and
 * casts it to the field's declared type. unbind sets the same eighteen fields back to null. After
 * unbind, the fragment's view references hold nothing until the next bind.
 */
package com.dorsadex.jjs.views.fragments;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

/**
 * The generic bound lets one binder serve RedGroupSendFragment and any subclass, since it only
 * touches fields that class declares.
 */
public class RedGroupSendFragment$$ViewBinder<T extends RedGroupSendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the layout has no view with the id, and the quoted field name
   * appears in that error. castView then fails if the view's class does not match the field's
   * type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivBasetitleLeftimg = finder.castView(finder.findRequiredView(source, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'"), R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    target.tvBasetitleCetener = finder.castView(finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'"), R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.tvNumber = finder.castView(finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
    // The field name does not follow the id here: sendNumber is filled from ed_number. Renaming
    // either side needs the binder and the fragment's @Bind annotation to stay in step.
    target.sendNumber = finder.castView(finder.findRequiredView(source, R.id.ed_number, "field 'sendNumber'"), R.id.ed_number, "field 'sendNumber'");
    target.tvNumber2 = finder.castView(finder.findRequiredView(source, R.id.tv_number2, "field 'tvNumber2'"), R.id.tv_number2, "field 'tvNumber2'");
    target.rl2 = finder.castView(finder.findRequiredView(source, R.id.rl2, "field 'rl2'"), R.id.rl2, "field 'rl2'");
    target.tvTotal = finder.castView(finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'"), R.id.tv_total, "field 'tvTotal'");
    target.edMoney = finder.castView(finder.findRequiredView(source, R.id.ed_money, "field 'edMoney'"), R.id.ed_money, "field 'edMoney'");
    target.tvYuan = finder.castView(finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'"), R.id.tv_yuan, "field 'tvYuan'");
    target.redDesc2 = finder.castView(finder.findRequiredView(source, R.id.red_desc2, "field 'redDesc2'"), R.id.red_desc2, "field 'redDesc2'");
    // The field is spelled redDecs1 but is bound to red_desc1. The fragment uses the field under
    // that spelling.
    target.redDecs1 = finder.castView(finder.findRequiredView(source, R.id.red_desc1, "field 'redDecs1'"), R.id.red_desc1, "field 'redDecs1'");
    target.ll1 = finder.castView(finder.findRequiredView(source, R.id.ll1, "field 'll1'"), R.id.ll1, "field 'll1'");
    target.rl4 = finder.castView(finder.findRequiredView(source, R.id.rl4, "field 'rl4'"), R.id.rl4, "field 'rl4'");
    target.redMoney = finder.castView(finder.findRequiredView(source, R.id.red_money, "field 'redMoney'"), R.id.red_money, "field 'redMoney'");
    target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    target.sendBt = finder.castView(finder.findRequiredView(source, R.id.send_bt, "field 'sendBt'"), R.id.send_bt, "field 'sendBt'");
    target.pingIcon = finder.castView(finder.findRequiredView(source, R.id.ping_icon, "field 'pingIcon'"), R.id.ping_icon, "field 'pingIcon'");
  }

  /**
   * Clears every field that bind set, in the same order. Code that reads these fields after unbind
   * sees null.
   */
  @Override public void unbind(T target) {
    target.ivBasetitleLeftimg = null;
    target.tvBasetitleCetener = null;
    target.tvDesc = null;
    target.tvNumber = null;
    target.sendNumber = null;
    target.tvNumber2 = null;
    target.rl2 = null;
    target.tvTotal = null;
    target.edMoney = null;
    target.tvYuan = null;
    target.redDesc2 = null;
    target.redDecs1 = null;
    target.ll1 = null;
    target.rl4 = null;
    target.redMoney = null;
    target.ll = null;
    target.sendBt = null;
    target.pingIcon = null;
  }
}
