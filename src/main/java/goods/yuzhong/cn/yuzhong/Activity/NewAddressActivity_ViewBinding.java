/*
 * Connects NewAddressActivity to its layout. The constructor looks up each view by id in the
 * source view and stores it in a field of the target. It also attaches click listeners that all
 * forward to the single target.onClick(View). The private view fields keep a reference to each
 * view that got a listener, so unbind can detach exactly those. The constructor must run after the
 * layout is in place, and unbind may run once afterwards; a second call throws.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import goods.yuzhong.cn.yuzhong.R;

public class NewAddressActivity_ViewBinding<T extends NewAddressActivity> implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which also marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Each of these nine fields holds a view that was given a click listener in the constructor,
   * kept only so unbind can remove that listener and drop the reference.
   */
  private View view2131559086;

  private View view2131559088;

  private View view2131558704;

  private View view2131558709;

  private View view2131558700;

  private View view2131558702;

  private View view2131558703;

  private View view2131558705;

  private View view2131558714;

  @UiThread
  public NewAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are both stored and clickable are looked up once, cast for the field, then given
    // a listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.header_left_image, "field 'headerLeftImage' and method 'onClick'");
    target.headerLeftImage = Utils.castView(view, R.id.header_left_image, "field 'headerLeftImage'", LinearLayout.class);
    view2131559086 = view;
    // The debouncing listener ignores further taps until it re-enables itself on the next pass of
    // the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_text1, "field 'headerRightText1' and method 'onClick'");
    target.headerRightText1 = Utils.castView(view, R.id.header_right_text1, "field 'headerRightText1'", LinearLayout.class);
    view2131559088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressLeft = Utils.findRequiredViewAsType(source, R.id.address_left, "field 'addressLeft'", TextView.class);
    target.addressCompanyName = Utils.findRequiredViewAsType(source, R.id.address_company_name, "field 'addressCompanyName'", EditText.class);
    target.addressUsernameLeft = Utils.findRequiredViewAsType(source, R.id.address_username_left, "field 'addressUsernameLeft'", TextView.class);
    target.addressUsername = Utils.findRequiredViewAsType(source, R.id.address_username, "field 'addressUsername'", EditText.class);
    target.addressPhoneNum = Utils.findRequiredViewAsType(source, R.id.address_phoneNum, "field 'addressPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_detail, "field 'addressDetail' and method 'onClick'");
    target.addressDetail = Utils.castView(view, R.id.address_detail, "field 'addressDetail'", TextView.class);
    view2131558704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressArea = Utils.findRequiredViewAsType(source, R.id.address_area, "field 'addressArea'", TextView.class);
    target.addressYanzhengma = Utils.findRequiredViewAsType(source, R.id.address_yanzhengma, "field 'addressYanzhengma'", EditText.class);
    // This one stays a plain View, since no widget class is requested.
    target.viewYanzhengma = Utils.findRequiredView(source, R.id.view_yanzhengma, "field 'viewYanzhengma'");
    view = Utils.findRequiredView(source, R.id.address_fasong, "field 'addressFasong' and method 'onClick'");
    target.addressFasong = Utils.castView(view, R.id.address_fasong, "field 'addressFasong'", TextView.class);
    view2131558709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view2131558700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llYanzhengma = Utils.findRequiredViewAsType(source, R.id.ll_yanzhengma, "field 'llYanzhengma'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.floorInfo = Utils.findRequiredViewAsType(source, R.id.floor_info, "field 'floorInfo'", EditText.class);
    // The phone, detail row, map and submit views get a listener but no field; like every view
    // here they reach the same onClick, which can only tell them apart by the id of the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.phone, "method 'onClick'");
    view2131558702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_detail_relative, "method 'onClick'");
    view2131558703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_map, "method 'onClick'");
    view2131558705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    view2131558714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time lands here, because the first call nulls this.target at the
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding the views after unbinding.
    target.headerLeftImage = null;
    target.headerText = null;
    target.headerRightText = null;
    target.headerRightText1 = null;
    target.addressLeft = null;
    target.addressCompanyName = null;
    target.addressUsernameLeft = null;
    target.addressUsername = null;
    target.addressPhoneNum = null;
    target.addressDetail = null;
    target.addressArea = null;
    target.addressYanzhengma = null;
    target.viewYanzhengma = null;
    target.addressFasong = null;
    target.llAddress = null;
    target.llYanzhengma = null;
    target.checkBox = null;
    target.floorInfo = null;

    // Listeners are removed before the references are dropped; each view below is one that got a
    // listener in the constructor.
    view2131559086.setOnClickListener(null);
    view2131559086 = null;
    view2131559088.setOnClickListener(null);
    view2131559088 = null;
    view2131558704.setOnClickListener(null);
    view2131558704 = null;
    view2131558709.setOnClickListener(null);
    view2131558709 = null;
    view2131558700.setOnClickListener(null);
    view2131558700 = null;
    view2131558702.setOnClickListener(null);
    view2131558702 = null;
    view2131558703.setOnClickListener(null);
    view2131558703 = null;
    view2131558705.setOnClickListener(null);
    view2131558705 = null;
    view2131558714.setOnClickListener(null);
    view2131558714 = null;

    this.target = null;
  }
}
