/*
 * Finds the driver section's two layouts and four text views by id in the given root view, stores
 * them in the SendGoodsActivity fields, and sets them back to null in unbind. No click handlers
 * are attached here. A missing id or a view of another type makes the constructor fail, and unbind
 * can run only once.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import goods.yuzhong.cn.yuzhong.R;

public class SendGoodsActivity_ViewBinding<T extends SendGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SendGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted string is used only in the error message when the lookup fails.
    target.rlDriverInfo = Utils.findRequiredViewAsType(source, R.id.rl_driver_info, "field 'rlDriverInfo'", RelativeLayout.class);
    target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", TextView.class);
    target.carnum = Utils.findRequiredViewAsType(source, R.id.carnum, "field 'carnum'", TextView.class);
    target.driverPhone = Utils.findRequiredViewAsType(source, R.id.driver_phone, "field 'driverPhone'", TextView.class);
    target.driverState = Utils.findRequiredViewAsType(source, R.id.driver_state, "field 'driverState'", TextView.class);
    target.rlDriverxinxi = Utils.findRequiredViewAsType(source, R.id.rl_driverxinxi, "field 'rlDriverxinxi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeated calls are rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlDriverInfo = null;
    target.driverInfo = null;
    target.carnum = null;
    target.driverPhone = null;
    target.driverState = null;
    target.rlDriverxinxi = null;

    this.target = null;
  }
}
