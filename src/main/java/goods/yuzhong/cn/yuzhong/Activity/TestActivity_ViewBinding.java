/*
 * Binds TestActivity's companyName and License fields to the views with those ids under the source
 * view, failing if either is absent. unbind clears both fields and drops the target.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import goods.yuzhong.cn.yuzhong.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", LinearLayout.class);
    target.License = Utils.findRequiredViewAsType(source, R.id.License, "field 'License'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.companyName = null;
    target.License = null;

    this.target = null;
  }
}
