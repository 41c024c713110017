/*
 * Binds MainActivity's radio group and four buttons by id, and clears them later. The one-argument
 * constructor searches the window's decor view. unbind nulls the fields and throws on a second
 * call, because the first call clears target.
 */
package com.dormenix.shoplittlecat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormenix.shoplittlecat.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run; that null is what marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.mainMenu = Utils.findRequiredViewAsType(source, R.id.main_menu, "field 'mainMenu'", RadioGroup.class);
    target.receptionBtn = Utils.findRequiredViewAsType(source, R.id.reception_btn, "field 'receptionBtn'", RadioButton.class);
    target.schoolBtn = Utils.findRequiredViewAsType(source, R.id.school_btn, "field 'schoolBtn'", RadioButton.class);
    target.kqBtn = Utils.findRequiredViewAsType(source, R.id.kq_btn, "field 'kqBtn'", RadioButton.class);
    target.mineBtn = Utils.findRequiredViewAsType(source, R.id.mine_btn, "field 'mineBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainMenu = null;
    target.receptionBtn = null;
    target.schoolBtn = null;
    target.kqBtn = null;
    target.mineBtn = null;
  }
}
