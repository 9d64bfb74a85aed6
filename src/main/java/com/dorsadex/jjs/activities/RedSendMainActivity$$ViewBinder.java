/*
 * Connects the views of the main red-envelope screen to the activity's fields, and clears them
 * afterwards. bind resolves nine ids in order and stores each view on the target, cast to its
 * field's declared type. unbind nulls those nine fields.
 */
package com.dorsadex.jjs.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

public class RedSendMainActivity$$ViewBinder<T extends RedSendMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If any id is absent or has the wrong type, findRequiredView or castView throws and the
   * remaining fields are not bound. The quoted text names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    target.ivBasetitleLeftimg = finder.castView(view, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    target.tvBasetitleCetener = finder.castView(view, R.id.tv_basetitle_cetener, "field 'tvBasetitleCetener'");
    view = finder.findRequiredView(source, R.id.my_red_recode, "field 'myRedRecode'");
    target.myRedRecode = finder.castView(view, R.id.my_red_recode, "field 'myRedRecode'");
    view = finder.findRequiredView(source, R.id.tv_desc2, "field 'tvDesc2'");
    target.tvDesc2 = finder.castView(view, R.id.tv_desc2, "field 'tvDesc2'");
    view = finder.findRequiredView(source, R.id.tv_desc1, "field 'tvDesc1'");
    target.tvDesc1 = finder.castView(view, R.id.tv_desc1, "field 'tvDesc1'");
    view = finder.findRequiredView(source, R.id.tv_desc3, "field 'tvDesc3'");
    target.tvDesc3 = finder.castView(view, R.id.tv_desc3, "field 'tvDesc3'");
    // red_layout must be a RelativeLayout, and both buttons must be Buttons, to match the target's
    // field types.
    view = finder.findRequiredView(source, R.id.red_layout, "field 'redLayout'");
    target.redLayout = finder.castView(view, R.id.red_layout, "field 'redLayout'");
    view = finder.findRequiredView(source, R.id.send_red_btn, "field 'sendRedBtn'");
    target.sendRedBtn = finder.castView(view, R.id.send_red_btn, "field 'sendRedBtn'");
    view = finder.findRequiredView(source, R.id.red_group_btn, "field 'redGroupBtn'");
    target.redGroupBtn = finder.castView(view, R.id.red_group_btn, "field 'redGroupBtn'");
  }

  /**
   * Releases every reference that bind created.
   */
  @Override public void unbind(T target) {
    target.ivBasetitleLeftimg = null;
    target.tvBasetitleCetener = null;
    target.myRedRecode = null;
    target.tvDesc2 = null;
    target.tvDesc1 = null;
    target.tvDesc3 = null;
    target.redLayout = null;
    target.sendRedBtn = null;
    target.redGroupBtn = null;
  }
}
