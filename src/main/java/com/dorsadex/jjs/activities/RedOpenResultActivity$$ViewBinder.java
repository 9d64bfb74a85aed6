/*
 * Connects the views of the red-envelope result screen to the activity's fields, and clears them
 * later. bind resolves seventeen ids from the source in order and stores each view on the target,
 * cast to its field's declared type. unbind nulls the same seventeen fields.
 */
package com.dorsadex.jjs.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorsadex.jjs.R;

public class RedOpenResultActivity$$ViewBinder<T extends RedOpenResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if any id is missing from the layout, findRequiredView throws and
   * the fields after it stay unset. The quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_basetitle_leftimg, "field 'ivBasetitleLeftimg'");
    // castView throws if the found view is not assignable to the field's type, for example if
    // iv_basetitle_leftimg were not an ImageView.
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
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
    target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
    view = finder.findRequiredView(source, R.id.tv_desc1, "field 'tvDesc1'");
    target.tvDesc1 = finder.castView(view, R.id.tv_desc1, "field 'tvDesc1'");
    view = finder.findRequiredView(source, R.id.divide1, "field 'divide1'");
    target.divide1 = finder.castView(view, R.id.divide1, "field 'divide1'");
    view = finder.findRequiredView(source, R.id.my_thank_red, "field 'myThankRed'");
    target.myThankRed = finder.castView(view, R.id.my_thank_red, "field 'myThankRed'");
    view = finder.findRequiredView(source, R.id.my_send_red, "field 'mySendRed'");
    target.mySendRed = finder.castView(view, R.id.my_send_red, "field 'mySendRed'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    // btn_send is bound into a TextView field, so any TextView subclass in the layout satisfies
    // the cast.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.container_input, "field 'containerInput'");
    target.containerInput = finder.castView(view, R.id.container_input, "field 'containerInput'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    // The field name here uses an underscore, and the error text matches that spelling.
    view = finder.findRequiredView(source, R.id.thank_result, "field 'thank_result'");
    target.thank_result = finder.castView(view, R.id.thank_result, "field 'thank_result'");
  }

  /**
   * Clears every bound reference, so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBasetitleLeftimg = null;
    target.tvBasetitleCetener = null;
    target.fl = null;
    target.userName = null;
    target.tvDesc = null;
    target.redMoney = null;
    target.tvYuan = null;
    target.tvDesc1 = null;
    target.divide1 = null;
    target.myThankRed = null;
    target.mySendRed = null;
    target.etInput = null;
    target.btnSend = null;
    target.containerInput = null;
    target.content = null;
    target.rl = null;
    target.thank_result = null;
  }
}
