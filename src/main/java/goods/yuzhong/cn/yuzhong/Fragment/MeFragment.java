/*
 * Builds the personal-center screen: header, avatar with certification badge, two square tiles,
 * and a grid of menu entries filtered by a server reply. init runs when the view is created and
 * again each time the fragment becomes visible. It wires the views, requests the menu with the
 * stored system id, and then calls initView. initView sends the push registration id only when it
 * differs from the stored one, requests the profile, and binds the grid to a single reused
 * adapter. meInfos, regisId and info take result objects and apply them to the adapter, the views
 * and shared preferences.
 */
package goods.yuzhong.cn.yuzhong.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.liufan.utils.ImageUtils;

import goods.yuzhong.cn.yuzhong.Activity.CYSListInfosActivity;
import goods.yuzhong.cn.yuzhong.Activity.ChooseGoodsActivity;
import goods.yuzhong.cn.yuzhong.Activity.MsgListActivity;
import goods.yuzhong.cn.yuzhong.Activity.MyDriverActivity;
import goods.yuzhong.cn.yuzhong.Activity.MyFeedbackAct;
import goods.yuzhong.cn.yuzhong.Activity.MyInfoActivity;
import goods.yuzhong.cn.yuzhong.Activity.MyJifenActivity;
import goods.yuzhong.cn.yuzhong.Activity.MyPingjia;
import goods.yuzhong.cn.yuzhong.Activity.MyWalletActivity;
import goods.yuzhong.cn.yuzhong.Activity.QianshouActivity;
import goods.yuzhong.cn.yuzhong.Activity.SettingActivity;
import goods.yuzhong.cn.yuzhong.Activity.ShouSendGoodsActivity;
import goods.yuzhong.cn.yuzhong.Activity.TestActivity;
import goods.yuzhong.cn.yuzhong.Activity.VideoActivity;
import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.FlowLayoutMeBean;
import goods.yuzhong.cn.yuzhong.Bean.MenuBean;
import goods.yuzhong.cn.yuzhong.Bean.MyInfos;
import goods.yuzhong.cn.yuzhong.Bean.SuccessBean;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.adapter.FlowMeLayoutAdapter;
import goods.yuzhong.cn.yuzhong.net.App;
import goods.yuzhong.cn.yuzhong.net.FlowLayoutMeNet;
import goods.yuzhong.cn.yuzhong.net.MyInfo;
import goods.yuzhong.cn.yuzhong.net.RegisIdNet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import liufan.dev.view.actbase.BaseFragment;
import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.InjectSrv;

@InjectLayout(R.layout.fragment_me)
public class MeFragment extends BaseFragment {
    /**
     * Created once in initView and kept across re-inits, so menu entries set by meInfos stay on
     * the grid when it is rebound.
     */
    private FlowMeLayoutAdapter flowMeLayoutAdapter;
    @InjectSrv(FlowLayoutMeNet.class)
    private FlowLayoutMeNet flowLayoutMeNet;
    @InjectSrv(MyInfo.class)
    private MyInfo infosSrv;
	private TextView name,header_title;
	private LinearLayout xing;
	private ImageView touxiang,touxiang2,my_info;
	private GridView menuList;
    @InjectSrv(RegisIdNet.class)
    private RegisIdNet regisIDSrv;
    /**
     * Read from JPush in init, compared in initView and saved by regisId; regisId saves whatever
     * value the field holds when it runs.
     */
    private String registrationID;
    private String shipperId; // 会员ID
    private MyInfos data;
	@Override
	public void lazyinitData() {
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Re-initialises only when the fragment is shown. This sends all requests again and
		// replaces every click listener.
		if(!hidden){
			init(getView());
		}
	}

	private void init(View view) {
		
		view.findViewById(R.id.header_left_image).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.header_right_text)).setText("设置");
		/**
		 * 设置
		 */
		view.findViewById(R.id.header_right_text1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),SettingActivity.class);
				startActivity(intent);
			}
		});
		//平分屏幕宽度
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// The tile side is one third of the screen width after 2 dp are removed. For example, on a
		// 1080 px screen where dip2px gives 6, (1080 - 6) / 3 = 358 px. Setting it as both minimum
		// width and minimum height keeps the tiles at least square.
		int width = (wm.getDefaultDisplay().getWidth()-ImageUtils.dip2px(getContext(),2))/3;
		
		
		header_title=(TextView)view.findViewById(R.id.header_text);
		header_title.setText("个人中心");
		view.findViewById(R.id.my_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),MyInfoActivity.class));
			}
		});
		name=(TextView)view.findViewById(R.id.me_name);
		my_info=(ImageView)view.findViewById(R.id.my_info);
        RelativeLayout rl_ved=(RelativeLayout)view.findViewById(R.id.rl_ved);
        rl_ved.setMinimumWidth(width);
        rl_ved.setMinimumHeight(width);
        rl_ved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),VideoActivity.class));
            }
        });
        RelativeLayout rl_cys=(RelativeLayout)view.findViewById(R.id.rl_cys);
        rl_cys.setMinimumWidth(width);
        rl_cys.setMinimumHeight(width);
        rl_cys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),CYSListInfosActivity.class));
            }
        });

		xing=(LinearLayout)view.findViewById(R.id.xing);
		my_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),MyInfoActivity.class));
			}
		});
		touxiang=(ImageView)view.findViewById(R.id.me_touxiang);
		touxiang2=(ImageView)view.findViewById(R.id.me_touxiang2);

        // Must be set before initView, which compares this value against the stored one.
        registrationID = JPushInterface.getRegistrationID(getContext());
		//按系统ID查询菜单
		String system_id = SPUtils.getString(getContext(),"SYSTEM_ID");
		flowLayoutMeNet.meInfos(system_id);
		initView(view);
	}


	private static final int REQUEST_IMAGE = 0;
	private static final int RESULT_OK = 100;
	private String real_pic;
	private String approve_state;
	/**
	 * Full menu catalogue in display order; each entry pairs a target activity, a title, an icon
	 * and a code string that filterMenu passes through accept.
	 */
	private List<MenuBean> allMenu = Arrays.asList(
			new MenuBean(TestActivity.class,"货主认证",R.mipmap.person1,"hw_freight_shipper_4self_main"),
			new MenuBean(MyDriverActivity.class,"我的司机",R.mipmap.cys,""),
			new MenuBean(MsgListActivity.class,"我的消息",R.mipmap.person11,"hw_freight_msg_my_main"),
			new MenuBean(AddressListAct.class,"常用地址",R.mipmap.person4,"hw_freight_shipper_address_manage_main"),
			new MenuBean(ChooseGoodsActivity.class,"常用货物",R.mipmap.person9,"hw_freight_shipper_goods_main"),
			new MenuBean(MyWalletActivity.class,"我的钱包",R.mipmap.person5,"hw_freight_shipper_account_4self_main"),
			new MenuBean(MyJifenActivity.class,"我的积分",R.mipmap.person2,"hw_freight_integration_main"),
			new MenuBean(MyPingjia.class,"我的评价",R.mipmap.person10,"hw_freight_comment_main"),
			new MenuBean(QianshouActivity.class,"签收订单",R.mipmap.qianshou,""),
			new MenuBean(MyFeedbackAct.class,"我的反馈",R.mipmap.phone,"")
	);

	/**
	 * Keeps the allMenu order and returns a new list, which is empty if no entry accepts the type.
	 */
	private List<MenuBean> filterMenu(String type){
		List<MenuBean> menuList  = new ArrayList<>();
		for(MenuBean menuBean : allMenu){
			if(menuBean.accept(type)){
				menuList.add(menuBean);
			}
		}
		return menuList;
	}

	/**
	 * A null or failed reply leaves the grid unchanged; a success replaces the adapter's data with
	 * the entries accepted for the reply text.
	 */
	public void meInfos(FlowLayoutMeBean ret){
		if(ret!=null && ret.isSuccess()){
			flowMeLayoutAdapter.setDataSource(filterMenu(ret.getText()));
		}
	}

	private void initView(View view) {
		// The shipper id from preferences is the key for both the registration update and the
		// profile request.
		shipperId = SPUtils.getString(getActivity().getApplicationContext(),"SHIPPERID");
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int itemWidth = (width - ImageUtils.dip2px(getContext(),2))/3;
		menuList = (GridView) view.findViewById(R.id.menuList);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuBean item = (MenuBean) flowMeLayoutAdapter.getItem(position);
				// An entry without an action class does nothing when tapped.
				if(item.getAction()!=null){
					Intent intent = new Intent(getActivity(), item.getAction());
					if(item.getAction()==MyPingjia.class){
						// real_pic comes from the last successful info reply and stays null until
						// one arrives.
						intent.putExtra("url",real_pic);
					}
					if(item.getTitle().equals("收货地址") && item.getAction()==ShouSendGoodsActivity.class){
						intent.putExtra("type","1");
					}
					if(item.getTitle().equals("发货地址") && item.getAction()==ShouSendGoodsActivity.class){
						intent.putExtra("type","2");
					}
					startActivity(intent);
				}
			}
		});
		//获取JPush Id 判断是否修改
		if(!registrationID.equals(SPUtils.getString(getActivity(), "REGISID"))){
			regisIDSrv.regisId(shipperId,registrationID);
		}

		//我的基本信息
		infosSrv.info(shipperId);
		// The adapter is built only on the first init; later inits reuse it.
		if(flowMeLayoutAdapter==null){
			flowMeLayoutAdapter = new FlowMeLayoutAdapter(getContext());

		}
		menuList.setAdapter(flowMeLayoutAdapter);
	}

	/**
	 * The id is saved only on success, so after a failure the next init still sees a mismatch and
	 * retries.
	 */
	public void regisId(SuccessBean ret){
		if(ret != null && ret.isSuccess()){
			SPUtils.put(getActivity(), "REGISID", registrationID);
		}
	}

	/**
	 * On success the name view shows the real name, then the level in brackets on a new line; for
	 * example, name A and level B give "A\n(B)".
	 */
	public void info(CommonRet<MyInfos> ret){
		if(ret !=null && ret.success){
			name.setText(ret.data.getReal_name()+"\n"+"("+ret.data.getUser_level_name()+")");
			//APPROVE_STATE
			approve_state =ret.data.getApprove_state();

			// The picture path is appended to the server setting. The placeholder shows while loading
			// and R.mipmap.img shows on failure.
			Glide.with(getActivity()).load(App.getInstance().getString(R.string.server_url)+ret.data.getReal_pic())
					.error(R.mipmap.img)
					.dontTransform()
					.dontAnimate()
					.placeholder(R.mipmap.jz)
					.centerCrop()
					.into(touxiang);
			/**
			 * 升级图标
			 */
			if ("1".equals(approve_state)){
				// Only states "1" to "4" pick a badge; any other value, including null, leaves the
				// badge as it was.
				touxiang2.setImageResource(R.mipmap.rz1);
			}
			if ("2".equals(approve_state)){
				touxiang2.setImageResource(R.mipmap.rz2);
			}
			if ("3".equals(approve_state)){
				touxiang2.setImageResource(R.mipmap.rz3);
			}
			if ("4".equals(approve_state)){
				touxiang2.setImageResource(R.mipmap.rz4);
			}
			// Kept so a tap on the evaluation menu entry can pass the picture path as the "url"
			// extra.
			real_pic=ret.data.getReal_pic();

			// Saved under APPROVE_STATE so the value outlives this fragment.
			SPUtils.put(getActivity(),"APPROVE_STATE",approve_state);
		}
	}
}
