/*
 * Shows and submits a shipper verification form with name, sex, ID number, personal or company
 * type, up to four pictures, and company name, area and address. initView wires the views, then
 * either rebuilds the form from a local JSON draft when the stored approval state is "1", or asks
 * the server for the saved details, which info() writes into the fields. Picture taps open a
 * one-picture selector; onActivityResult compresses the file into imageCache and sets that slot's
 * picFlag, and other results set the area. commit() checks the fields and flags before calling
 * approve, and onDestroy saves a draft while the state is "1".
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liufan.utils.StringUtils;

import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.MyInfos;
import goods.yuzhong.cn.yuzhong.Bean.Rove;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.CompressImageUtils;
import goods.yuzhong.cn.yuzhong.TUtils.IdcardValidator;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.net.App;
import goods.yuzhong.cn.yuzhong.net.Approve;
import goods.yuzhong.cn.yuzhong.net.MyInfo;
import goods.yuzhong.cn.yuzhong.widget.ExLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectSrv;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Form state lives in fields shared by the listeners, the result handlers, commit() and onDestroy,
 * so each of them sees what the others last wrote.
 */
public class TestActivity  extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private Intent intent;
    private ImageView real_img, card_img, card_img2, licence_img, renzheng_address_img;
    /**
     * "1" means personal and "2" means company. It is sent as the shipper class in approve, and it
     * decides whether commit() also requires the license picture.
     */
    private String shipperClassV = "";
    private EditText real_name, real_card, real_company, real_company_address;
    private TextView real_address;
    private Button my_commit1;
    /**
     * The four lists map to the slots real photo, ID front, ID back and license. They hold either
     * the paths returned by the picker or, after a draft restore, the stored picture values.
     * onDestroy saves the first entry of each into the draft.
     */
    private List<String> path1;
    private List<String> path2;
    private List<String> path3;
    private List<String> path4;
    /**
     * True once a slot has a picture, whether it came from the server in info() or from the
     * picker. commit() requires flags 1 to 3, and flag 4 as well when shipperClassV is "2".
     */
    private boolean picFlag1 = false;
    private boolean picFlag2 = false;
    private boolean picFlag3 = false;
    private boolean picFlag4 = false;
    private String shipperId;
    private MyInfos data;
    private boolean canTouch = true;
    /**
     * Stays "1" unless the checked sex button reads 女士, which gives "0". It is sent unchanged to
     * approve.
     */
    private String sex = "1";
    private String string;
    private String name, areaName, areaId;
    /**
     * Picker request codes, one per picture slot. onActivityResult treats any other code as a city
     * selector result, so a new code needs its own branch.
     */
    public static final int REQUEST_ID_CARD_FRONT = 0x77;
    public static final int REQUEST_ID_CARD_REVERSE = 0x78;
    public static final int REQUEST_REAL_PIC = 0x79;
    public static final int REQUEST_LICENSE_PIC = 0x7a;
    private RadioButton men, women, shipperClass1, shipperClass2, id;
    private RadioGroup rp, shipperClass;
    /**
     * Both radio-group listeners write this field and id, and each reads them back at once.
     */
    private int radioButtonId;
    private ExLinearLayout innerContainer;
    /**
     * Compressed bytes per slot, indexed 0 real photo, 1 ID front, 2 ID back, 3 license. An entry
     * stays null until a pick in this session has been compressed, and all four go to approve as
     * they are.
     */
    private byte[][] imageCache = new byte[4][];

    @InjectSrv(MyInfo.class)
    private MyInfo querySrv;
    @InjectSrv(Approve.class)
    private Approve approveStr;
    /**
     * Both company rows are shown or hidden together whenever shipperClassV changes.
     */
    @BindView(R.id.company_name)
    LinearLayout companyName;
    @BindView(R.id.License)
    LinearLayout License;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // This must run before initView, because initView sets the visibility of companyName and
        // License, which are only filled here.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // An empty id blocks submission in commit().
        shipperId = SPUtils.getString(this, "SHIPPERID");

        findViewById(R.id.header_left_image).setOnClickListener(this);
        title = (TextView) findViewById(R.id.header_text);
        title.setText("货主认证");
        findViewById(R.id.header_right_text1).setVisibility(View.GONE);
        real_name = (EditText) findViewById(R.id.real_name);

        real_img = (ImageView) findViewById(R.id.real_img);
        real_img.setOnClickListener(this);
        real_card = (EditText) findViewById(R.id.real_card);
        card_img = (ImageView) findViewById(R.id.card_img);
        card_img.setOnClickListener(this);
        card_img2 = (ImageView) findViewById(R.id.card_img2);
        card_img2.setOnClickListener(this);

        innerContainer = (ExLinearLayout) findViewById(R.id.innerContainer);

        //企业货主信息
        real_company = (EditText) findViewById(R.id.real_company);
        real_address = (TextView) findViewById(R.id.real_address);
        real_address.setOnClickListener(this);
        real_company_address = (EditText) findViewById(R.id.real_company_address);
        findViewById(R.id.renzheng_address_img).setOnClickListener(this);
        licence_img = (ImageView) findViewById(R.id.licence_img);
        licence_img.setOnClickListener(this);

        my_commit1 = (Button) findViewById(R.id.my_commit);
        my_commit1.setOnClickListener(this);
        //性别
        men = (RadioButton) findViewById(R.id.men);
        women = (RadioButton) findViewById(R.id.women);
        rp = (RadioGroup) findViewById(R.id.rp);
        if (rp != null) {
            rp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    radioButtonId = group.getCheckedRadioButtonId();
                    id = (RadioButton) findViewById(radioButtonId);
                    // Any other checked button gives "1". For example, 先生 or any other label maps
                    // to "1".
                    if ("女士".equals(id.getText())) {
                        sex = "0";
                    } else {
                        sex = "1";
                    }
                }
            });
        }
        //货主类型
        shipperClass1 = (RadioButton) findViewById(R.id.shipper_class1);
        shipperClass2 = (RadioButton) findViewById(R.id.shipper_class2);
        // The form starts as a personal shipper, so the company rows begin hidden. A restored
        // draft or server reply may switch this later.
        shipperClassV = "1";
        shipperClass = (RadioGroup) findViewById(R.id.shipper_class);
        if (shipperClassV.equals("1")) {
            companyName.setVisibility(View.GONE);
            License.setVisibility(View.GONE);
        }
        if (shipperClass != null) {
            shipperClass.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    radioButtonId = group.getCheckedRadioButtonId();
                    id = (RadioButton) findViewById(radioButtonId);
                    // A label that matches neither 企业 nor 个人 leaves shipperClassV and the row
                    // visibility unchanged.
                    if ("企业".equals(id.getText())) {
                        shipperClassV = "2";
                        companyName.setVisibility(View.VISIBLE);
                        License.setVisibility(View.VISIBLE);
                    } else if ("个人".equals(id.getText())) {
                        shipperClassV = "1";
                        companyName.setVisibility(View.GONE);
                        License.setVisibility(View.GONE);
                    }
                }
            });
        }
        // State "1" rebuilds the form from the local draft with no network call. Any other state
        // fetches the details from the server through loadData.
        if (SPUtils.getString(this, "APPROVE_STATE").equals("1")) {
            loadSpMyinfos();
        } else {
            loadData();
        }
    }

    /**
     * Rebuilds the form from the "my_infos" JSON draft. An empty string means there is no draft,
     * and the layout defaults stay. Picture values are used as Glide sources as stored. The
     * picFlags stay false here, so commit() still asks for pictures to be picked.
     */
    private void loadSpMyinfos() {
        String infos = SPUtils.getString(this, "my_infos");
        if (!infos.equals("")) {
            Gson json = new Gson();
            // The draft is the JSON that onDestroy wrote with putJson, parsed back into MyInfos.
            MyInfos data = json.fromJson(infos, new TypeToken<MyInfos>() {
            }.getType());
            real_name.setText(data.getReal_name());
            if ("1".equals(data.getShipper_sex())) {
                men.setChecked(true);
            } else {
                women.setChecked(true);
            }
            if ("1".equals(data.getShipper_class())) {
                shipperClass1.setChecked(true);
                companyName.setVisibility(View.GONE);
                License.setVisibility(View.GONE);
            } else {
                shipperClass2.setChecked(true);
                companyName.setVisibility(View.VISIBLE);
                License.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isEmpty(data.getReal_pic())) {
                Glide.with(this)
                        .load(data.getReal_pic())
                        .dontTransform().dontAnimate()
                        .error(R.mipmap.img)
                        .placeholder(R.mipmap.jz)
                        .centerCrop()
                        .into(real_img);
                // Keeping the stored value here lets onDestroy write it back into the next draft,
                // even though this slot's picFlag stays false.
                path1 = new ArrayList<>();
                path1.add(data.getReal_pic());
            }
            real_card.setText(data.getId_card());
            if (!StringUtils.isEmpty(data.getId_card_front())) {
                Glide.with(this)
                        .load(data.getId_card_front())
                        .error(R.mipmap.img)
                        .dontTransform().dontAnimate()
                        .placeholder(R.mipmap.jz)
                        .centerCrop()
                        .into(card_img);
                path2 = new ArrayList<>();
                path2.add(data.getId_card_front());
            }
            if (!StringUtils.isEmpty(data.getId_card_reverse())) {
                Glide.with(this)
                        .load(data.getId_card_reverse())
                        .error(R.mipmap.img)
                        .dontTransform().dontAnimate()
                        .placeholder(R.mipmap.jz)
                        .centerCrop()
                        .into(card_img2);
                path3 = new ArrayList<>();
                path3.add(data.getId_card_reverse());
            }
            real_company.setText(data.getCompany_name());
            real_address.setText(data.getArea_full_name());
            // Restoring the area id lets commit send it without the city being chosen again.
            areaId = data.getArea_id();
            real_company_address.setText(data.getCompany_address());
            if (!StringUtils.isEmpty(data.getCompany_license_pic())) {
                Glide.with(this)
                        .load(data.getCompany_license_pic())
                        .error(R.mipmap.img)
                        .dontTransform().dontAnimate()
                        .placeholder(R.mipmap.jz)
                        .centerCrop()
                        .into(licence_img);
                path4 = new ArrayList<>();
                path4.add(data.getCompany_license_pic());
            }
        }
    }

    private void loadData() {
        // The dialog opened here is closed at the start of info().
        showLoadingDialog("正在加载", true, true);
        querySrv.info(shipperId);
    }

    /**
     * Fills the form from a server reply. A null reply only closes the loading dialog, and a
     * failed one shows its text. Server pictures load from the server setting plus the stored
     * path, and they count as present for commit().
     */
    public void info(CommonRet<MyInfos> ret) {
        closeLoading();
        if (ret != null && ret.success) {
            data = ret.data;
            real_name.setText(data.getReal_name());
            // Picture paths below are relative to the server setting, taken without its final slash.
            String url = App.getInstance().getString(R.string.server_url).replaceAll("/$", "");
            areaId = data.getArea_id();
            if ("1".equals(data.getShipper_sex())) {
                men.setChecked(true);
            } else {
                women.setChecked(true);
            }
            if ("1".equals(data.getShipper_class())) {
                shipperClass1.setChecked(true);
                companyName.setVisibility(View.GONE);
                License.setVisibility(View.GONE);
            } else {
                shipperClass2.setChecked(true);
                companyName.setVisibility(View.VISIBLE);
                License.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isEmpty(data.getReal_pic())) {
                Glide.with(this)
                        .load(url + "/" + data.getReal_pic())
                        .dontTransform().dontAnimate()
                        .error(R.mipmap.img)
                        .placeholder(R.mipmap.jz)
                        .centerCrop()
                        .into(real_img);
                // The slot now passes the commit() check without a new pick, but imageCache[0]
                // stays null, so approve receives null for this picture unless one is picked
                // again.
                picFlag1 = true;
            }
            real_card.setText(data.getId_card());
            if (!StringUtils.isEmpty(data.getId_card_front())) {
                Glide.with(this)
                        .load(url + "/" + data.getId_card_front())
                        .error(R.mipmap.img)
                        .dontTransform().dontAnimate()
                        .placeholder(R.mipmap.jz)
                        .centerCrop()
                        .into(card_img);
                picFlag2 = true;
            }
            if (!StringUtils.isEmpty(data.getId_card_reverse())) {
                Glide.with(this)
                        .load(url + "/" + data.getId_card_reverse())
                        .error(R.mipmap.img)
                        .dontTransform().dontAnimate()
                        .placeholder(R.mipmap.jz)
                        .centerCrop()
                        .into(card_img2);
                picFlag3 = true;
            }
            real_company.setText(data.getCompany_name());
            real_address.setText(data.getArea_full_name());
            real_company_address.setText(data.getCompany_address());
            if (!StringUtils.isEmpty(data.getCompany_license_pic())) {
                Glide.with(this)
                        .load(url + "/" + data.getCompany_license_pic())
                        .error(R.mipmap.img)
                        .dontTransform().dontAnimate()
                        .placeholder(R.mipmap.jz)
                        .centerCrop()
                        .into(licence_img);
                picFlag4 = true;
            }
            // Only approval states "1" and "4" keep the submit button. Any other state hides it
            // and passes false to innerContainer.canTouch.
            if ("1".equals(data.getApprove_state()) || "4".equals(data.getApprove_state())) {
                my_commit1.setVisibility(View.VISIBLE);
            } else {
                innerContainer.canTouch(false);
                my_commit1.setVisibility(View.GONE);
            }
        } else if (ret != null) {
            Toast.makeText(this, ret.text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.renzheng_address_img: {
                // Request code 0 matches none of the picture codes, so an area result delivered to
                // onActivityResult is handled by its final branch.
                CitySelectorDialog.show(this, 0);
            }
            break;
            case R.id.real_address:
                CitySelectorDialog.show(this, 0);
                break;
            case R.id.my_commit://提交
                commit();
                break;
            case R.id.real_img:
                //初始化MultiImageSelector
                intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 1);
                // 设置模式
                intent.putExtra("select_count_mode", 1);
                //进入相册
                startActivityForResult(intent, REQUEST_REAL_PIC);
                // The four picture cases send the same selector extras and differ only in the
                // request code, which onActivityResult uses to choose the slot.
                break;
            case R.id.card_img:
                intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 1);
                // 设置模式
                intent.putExtra("select_count_mode", 1);
                //进入相册
                startActivityForResult(intent, REQUEST_ID_CARD_FRONT);
                break;
            case R.id.card_img2:
                intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 1);
                // 设置模式
                intent.putExtra("select_count_mode", 1);
                //进入相册
                startActivityForResult(intent, REQUEST_ID_CARD_REVERSE);
                break;
            case R.id.licence_img:
                intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 1);
                // 设置模式
                intent.putExtra("select_count_mode", 1);
                //进入相册
                startActivityForResult(intent, REQUEST_LICENSE_PIC);
                break;
            case R.id.header_left_image:
                finish();
                break;
        }
    }

    /**
     * A picture that can't be read or compressed shows the error image, and its slot stays as
     * it was.
     */
    private Action1<Throwable> compressFailed(final ImageView img) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // The application context is used for these loads, as it is throughout the result
                // handlers.
                Glide.with(getApplicationContext()).load(R.mipmap.img).into(img);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch compresses the picked files, shows the loading image, and then shows the
        // compressed bytes, stores them in the slot and marks it picked; a failed compression
        // shows the error image. With max_select_count 1 the loop runs once. With more paths,
        // the last compression to arrive wins the slot.
        if (requestCode == REQUEST_REAL_PIC) {
            if (resultCode == RESULT_OK) {
                // This is reached only on RESULT_OK, so a cancelled pick leaves the slot as it
                // was. The path list is replaced before compression, so onDestroy saves the new
                // path even if compression then fails.
                path1 = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path1.size(); i++) {
                    CompressImageUtils.compressImage(getApplicationContext(), new File(path1.get(i)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    Glide.with(getApplicationContext()).load(R.mipmap.jz).into(real_img);
                                }
                            })
                            .subscribe(new Action1<byte[]>() {
                                @Override
                                public void call(byte[] bytes) {
                                    // The bytes and the flag are set together, and only on
                                    // success, so a set picFlag1 from a pick always comes with
                                    // cached bytes.
                                    imageCache[0] = bytes;
                                    picFlag1 = true;
                                    Glide.with(getApplicationContext()).load(bytes).error(R.mipmap.img).placeholder(R.mipmap.jz).dontAnimate().dontTransform().centerCrop().into(real_img);
                                }
                            }, compressFailed(real_img));
                }
            }
        } else if (requestCode == REQUEST_ID_CARD_FRONT) {
            if (resultCode == RESULT_OK) {
                path2 = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path2.size(); i++) {
                    CompressImageUtils.compressImage(getApplicationContext(), new File(path2.get(i)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    Glide.with(getApplicationContext()).load(R.mipmap.jz).into(card_img);
                                }
                            })
                            .subscribe(new Action1<byte[]>() {
                                @Override
                                public void call(byte[] bytes) {
                                    imageCache[1] = bytes;
                                    picFlag2 = true;
                                    Glide.with(getApplicationContext()).load(bytes).error(R.mipmap.img).placeholder(R.mipmap.jz).dontAnimate().dontTransform().centerCrop().into(card_img);
                                }
                            }, compressFailed(card_img));
                }
            }
        } else if (requestCode == REQUEST_ID_CARD_REVERSE) {
            if (resultCode == RESULT_OK) {
                path3 = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path3.size(); i++) {
                    CompressImageUtils.compressImage(getApplicationContext(), new File(path3.get(i)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    Glide.with(getApplicationContext()).load(R.mipmap.jz).into(card_img2);
                                }
                            })
                            .subscribe(new Action1<byte[]>() {
                                @Override
                                public void call(byte[] bytes) {
                                    imageCache[2] = bytes;
                                    picFlag3 = true;
                                    Glide.with(getApplicationContext()).load(bytes).error(R.mipmap.img).placeholder(R.mipmap.jz).dontAnimate().dontTransform().centerCrop().into(card_img2);
                                }
                            }, compressFailed(card_img2));
                }
            }
        } else if (requestCode == REQUEST_LICENSE_PIC) {
            if (resultCode == RESULT_OK) {
                path4 = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path4.size(); i++) {
                    CompressImageUtils.compressImage(getApplicationContext(), new File(path4.get(i)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    Glide.with(getApplicationContext()).load(R.mipmap.jz).into(licence_img);
                                }
                            })
                            .subscribe(new Action1<byte[]>() {
                                @Override
                                public void call(byte[] bytes) {
                                    imageCache[3] = bytes;
                                    picFlag4 = true;
                                    Glide.with(getApplicationContext()).load(bytes).error(R.mipmap.img).placeholder(R.mipmap.jz).dontAnimate().dontTransform().centerCrop().into(licence_img);
                                }
                            }, compressFailed(licence_img));
                }
            }
        } else {
            // Any other request code that returns RESULT_OK is read as an area choice. The "data"
            // extra becomes the shown name and "data_id" becomes the areaId sent by commit.
            if (resultCode == RESULT_OK) {
                areaName = data.getStringExtra("data");
                real_address.setText(areaName);
                areaId = data.getStringExtra("data_id");
            }
        }
    }

    /**
     * Checks run in this order, and each failure shows a toast and stops: first empty name, ID
     * number or shipperId, then an invalid ID number, then missing pictures. Only after all three
     * pass does it open the dialog and call approve. For example, a company shipper with three
     * pictures but no license stops at "请上传图片".
     */
    private void commit() {
        name = real_name.getText().toString().trim();
        String card = real_card.getText().toString().trim();
        String company_name = real_company.getText().toString().trim();
        String company_detail_address = real_company_address.getText().toString().trim();
        // The company name and address are not checked for either shipper type. They are sent even
        // when empty.
        if (TextUtils.isEmpty(card) || TextUtils.isEmpty(name) || TextUtils.isEmpty(shipperId)) {
            Toast.makeText(this, "不能为空哦。。", Toast.LENGTH_SHORT).show();
        } else {
            IdcardValidator iv = new IdcardValidator();
            boolean valid = iv.isValidatedAllIdcard(card);
            if (!valid) {
                ToastUtils.s("身份证号码不正确");
            } else {
                if (picFlag1 && picFlag2 && picFlag3) {
                    // A personal shipper needs only the first three pictures. A company shipper
                    // also needs the license picture.
                    if (shipperClassV.equals("2") && !picFlag4) {
                        ToastUtils.s("请上传图片");
                        return;
                    }
                } else {
                    ToastUtils.s("请上传图片");
                    return;
                }
                showLoadingDialog("正在提交，请稍后...", true, true);
                // Arguments follow the service's order, with the company fields after the three ID
                // pictures and the license bytes last. Slots not picked in this session pass null.
                approveStr.approve(shipperId, name, sex, card, shipperClassV, imageCache[0], imageCache[1], imageCache[2], company_name, areaId, company_detail_address, imageCache[3]);
            }
        }
    }

    /**
     * On success it stores the new approval state and the submitted name, clears the draft and
     * closes the screen. A null or failed result only closes the dialog, so the form stays open
     * for another try.
     */
    public void approve(Rove ret) {
        closeLoading();
        if (ret != null && ret.isSuccess()) {
            SPUtils.put(this, "APPROVE_STATE", ret.getApprove_state());
            SPUtils.put(this, "REAL_NAME", name);
            // finish() leads to onDestroy, which writes the draft again if the stored state
            // returned here is "1".
            SPUtils.put(this, "my_infos", "");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The draft is kept only while the stored state is "1", which is the same condition under
        // which initView reads it.
        if (SPUtils.getString(this, "APPROVE_STATE").equals("1")) {
            MyInfos myInfos = new MyInfos();
            myInfos.setShipper_sex(sex);
            myInfos.setReal_name(real_name.getText().toString());
            myInfos.setShipper_class(shipperClassV);
            // A slot with no list is saved as "" so that the merge below can fill it from the
            // earlier draft.
            myInfos.setReal_pic(path1 == null ? "" : path1.get(0));
            myInfos.setId_card(real_card.getText().toString());
            myInfos.setId_card_front(path2 == null ? "" : path2.get(0));
            myInfos.setId_card_reverse(path3 == null ? "" : path3.get(0));
            myInfos.setCompany_name(real_company.getText().toString());
            myInfos.setArea_full_name(real_address.getText().toString());
            myInfos.setArea_id(areaId);
            myInfos.setCompany_address(real_company_address.getText().toString());
            myInfos.setCompany_license_pic(path4 == null ? "" : path4.get(0));
            String infos = SPUtils.getString(this, "my_infos");
            if (!infos.equals("")) {
                Gson json = new Gson();
                MyInfos data = json.fromJson(infos, new TypeToken<MyInfos>() {
                }.getType());
                // An empty slot keeps the earlier draft's value, and a null becomes "". For
                // example, if the earlier draft had ID front "a.jpg" and path2 is null, the saved
                // value stays "a.jpg".
                if (myInfos.getReal_pic().equals("")) {
                    myInfos.setReal_pic(data.getReal_pic() == null ? "" : data.getReal_pic());
                }
                if (myInfos.getId_card_front().equals("")) {
                    myInfos.setId_card_front(data.getId_card_front() == null ? "" : data.getId_card_front());
                }
                if (myInfos.getId_card_reverse().equals("")) {
                    myInfos.setId_card_reverse(data.getId_card_reverse() == null ? "" : data.getId_card_reverse());
                }
                if (myInfos.getCompany_license_pic().equals("")) {
                    myInfos.setCompany_license_pic(data.getCompany_license_pic() == null ? "" : data.getCompany_license_pic());
                }
            }
            // This JSON is what loadSpMyinfos parses the next time the screen opens while the
            // state is "1".
            SPUtils.putJson(this, "my_infos", myInfos);
        }
    }
}
