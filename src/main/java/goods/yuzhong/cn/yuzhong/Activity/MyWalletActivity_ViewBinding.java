/*
 * Binds the wallet screen's views from a root view onto the fields of a MyWalletActivity, and
 * routes six of them to the activity's single onClick. The constructor looks up each view by id
 * through ButterKnife's Utils, which fails with the given description if a required view is
 * missing or has the wrong type, and casts it to the field's type. Each clickable view is also
 * kept in a private field so that unbind can detach its listener. unbind must be called at most
 * once after the constructor; a second call throws.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import goods.yuzhong.cn.yuzhong.R;

/**
 * The type parameter lets a subclass of MyWalletActivity be bound through the same fields.
 */
public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * These six fields each keep one view that received a click listener, so unbind can clear that
   * listener later.
   */
  private View view2131559086;

  private View view2131559088;

  private View view2131558638;

  private View view2131558639;

  private View view2131558640;

  private View view2131558641;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup because the same View is both cast into the
    // target's field and stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.header_left_image, "field 'headerLeftImage' and method 'onClick'");
    target.headerLeftImage = Utils.castView(view, R.id.header_left_image, "field 'headerLeftImage'", LinearLayout.class);
    view2131559086 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one; every clickable view here calls the same target.onClick, which tells them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast; no reference to them is kept
    // here, so unbind just nulls the target's field.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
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
    target.totalMoneyMoney = Utils.findRequiredViewAsType(source, R.id.total_money_money, "field 'totalMoneyMoney'", TextView.class);
    target.dongjieMoney = Utils.findRequiredViewAsType(source, R.id.dongjie_money, "field 'dongjieMoney'", TextView.class);
    target.keyongMoney = Utils.findRequiredViewAsType(source, R.id.keyong_money, "field 'keyongMoney'", TextView.class);
    target.shouruMoney = Utils.findRequiredViewAsType(source, R.id.shouru_money, "field 'shouruMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_chongzhi, "field 'rlChongzhi' and method 'onClick'");
    target.rlChongzhi = Utils.castView(view, R.id.rl_chongzhi, "field 'rlChongzhi'", RelativeLayout.class);
    view2131558638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tixian, "field 'rlTixian' and method 'onClick'");
    target.rlTixian = Utils.castView(view, R.id.rl_tixian, "field 'rlTixian'", RelativeLayout.class);
    view2131558639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhuanru, "field 'rlZhuanru' and method 'onClick'");
    target.rlZhuanru = Utils.castView(view, R.id.rl_zhuanru, "field 'rlZhuanru'", RelativeLayout.class);
    view2131558640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank, "field 'rlBank' and method 'onClick'");
    target.rlBank = Utils.castView(view, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
    view2131558641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so reaching here with null means the bindings were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references into the view tree.
    target.headerLeftImage = null;
    target.headerText = null;
    target.search = null;
    target.headerRightText = null;
    target.headerRightText1 = null;
    target.totalMoneyMoney = null;
    target.dongjieMoney = null;
    target.keyongMoney = null;
    target.shouruMoney = null;
    target.rlChongzhi = null;
    target.rlTixian = null;
    target.rlZhuanru = null;
    target.rlBank = null;

    // Listeners are removed before the stored references are dropped, so a kept view can no longer
    // call onClick on an unbound target.
    view2131559086.setOnClickListener(null);
    view2131559086 = null;
    view2131559088.setOnClickListener(null);
    view2131559088 = null;
    view2131558638.setOnClickListener(null);
    view2131558638 = null;
    view2131558639.setOnClickListener(null);
    view2131558639 = null;
    view2131558640.setOnClickListener(null);
    view2131558640 = null;
    view2131558641.setOnClickListener(null);
    view2131558641 = null;

    // Marks this binding as cleared for the guard above.
    this.target = null;
  }
}
