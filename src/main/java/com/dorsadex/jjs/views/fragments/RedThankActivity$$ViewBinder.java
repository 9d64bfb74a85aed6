/*
 * Wires RedThankActivity's eight annotated view fields (title bar, frame, and the name,
 * description and amount texts) to views in its layout. bind finds each required id in source and
 * casts it to the field's type before assigning it. unbind nulls the same eight fields.
 */
package com.dorsadex.jjs.views.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

public class RedThankActivity$$ViewBinder<T extends RedThankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order, and a missing id throws at findRequiredView and leaves the
   * later fields unset. The layout behind this activity has to provide all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    target.ivBasetitleLeftimg = finder.castView(view, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    target.tvBasetitleCetener = finder.castView(view, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = finder.castView(view, R.id.fl, "field 'fl'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.red_money, "field 'redMoney'");
    target.redMoney = finder.castView(view, R.id.red_money, "field 'redMoney'");
    view = finder.findRequiredView(source, R.id.tv_desc2, "field 'tvDesc2'");
    target.tvDesc2 = finder.castView(view, R.id.tv_desc2, "field 'tvDesc2'");
    view = finder.findRequiredView(source, R.id.my_send_red, "field 'mySendRed'");
    target.mySendRed = finder.castView(view, R.id.my_send_red, "field 'mySendRed'");
  }

  /**
   * Mirrors bind field for field. After this, onClick still works because it reads only the view
   * id, but any code reading these fields sees null.
   */
  @Override public void unbind(T target) {
    target.ivBasetitleLeftimg = null;
    target.tvBasetitleCetener = null;
    target.fl = null;
    target.userName = null;
    target.tvDesc = null;
    target.redMoney = null;
    target.tvDesc2 = null;
    target.mySendRed = null;
  }
}
