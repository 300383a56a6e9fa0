/*
 * Binds the views of a JIfenToRecord screen into its fields from a source view. It also gives the
 * left header view a debounced click listener that calls target.onClick. Each lookup goes through
 * Utils by resource id, so a missing id or a view of the wrong type fails while the binding is
 * built. unbind reverses every step: it nulls each field, removes the listener and drops the
 * target.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import goods.yuzhong.cn.yuzhong.R;

import liufan.dev.view.common.refreshview.ExSwipeRefreshLayout;

public class JIfenToRecord_ViewBinding<T extends JIfenToRecord> implements Unbinder {
  protected T target;

  /**
   * The header-left view is kept here so that unbind can remove the click listener from the same
   * view it was set on.
   */
  private View view2131559086;

  @UiThread
  public JIfenToRecord_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The raw view is fetched first and cast afterwards, because the uncast view is also needed to
    // store it and to attach the listener.
    view = Utils.findRequiredView(source, R.id.header_left_image, "field 'headerLeftImage' and method 'onClick'");
    target.headerLeftImage = Utils.castView(view, R.id.header_left_image, "field 'headerLeftImage'", LinearLayout.class);
    view2131559086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightText1 = Utils.findRequiredViewAsType(source, R.id.header_right_text1, "field 'headerRightText1'", LinearLayout.class);
    // This lookup uses the platform id android.R.id.list rather than an app id, so the layout has
    // to declare its ListView with that id.
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ExSwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling unbind a second time throws here instead
    // of failing later on a null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftImage = null;
    target.headerText = null;
    target.headerRightText = null;
    target.headerRightText1 = null;
    target.list = null;
    target.refreshLayout = null;

    view2131559086.setOnClickListener(null);
    view2131559086 = null;

    this.target = null;
  }
}
