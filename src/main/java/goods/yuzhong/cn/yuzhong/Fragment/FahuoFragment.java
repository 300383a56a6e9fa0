/*
 * Shows the shipper's own orders in a pull-to-refresh, load-more list and lets the shipper edit,
 * delete or publish orders whose order_status is "1". Each injected service call has a public
 * method of the same name here that takes its result object, for example faHuo, orderInfo, delete,
 * faBu, checkOrderStatusAlipay, payOrderByApp and publishOrderByWxpay. Publishing first checks the
 * order's payment fields. Alipay or WeChat orders go through a status check and then an in-app
 * payment, and any other order is published directly. The isCreate flag holds back reloads until
 * onViewCreated has built the views and injected the services.
 */
package goods.yuzhong.cn.yuzhong.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.liufan.utils.ImageUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import goods.yuzhong.cn.yuzhong.Activity.MyWalletActivity;
import goods.yuzhong.cn.yuzhong.Activity.OrderDetail;
import goods.yuzhong.cn.yuzhong.Activity.SendGoodsActivity;
import goods.yuzhong.cn.yuzhong.Activity.TestActivity;
import goods.yuzhong.cn.yuzhong.Activity.adapter.FaHuoAdapter;
import goods.yuzhong.cn.yuzhong.Bean.CheckOrderStatus;
import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.FaHuoBean;
import goods.yuzhong.cn.yuzhong.Bean.FaHuoListBean;
import goods.yuzhong.cn.yuzhong.Bean.PayResult;
import goods.yuzhong.cn.yuzhong.Bean.ShipperOrderDetailBean;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.EmptyViewUtils;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.net.AlipayNet;
import goods.yuzhong.cn.yuzhong.net.FaHuoDeleteNet;
import goods.yuzhong.cn.yuzhong.net.FaHuoNet;
import goods.yuzhong.cn.yuzhong.net.FahuoFabu;
import goods.yuzhong.cn.yuzhong.net.ShipperOrderDetailNet;
import goods.yuzhong.cn.yuzhong.net.WxPayNet;

import java.util.List;
import java.util.Map;

import liufan.dev.view.actbase.BaseFragment;
import liufan.dev.view.annotation.InjectSrv;
import liufan.dev.view.annotation.processor.InjectSrvProcessor;
import liufan.dev.view.common.refreshview.ExSwipeRefreshLayout;

/**
 * Acts as its own header click listener and as the adapter's item callback, so edit, delete and
 * publish clicks on a row all land in this class.
 */
public class FahuoFragment extends BaseFragment implements View.OnClickListener, FaHuoAdapter.ItemNotifyListener {
    @InjectSrv(ShipperOrderDetailNet.class)
    private ShipperOrderDetailNet detailSrv;
    private ListView listView;
    private View faHuoView;
    private FaHuoAdapter mAdapter;
    private ExSwipeRefreshLayout refreshLayout;
    @InjectSrv(FaHuoNet.class)
    private FaHuoNet faHuoSrv;
    @InjectSrv(FahuoFabu.class)
    private FahuoFabu fabuSrv;
    @InjectSrv(WxPayNet.class)
    private WxPayNet wxPaySrv;
    @InjectSrv(AlipayNet.class)
    private AlipayNet alipayNet;
    private String id;
    private String shipperId;
    private TextView fahuoTitle;
    /**
     * 认证状态
     */
    private String approve_state;
    private Bundle bundle;
    /**
     * Created in initWxPay and used only by publishOrderByWxpay to hand the prepared PayReq to
     * WeChat.
     */
    private IWXAPI api;
    /**
     * 判断是否已渲染完成
     */
    private boolean isCreate = false;
    private EmptyViewUtils em;
    @InjectSrv(FaHuoDeleteNet.class)
    private FaHuoDeleteNet deleteSrv;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //载入布局
        faHuoView = inflater.inflate(R.layout.fragment_fahuo, null);
        return faHuoView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before the view exists, when refreshLayout and faHuoSrv are
        // still null, so it reloads only once isCreate is set.
        if (isVisibleToUser && isCreate) {
            refreshLayout.setRefreshing(true);
            loadData(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //注解
        InjectSrvProcessor.process(this);
        init(faHuoView);
        initWxPay();
        // Set last, so the visibility and resume callbacks reload only after the views, adapter
        // and services are all in place.
        isCreate = true;
    }

    private void initWxPay() {
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isCreate) {
            // Re-reads SHIPPERID so a changed stored id is used on the next request. onResume and
            // setUserVisibleHint keep reusing the last value read.
            shipperId = SPUtils.getString(getContext(), "SHIPPERID");
            refreshLayout.setRefreshing(true);
            loadData(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
            // Runs on every return to the foreground, including right after onActivityResult,
            // which has already started its own reload.
            if (isCreate) {
                refreshLayout.setRefreshing(true);
                loadData(1);
            }
    }

    @Override
    public void lazyinitData() {
    }

    /**
     * Binds the header, list and refresh layout, and reuses an existing adapter so its rows
     * survive a rebuilt view.
     */
    private void init(View faHuoView) {
        em = new EmptyViewUtils(getActivity());
        shipperId = SPUtils.getString(getContext(), "SHIPPERID");
        faHuoView.findViewById(R.id.header_left_image).setVisibility(View.GONE);
        fahuoTitle = faHuoView.findViewById(R.id.header_text);
        fahuoTitle.setText("我要发货");
        TextView btnRightText = faHuoView.findViewById(R.id.header_right_text);
        btnRightText.setText("下单");
        View btnRight = faHuoView.findViewById(R.id.header_right_text1);
        btnRight.setOnClickListener(this);
        listView = faHuoView.findViewById(android.R.id.list);
        refreshLayout = faHuoView.findViewById(R.id.refreshLayout);
        // Links the refresh layout to the list so pull-down and scroll-to-end trigger the two
        // listeners set below.
        refreshLayout.setup(listView);
        listView.setDivider(new ColorDrawable(Color.parseColor("#ededed")));
        listView.setDividerHeight(ImageUtils.dip2px(getContext(), 15));
        // Pages are numbered from 1, and faHuo compares getPageNow() with 1 to decide between
        // replacing and appending rows.
        refreshLayout.configInitPageNum(1);
        refreshLayout.setOnExRefreshListener(new ExSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(ExSwipeRefreshLayout view) {
                loadData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new ExSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore(ExSwipeRefreshLayout view, final int currenPage) {
                loadData(currenPage);
            }
        });
        if (mAdapter == null) {
            mAdapter = new FaHuoAdapter(getContext());
        }
        listView.setAdapter(mAdapter);
        // Registered on every init, so a reused adapter reports to the current fragment.
        mAdapter.setOnItemNotifyListener(this);
        //item点击
        Listener listener = new Listener();
        listView.setOnItemClickListener(listener);
    }

    /**
     * Reads APPROVE_STATE on every call. States "1", "4" and "2" show a toast and hide the order
     * button, and any other value, including null, shows it. The page request is sent in every
     * case, and the reply arrives in faHuo.
     */
    public void loadData(int pageNo) {
        approve_state = SPUtils.getString(getActivity(), "APPROVE_STATE");

       if ("1".equals(approve_state) || "4".equals(approve_state)) {
            ToastUtils.s("您的帐号尚未认证，无法下单，请前去认证");
            faHuoView.findViewById(R.id.header_right_text1).setVisibility(View.GONE);
            if (!isCreate) {
            startActivity(new Intent(getActivity(), TestActivity.class));
            }
        } else if ("2".equals(approve_state)) {
            ToastUtils.s("您的帐号正在认证中，需等待认证通过后才能正常下单");
            faHuoView.findViewById(R.id.header_right_text1).setVisibility(View.GONE);
        } else {
            faHuoView.findViewById(R.id.header_right_text1).setVisibility(View.VISIBLE);
        }
        // Page size comes from refreshLayout, so faHuo can later judge from the row count whether
        // more pages exist.
        faHuoSrv.faHuo(shipperId, "1", refreshLayout.getPageSize(), pageNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_right_text1:
                Intent intent = new Intent(getContext(), HuoDaoJiaActivity.class);
                // onActivityResult reloads page 1 for any request code and result, so codes 100,
                // 101 and 102 are not told apart there.
                startActivityForResult(intent, 100);
                break;
        }
    }


    @Override
    public void onEdit(FaHuoListBean bean) {
        // Only orders with status "1" can be edited. For any other status the tap does nothing.
        if ("1".equals(bean.getOrder_status())) {
            // The detail reply arrives in orderInfo, which opens the editor.
            detailSrv.orderInfo(bean.getId());
        }
    }


    /**
     * Opens SendGoodsActivity with the full detail under "detail" and isOk set to true. A null or
     * failed reply does nothing.
     */
    public void orderInfo(CommonRet<ShipperOrderDetailBean> ret) {
        if (ret != null && ret.success) {
            ShipperOrderDetailBean data = ret.data;
            Intent intent = new Intent(getActivity(), SendGoodsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("detail", data);
            intent.putExtras(bundle);
            intent.putExtra("isOk", true);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onDelete(FaHuoListBean bean) {
        if ("1".equals(bean.getOrder_status())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示信息");
            builder.setMessage("确认删除？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The reply arrives in delete, which shows the server text and reloads page 1
                    // on success.
                    deleteSrv.delete(bean.getId());
                }
            });
            builder.show();
        }
    }


    /**
     * A null or failed reply leaves the list as it is and shows no message.
     */
    public void delete(FaHuoBean ret) {
        if (ret != null && ret.isSuccess()) {
            ToastUtils.s(ret.getText());
            refreshLayout.setRefreshing(true);
            loadData(1);
        }
    }

    @Override
    public void onFaBu(final FaHuoListBean bean) {

        if ("1".equals(bean.getOrder_status())) {
            // Read before the dialog opens but used only by the plain publish branch.
            final String system_id = SPUtils.getString(getActivity(), "SYSTEM_ID");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示信息");
            builder.setMessage("确认发布？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Null fields become "" so the equals checks below never see null. For
                    // example, pay_menthod "1", money_menthod "1" and pay_style "2" go to the
                    // Alipay check. The same with pay_style "3" go to WeChat. A null pay_style
                    // becomes "" and falls through to faBu.
                    String payMethod = bean.getPay_menthod() == null ? "" : bean.getPay_menthod();
                    String payStyle = bean.getPay_style() == null ? "" : bean.getPay_style();
                    String moneyMenthod = bean.getMoney_menthod() == null ? "" : bean.getMoney_menthod();

                    if (payMethod.equals("1") && moneyMenthod.equals("1") && payStyle.equals("2")) {
                        fabuSrv.checkOrderStatusAlipay(bean.getId());
                    } else if (payMethod.equals("1") && moneyMenthod.equals("1") && payStyle.equals("3")) {
                        fabuSrv.checkOrderStatusWxpay(bean.getId());
                    } else {
                        fabuSrv.faBu(bean.getId(), system_id);
                    }

                }
            });
            builder.show();
        }
    }


    /**
     * Only a check value of "1" continues to payment with the returned order_id. Any other value
     * only shows a toast asking for a refresh.
     */
    public void checkOrderStatusAlipay(CheckOrderStatus ret) {
        if (ret != null && ret.isSuccess()) {
            Map<String, String> map = ret.getData();
            if (!map.get("check").equals("1")) {
                ToastUtils.s("订单已发布,请刷新列表");
            } else {
                String orderId = map.get("order_id");

                // The signed order string comes back in payOrderByApp.
                alipayNet.payOrderByApp(orderId);
            }
        }
    }


    public void checkOrderStatusWxpay(CheckOrderStatus ret) {
        if (ret != null && ret.isSuccess()) {
            Map<String, String> map = ret.getData();
            if (!map.get("check").equals("1")) {
                ToastUtils.s("订单已发布,请刷新列表");
            } else {
                String orderId = map.get("order_id");
                // The prepay fields come back in publishOrderByWxpay.
                wxPaySrv.publishOrderByWxpay(orderId);
            }
        }
    }


    //============微信支付 start===========


    public void publishOrderByWxpay(CommonRet<Map<String, Object>> ret) {
        // Copies the seven signing fields from the reply into a PayReq, each through toString, and
        // sends it through api. The payment outcome is not handled in this class.
        if (ret != null && ret.success) {
            PayReq req = new PayReq();
            req.appId = ret.data.get("appid").toString();
            req.partnerId = ret.data.get("partnerid").toString();
            req.prepayId = ret.data.get("prepayid").toString();
            req.nonceStr = ret.data.get("noncestr").toString();
            req.timeStamp = ret.data.get("timestamp").toString();
            req.packageValue = ret.data.get("package").toString();
            req.sign = ret.data.get("sign").toString();
            api.sendReq(req);
        }
    }


    //============微信支付 end===========


    //============支付宝 start===========
    private static final int SDK_PAY_FLAG = 1;


    public void payOrderByApp(CommonRet<Map<String, Object>> ret) {
        if (ret != null && ret.success) {
            // payV2 blocks until the Alipay flow ends, so it runs on its own thread, and the
            // result map goes back to mHandler.
            final String orderInfo = ret.data.get("orderInfo").toString();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // mHandler was built on the thread that created the fragment, so handleMessage
                    // runs there and can show a toast.
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only resultStatus is checked. Any status other than the success one shows
                    // nothing.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.s("支付成功");
                    }
                    break;
                }
            }
        }
    };

    //============支付宝 end===========


    public void faBu(FaHuoBean ret) {
        // If publishing fails and the text contains 余额不足, the user is offered MyWalletActivity.
        // Any other failure just shows the server text; a failed request (null) changes nothing.
        if (ret != null && ret.isSuccess()) {
            // On success the server text is shown and page 1 is reloaded, so the published order's
            // new state appears.
            ToastUtils.s(ret.getText());
            refreshLayout.setRefreshing(true);
            loadData(1);
        } else if (ret != null && ret.getText().indexOf("余额不足") >= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示信息");
            builder.setMessage("余额不足,是否充值？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
            });
            builder.show();
        } else if (ret != null) {
            ToastUtils.s(ret.getText());
        }
    }

    /**
     * Handles every list reply, whether it came from refresh, load-more or a reload after an
     * action.
     */
    public void faHuo(CommonRet<List<FaHuoListBean>> ret) {
        if (ret != null && ret.success) {
            // Page 1 replaces the rows, and later pages are appended.
            mAdapter.setDataSource(ret.data, refreshLayout.getPageNow() == 1);
            if (refreshLayout.isLoadMore())
                refreshLayout.setLoadResult(!(ret.count == mAdapter.getCount() || mAdapter.getCount() % refreshLayout.getPageSize() != 0), "没有更多数据");
        }
        // Runs for failed replies as well, so an empty list still gets its placeholder.
        if (mAdapter.isEmpty()) {
            // State "2" gets its own empty text. Every other state uses the generic one.
            if ("2".equals(approve_state)) {
                em.setEmptyText("正在认证中，请耐心等待...");
            } else {
                em.setEmptyText("没有更多数据!");
            }
            em.setEmptyImg(R.mipmap.gz);
            em.show();
        } else {
            em.hide();
        }
        // Always stops the spinner, including after a null or failed reply.
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads page 1 whatever the request code or result, including after a cancelled editor.
        super.onActivityResult(requestCode, resultCode, data);
        // 需要刷新下单列表
        refreshLayout.setRefreshing(true);
        loadData(1);

    }

    //list item点击
    class Listener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), OrderDetail.class);
            FaHuoListBean item = (FaHuoListBean) adapterView.getItemAtPosition(position);
            String orderId = item.getId();
            intent.putExtra("orderId", orderId);
            intent.putExtra("1","1");
            // Uses request code 102, so returning from the detail screen reloads the list through
            // onActivityResult.
            startActivityForResult(intent,102);
        }
    }

}
