/*
 * Binds the six header, list and refresh-layout fields of SelectAddresssListAct to views found by
 * id in the given root view, and clears them again in unbind. It sets no listeners, because the
 * activity wires its own click and refresh handlers after binding. Each lookup fails at once if
 * its id is missing or the view has a different type, so the layout must hold all six ids.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import goods.yuzhong.cn.yuzhong.R;

import liufan.dev.view.common.refreshview.ExSwipeRefreshLayout;

public class SelectAddresssListAct_ViewBinding<T extends SelectAddresssListAct> implements Unbinder {
  protected T target;

  @UiThread
  public SelectAddresssListAct_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the view is missing or of the
    // wrong class.
    target.headerLeftImage = Utils.findRequiredViewAsType(source, R.id.header_left_image, "field 'headerLeftImage'", LinearLayout.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightText1 = Utils.findRequiredViewAsType(source, R.id.header_right_text1, "field 'headerRightText1'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ExSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftImage = null;
    target.headerText = null;
    target.headerRightText = null;
    target.headerRightText1 = null;
    target.list = null;
    target.refreshLayout = null;

    // Dropping the target ends this binder's hold on the activity.
    this.target = null;
  }
}
