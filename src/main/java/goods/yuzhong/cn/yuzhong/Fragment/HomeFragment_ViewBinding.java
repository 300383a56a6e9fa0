/*
 * Butter Knife view binding for HomeFragment. The constructor finds nine views in the source view
 * and assigns them to the fragment's fields. It then wires six clickable views to four fragment
 * methods through debouncing click listeners: both start-address buttons call onBtnStartAddress,
 * and both end-address buttons call onBtnEndAddress. unbind undoes all of this by nulling the
 * fields and detaching the listeners, and it can succeed only once.
 */
package goods.yuzhong.cn.yuzhong.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import goods.yuzhong.cn.yuzhong.R;

/**
 * Keeps the target and every clicked view, so unbind can clear the fields and detach each
 * listener.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can remove its listener.
   */
  private View view2131558882;

  private View view2131558884;

  private View view2131558885;

  private View view2131558887;

  private View view2131558893;

  private View view2131558894;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerCarType, "field 'viewPager'", ViewPager.class);
    target.txtStartAddress = Utils.findRequiredViewAsType(source, R.id.txtStartAddress, "field 'txtStartAddress'", TextView.class);
    target.txtEndAddress = Utils.findRequiredViewAsType(source, R.id.txtEndAddress, "field 'txtEndAddress'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.cbSendType, "field 'radioGroup'", RadioGroup.class);
    target.cbDistance = Utils.findRequiredViewAsType(source, R.id.cbDistance, "field 'cbDistance'", RadioButton.class);
    target.cbPoint = Utils.findRequiredViewAsType(source, R.id.cbPoint, "field 'cbPoint'", RadioButton.class);
    target.txtAmountPrices = Utils.findRequiredViewAsType(source, R.id.txtAmountPrices, "field 'txtAmountPrices'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnStartAddress, "method 'onBtnStartAddress'");
    view2131558882 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnStartAddress(p0);
      }
    });
    // The location button routes to the same handler as the address button above, so the fragment
    // method has to work for either view passed as p0.
    view = Utils.findRequiredView(source, R.id.btnStartAddress_location, "method 'onBtnStartAddress'");
    view2131558884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnStartAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEndAddress, "method 'onBtnEndAddress'");
    view2131558885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEndAddress(p0);
      }
    });
    // Like the start pair, both end-address views share onBtnEndAddress.
    view = Utils.findRequiredView(source, R.id.btnEndAddress_location, "method 'onBtnEndAddress'");
    view2131558887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEndAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNow, "method 'setOnNow'");
    view2131558893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnNow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrderTime, "method 'setOnOrderTime'");
    view2131558894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnOrderTime(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tab = null;
    target.viewPager = null;
    target.txtStartAddress = null;
    target.txtEndAddress = null;
    target.radioGroup = null;
    target.cbDistance = null;
    target.cbPoint = null;
    target.txtAmountPrices = null;
    target.txtDistance = null;

    // Removing the listeners drops the references to target they hold, so the views no longer keep
    // the fragment reachable.
    view2131558882.setOnClickListener(null);
    view2131558882 = null;
    view2131558884.setOnClickListener(null);
    view2131558884 = null;
    view2131558885.setOnClickListener(null);
    view2131558885 = null;
    view2131558887.setOnClickListener(null);
    view2131558887 = null;
    view2131558893.setOnClickListener(null);
    view2131558893 = null;
    view2131558894.setOnClickListener(null);
    view2131558894 = null;

    // Cleared last, after all fields and listeners are released. It is also the marker that the
    // check above uses to refuse a second unbind.
    this.target = null;
  }
}
