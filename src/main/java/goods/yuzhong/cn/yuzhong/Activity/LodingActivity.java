/*
 * A launch screen built on MLMain. onCreate reads the optional position and myReceiver extras,
 * defaulting each to an empty string, processes the @InjectSrv fields and, on API 23 and above,
 * requests location, storage and phone-state permissions. mCreate passes a config URL prefix, the
 * package name and two activity class names to setL. initView, loginForShipper and getAdvUsed form
 * a login chain. It replays stored credentials after a two-second delay, rewrites the stored
 * shipper fields on success, and then routes to MainActivity or AdvertActivity. On failure it
 * routes to LoginActivity.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.facebook.mu.MLMain;

import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.Shipper;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.net.AdvertNet;
import goods.yuzhong.cn.yuzhong.net.App;
import goods.yuzhong.cn.yuzhong.net.IUser;

import java.util.List;

import liufan.dev.view.annotation.InjectSrv;
import liufan.dev.view.annotation.processor.InjectSrvProcessor;

public class LodingActivity extends MLMain {


    private String username;
    private String password;
    @InjectSrv(IUser.class)
    private IUser userSrv;
    @InjectSrv(AdvertNet.class)
    private AdvertNet advertNetSrv;
    /**
     * This is the advert code sent to getAdvUsed; LoginActivity sends the same value.
     */
    private final String code = "adv_shipper";
    private String position = "";
    private String myReceiver = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras become empty strings, so the equals checks in loginForShipper never run
        // on null.
        position = getIntent().getStringExtra("position") == null ? "" : getIntent().getStringExtra("position");
        myReceiver = getIntent().getStringExtra("myReceiver") == null ? "" : getIntent().getStringExtra("myReceiver");
        //myReceiver = "1"去主界面
        InjectSrvProcessor.process(this);
        checkMap();

    }

    @Override
    public void mCreate() {
        super.mCreate();
        setL("http://config.example/appid.php?appid=",App.getInstance().getPackageName(),"goods.yuzhong.cn.yuzhong.Activity.MainActivity","goods.yuzhong.cn.yuzhong.base.MWebBaseActivity");
    }


    private void showNextAct() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void loadNetworkInfo() {
    }



    private void checkMap() {
        // Runtime permission requests apply only from Marshmallow on. Older versions skip the
        // whole check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the four checked permissions is missing, all five are requested
            // together with request code 0, including WRITE_EXTERNAL_STORAGE, which is not
            // checked.
            if (ContextCompat.checkSelfPermission(LodingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(LodingActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(LodingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(LodingActivity.this, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED
                    ) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // The permission result is only passed on to super; nothing in this activity reacts to
        // which permissions were granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        username = SPUtils.getString(this, "USERNAME");
        // The stored password is the MD5 value that LoginActivity saved, and it is sent as-is,
        // without encoding it again.
        password = SPUtils.getString(this, "PASSWORD");
        // The screen waits 2000 ms before trying the auto-login or moving on to MainActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored login is replayed only when both the username and the password are
                // present; otherwise the app goes straight to MainActivity without logging in.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    userSrv.loginForShipper(username, password, "2");
                } else {
                    startActivity(new Intent(LodingActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 2000);
    }

    /**
     * 登录
     */
    public void loginForShipper(CommonRet<List<Shipper>> ret) {
        // Success needs a non-null result flagged success with at least one shipper, and only the
        // first shipper's fields are stored.
        if (ret != null && ret.success && ret.data.size() > 0) {
            Shipper data = ret.data.get(0);
            SPUtils.put(LodingActivity.this, "SHIPPERID", data.getId());
            // The same password and username are written back together with the newly returned
            // shipper fields, which keeps all the stored keys consistent.
            SPUtils.put(LodingActivity.this, "PASSWORD", password);
            SPUtils.put(LodingActivity.this, "USERNAME", username);
            SPUtils.put(LodingActivity.this, "REAL_NAME", data.getReal_name());
            SPUtils.put(LodingActivity.this, "SHIPPER_STATE", data.getShipper_state());
            SPUtils.put(LodingActivity.this, "APPROVE_STATE", data.getApprove_state());
            SPUtils.put(LodingActivity.this, "SYSTEM_ID", data.getSys_user_id());
            SPUtils.put(LodingActivity.this, "user_level_id", data.getUser_level_id());
            SPUtils.put(LodingActivity.this, "user_level_code", data.getUser_level_code());
            SPUtils.put(LodingActivity.this, "user_level_name", data.getUser_level_name());
            // Unless myReceiver is "1", the advert check decides the next screen. With "1" it goes
            // straight to MainActivity.
            if (!myReceiver.equals("1")) {
                advertNetSrv.getAdvUsed(code);
            } else {
                if (position.equals("2")) {
                    Intent mIntent = new Intent(this, MainActivity.class);
                    // Only the position "2" is forwarded, and it is passed as the integer 2. Any
                    // other value opens MainActivity without a position.
                    mIntent.putExtra("position", Integer.parseInt(position));
                    startActivity(mIntent);
                    finish();
                } else {
                    Intent mIntent = new Intent(LodingActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                }

            }
        } else {
            //错误登录 请重新登录
            startActivity(new Intent(LodingActivity.this, LoginActivity.class));
            finish();
        }
    }

    public void getAdvUsed(CommonRet<Integer> ret) {
        if (ret != null && ret.success) {
            Integer i = ret.data;
            // A data value of 1 opens AdvertActivity; any other successful value opens
            // MainActivity, as does a failed or null result.
            if (i == 1) {
                startActivity(new Intent(LodingActivity.this, AdvertActivity.class));
            } else {
                startActivity(new Intent(LodingActivity.this, MainActivity.class));
            }
        } else {
            startActivity(new Intent(LodingActivity.this, MainActivity.class));
        }
        // finish runs after every branch, so this launch screen never stays on the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is notified on each resume and pause, matching the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
