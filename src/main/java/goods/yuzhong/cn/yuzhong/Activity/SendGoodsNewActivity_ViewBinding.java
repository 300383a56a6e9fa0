/*
 * Binds the fields of SendGoodsNewActivity, such as the driver, sender, receiver, goods, payment
 * and remark sections, the submit and publish buttons and the spinners, to views found by id in a
 * root view. Seven of those views also get debounced click listeners that call back into the
 * activity: four call the shared onClick, and time, submit and publish each have their own
 * handler. Every clickable view is also kept in a private field so unbind can detach its listener.
 * unbind sets every bound field to null, then clears the seven listeners and the target, and a
 * second call throws.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.utils.mulitspinner.MultiSpinner;

import goods.yuzhong.cn.yuzhong.R;

public class SendGoodsNewActivity_ViewBinding<T extends SendGoodsNewActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the views that got listeners, apart from the activity's own fields, so unbind can
   * still reach them after it has set those fields to null.
   */
  private View rlDriverInfoView;
  private View timeView;
  private View fahuoPersonInfoView;
  private View shouhuoPersonView;
  private View rlGoodsInfoView;
  private View submitBtnView;
  private View publishBtnView;

  @UiThread
  public SendGoodsNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps here because the same view is needed both as a
    // field and as a listener host. The message names the field and the method for the error on a
    // missing view.
    view = Utils.findRequiredView(source, R.id.rl_driver_info, "field 'rlDriverInfo' and method 'onClick'");
    target.rlDriverInfo = Utils.castView(view, R.id.rl_driver_info, "field 'rlDriverInfo'", RelativeLayout.class);
    rlDriverInfoView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before its posted
    // re-enable step has run, so a fast double tap triggers doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // rlDriverInfo, fahuoPersonInfo, shouhuoPerson and rlGoodsInfo all share this handler, so
        // the activity's onClick must tell them apart by the clicked view, for example by id.
        target.onClick(p0);
      }
    });
    target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", TextView.class);
    target.carnum = Utils.findRequiredViewAsType(source, R.id.carnum, "field 'carnum'", TextView.class);
    target.driverPhone = Utils.findRequiredViewAsType(source, R.id.driver_phone, "field 'driverPhone'", TextView.class);
    target.driverState = Utils.findRequiredViewAsType(source, R.id.driver_state, "field 'driverState'", TextView.class);
    target.rlDriverxinxi = Utils.findRequiredViewAsType(source, R.id.rl_driverxinxi, "field 'rlDriverxinxi'", RelativeLayout.class);
    target.txtSendTime = Utils.findRequiredViewAsType(source, R.id.txtSendTime, "field 'txtSendTime'", TextView.class);
    // The time row goes to its own handler, setOnTimeClick, not to onClick.
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'setOnTimeClick'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", RelativeLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fahuo_person_info, "field 'fahuoPersonInfo' and method 'onClick'");
    target.fahuoPersonInfo = Utils.castView(view, R.id.fahuo_person_info, "field 'fahuoPersonInfo'", RelativeLayout.class);
    fahuoPersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fahuoInfo1 = Utils.findRequiredViewAsType(source, R.id.fahuo_info1, "field 'fahuoInfo1'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.rlFahuoren = Utils.findRequiredViewAsType(source, R.id.rl_fahuoren, "field 'rlFahuoren'", RelativeLayout.class);
    // shouhuoPersonInfo is only an image with no listener. Clicks for the receiver section are
    // taken by shouhuoPerson on the next lookup.
    target.shouhuoPersonInfo = Utils.findRequiredViewAsType(source, R.id.shouhuo_person_info, "field 'shouhuoPersonInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shouhuo_person, "field 'shouhuoPerson' and method 'onClick'");
    target.shouhuoPerson = Utils.castView(view, R.id.shouhuo_person, "field 'shouhuoPerson'", RelativeLayout.class);
    shouhuoPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shouhuoName = Utils.findRequiredViewAsType(source, R.id.shouhuo_name, "field 'shouhuoName'", TextView.class);
    target.shouhuoPhone = Utils.findRequiredViewAsType(source, R.id.shouhuo_phone, "field 'shouhuoPhone'", TextView.class);
    target.shouhuoAddress = Utils.findRequiredViewAsType(source, R.id.shouhuo_address, "field 'shouhuoAddress'", TextView.class);
    target.rlShouhuoren = Utils.findRequiredViewAsType(source, R.id.rl_shouhuoren, "field 'rlShouhuoren'", RelativeLayout.class);
    // The two payment views are bound as plain LinearLayouts with no handler, so any behaviour for
    // them is left to the activity.
    target.platform_payment_type = Utils.findRequiredViewAsType(source, R.id.platform_payment_type, "field 'platform_payment_type'", LinearLayout.class);
    target.payment_method = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'payment_method'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_goods_info, "field 'rlGoodsInfo' and method 'onClick'");
    target.rlGoodsInfo = Utils.castView(view, R.id.rl_goods_info, "field 'rlGoodsInfo'", RelativeLayout.class);
    rlGoodsInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsInfo = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goodsInfo'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.rlHuowuxinxi = Utils.findRequiredViewAsType(source, R.id.rl_huowuxinxi, "field 'rlHuowuxinxi'", RelativeLayout.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    // Submit and publish each call a separate method, so they are not sent through onClick.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onSubmitBtn'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onPublishBtn'");
    target.publishBtn = Utils.castView(view, R.id.publish_btn, "field 'publishBtn'", Button.class);
    publishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishBtn(p0);
      }
    });
    // The spinners and the multi-select spinner are bound without listeners, so selection handling
    // has to be set up by the activity after binding.
    target.spinner5 = Utils.findRequiredViewAsType(source, R.id.spinner5, "field 'spinner5'", Spinner.class);
    target.spinner6 = Utils.findRequiredViewAsType(source, R.id.spinner6, "field 'spinner6'", Spinner.class);
    target.spinner11 = Utils.findRequiredViewAsType(source, R.id.spinner11, "field 'spinner11'", Spinner.class);
    target.spinner12 = Utils.findRequiredViewAsType(source, R.id.spinner12, "field 'spinner12'", Spinner.class);
    target.multiSpinner = Utils.findRequiredViewAsType(source, R.id.mulSpinner, "field 'multiSpinner'", MultiSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields first leaves the activity with no view references. The listener views
    // are still reachable through the private fields.
    target.rlDriverInfo = null;
    target.driverInfo = null;
    target.carnum = null;
    target.driverPhone = null;
    target.driverState = null;
    target.rlDriverxinxi = null;
    target.txtSendTime = null;
    target.time = null;
    target.fahuoPersonInfo = null;
    target.fahuoInfo1 = null;
    target.phone = null;
    target.address = null;
    target.rlFahuoren = null;
    target.shouhuoPersonInfo = null;
    target.shouhuoPerson = null;
    target.shouhuoName = null;
    target.shouhuoPhone = null;
    target.shouhuoAddress = null;
    target.rlShouhuoren = null;
    target.platform_payment_type = null;
    target.payment_method = null;
    target.rlGoodsInfo = null;
    target.goodsInfo = null;
    target.weight = null;
    target.size = null;
    target.number = null;
    target.rlHuowuxinxi = null;
    target.remarkEt = null;
    target.submitBtn = null;
    target.publishBtn = null;
    target.spinner5 = null;
    target.spinner6 = null;
    target.spinner11 = null;
    target.spinner12 = null;
    target.multiSpinner = null;

    // Removing each listener drops the anonymous object that captured target, so the views no
    // longer point back to the activity. Nulling the private field then releases the view from
    // this binder.
    rlDriverInfoView.setOnClickListener(null);
    rlDriverInfoView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    fahuoPersonInfoView.setOnClickListener(null);
    fahuoPersonInfoView = null;
    shouhuoPersonView.setOnClickListener(null);
    shouhuoPersonView = null;
    rlGoodsInfoView.setOnClickListener(null);
    rlGoodsInfoView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    publishBtnView.setOnClickListener(null);
    publishBtnView = null;

    // After this, any further unbind call fails the null check at the top.
    this.target = null;
  }
}
