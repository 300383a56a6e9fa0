/*
 * Binds JifenZhuanRu's nine view fields from a source view. It gives the header-left view and the
 * submit button debounced click listeners, and both forward to target.onClick, which tells them
 * apart by view id. Each lookup goes through Utils by resource id, so a missing id or a view of
 * the wrong type fails while the binding is built. unbind nulls every field, removes both
 * listeners and clears the target.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import goods.yuzhong.cn.yuzhong.R;

public class JifenZhuanRu_ViewBinding<T extends JifenZhuanRu> implements Unbinder {
  protected T target;

  /**
   * The header-left view is kept so that unbind can remove its click listener.
   */
  private View view2131559086;

  /**
   * The submit button view is kept so that unbind can remove its click listener.
   */
  private View view2131558928;

  @UiThread
  public JifenZhuanRu_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_left_image, "field 'headerLeftImage' and method 'onClick'");
    target.headerLeftImage = Utils.castView(view, R.id.header_left_image, "field 'headerLeftImage'", LinearLayout.class);
    view2131559086 = view;
    // The debouncing listener ignores a rapid second tap, so one tap on back or submit produces a
    // single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightText1 = Utils.findRequiredViewAsType(source, R.id.header_right_text1, "field 'headerRightText1'", LinearLayout.class);
    target.zhuanruShuoming = Utils.findRequiredViewAsType(source, R.id.zhuanru_shuoming, "field 'zhuanruShuoming'", TextView.class);
    target.zhuanruJifen = Utils.findRequiredViewAsType(source, R.id.zhuanru_jifen, "field 'zhuanruJifen'", EditText.class);
    target.shijiJifen = Utils.findRequiredViewAsType(source, R.id.shiji_jifen, "field 'shijiJifen'", TextView.class);
    // The button is fetched uncast first, because the raw view is needed both for the field and
    // for attaching the submit listener.
    view = Utils.findRequiredView(source, R.id.zhuanru_btn, "field 'zhuanruBtn' and method 'onClick'");
    target.zhuanruBtn = Utils.castView(view, R.id.zhuanru_btn, "field 'zhuanruBtn'", TextView.class);
    view2131558928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftImage = null;
    target.headerText = null;
    target.headerRightText = null;
    target.headerRightText1 = null;
    target.zhuanruShuoming = null;
    target.zhuanruJifen = null;
    target.shijiJifen = null;
    target.zhuanruBtn = null;
    target.remark = null;

    // The listeners are removed from the stored views, because the target fields holding those
    // same views were already nulled above.
    view2131559086.setOnClickListener(null);
    view2131559086 = null;
    view2131558928.setOnClickListener(null);
    view2131558928 = null;

    this.target = null;
  }
}
