/*
 * A login screen that takes a phone number and a password. init prefills the last stored username
 * and wires four buttons. login checks that both fields are non-empty and that the number matches
 * a mobile pattern, then shows a loading dialog and sends the MD5 of the password through userSrv.
 * loginForShipper closes the dialog and stores the shipper fields. It stores the encoded password,
 * which LodingActivity later resends, and then asks for advert status. getAdvUsed opens
 * AdvertActivity or MainActivity with toMain set to true, then finishes.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import goods.yuzhong.cn.yuzhong.Bean.CommonRet;
import goods.yuzhong.cn.yuzhong.Bean.Shipper;
import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.TUtils.Md5;
import goods.yuzhong.cn.yuzhong.TUtils.SPUtils;
import goods.yuzhong.cn.yuzhong.TUtils.ToastUtils;
import goods.yuzhong.cn.yuzhong.net.AdvertNet;
import goods.yuzhong.cn.yuzhong.net.IUser;
import goods.yuzhong.cn.yuzhong.net.OrderNet;

import java.util.List;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectSrv;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private EditText login_username;
    private EditText login_password;
    private String username;
    private String password;
    @InjectSrv(IUser.class)
    private IUser userSrv;
    @InjectSrv(OrderNet.class)
    private OrderNet orderNetSrv;
    @InjectSrv(AdvertNet.class)
    private AdvertNet advertNetSrv;
    /**
     * This advert code is the same one LodingActivity sends to getAdvUsed.
     */
    private final String code = "adv_shipper";
    private String isPswNum;
    /**
     * The MD5 of the last submitted password is kept so that loginForShipper stores the same value
     * that was sent.
     */
    private String encode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
            login_username = (EditText) findViewById(R.id.login_username);
            // The last stored username is read from preferences so the field can be prefilled
            // after an earlier login.
            String oldUserName = SPUtils.getString(LoginActivity.this, "USERNAME");
            if(oldUserName!=null&&oldUserName!=""){
                login_username.setText(oldUserName);
            }
            login_password = (EditText) findViewById(R.id.login_password);

        findViewById(R.id.new_personal).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.forget_psw).setOnClickListener(this);
        findViewById(R.id.redirect_login).setOnClickListener(this);
            // The pattern accepts 6 to 16 characters that contain a digit and a non-digit, or a
            // letter and a non-letter. For example, "abc123" matches, while "abcdef" and "123456"
            // do not.
            isPswNum = "((?=.*\\d)(?=.*\\D)|(?=.*[a-zA-Z])(?=.*[^a-zA-Z]))^.{6,16}$";

        }

        @Override
        public void onClick(View view) {
        switch (view.getId()){
            case R.id.redirect_login:
                startActivity(new Intent(LoginActivity.this,LoginValiAct.class));
                finish();
                break;
            case R.id.forget_psw: //忘记密码
                startActivity(new Intent(LoginActivity.this,ResetPwdAct.class));
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.new_personal://新加货主
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                break;
        }

    }

    private void login() {
        username = login_username.getText().toString().trim();
        password = login_password.getText().toString().trim();
        if (!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)) {
            // The number must have 11 digits and start with one of the listed prefixes. For
            // example, "13812345678" passes, but "12012345678" fails, and so does anything
            // beginning with 194.
            if(username.length()==11&&username.matches("^(13[0-9]|14[5-9]|15[012356789]|16[2567]|17[0-9]|18[0-9]|19[0-35-9])[0-9]{8}$")){
                showLoadingDialog("正在登陆,请稍后",true, true);
                // Only the MD5 encoding of the trimmed password is sent and stored, never the
                // plain text.
                encode = Md5.encode(password);
                userSrv.loginForShipper(username, encode, "2");
            }else{
                ToastUtils.s("请输入正确的手机号");
            }
        }else{
            ToastUtils.s("不能为空哦");
        }
    }


    /**
     * When clickExitTask is posted on handler with CLICK_EXIT_DELAY, it clears hasClick 2000 ms
     * later.
     */
    private int CLICK_EXIT_DELAY=2*1000;
    private boolean hasClick=false;
    // 延迟后重置退出点击标记
    private Runnable clickExitTask = new Runnable() {
        @Override
        public void run() {
            hasClick = false;
        }
    };
    Handler handler = new Handler();

    /**
     * 登录
     */
    public void loginForShipper(CommonRet<List<Shipper>> ret) {
        // The dialog is closed before any branch runs, including when the result is null.
        closeLoading();//关闭dialog
        if(ret!=null&&ret.success&&ret.data.size()>0){
            Shipper data = ret.data.get(0);
            SPUtils.put(LoginActivity.this, "USERNAME", username);
            SPUtils.put(LoginActivity.this,"SHIPPERID",data.getId());
            // The encoded password is stored, so LodingActivity's auto-login replays the same
            // hash.
            SPUtils.put(LoginActivity.this,"PASSWORD",encode);
            SPUtils.put(LoginActivity.this, "REAL_NAME", data.getReal_name());
            SPUtils.put(LoginActivity.this, "SHIPPER_STATE", data.getShipper_state());
            SPUtils.put(LoginActivity.this, "APPROVE_STATE", data.getApprove_state());
            SPUtils.put(LoginActivity.this, "SYSTEM_ID", data.getSys_user_id());
            SPUtils.put(this, "user_level_id", data.getUser_level_id());
            SPUtils.put(this, "user_level_code", data.getUser_level_code());
            SPUtils.put(this, "user_level_name", data.getUser_level_name());

            Toast.makeText(LoginActivity.this, ret.text,Toast.LENGTH_SHORT).show();
            advertNetSrv.getAdvUsed(code);
        }else if(ret!=null){
            // The server's message about a missing phone number is replaced with a
            // shipper-specific wording; any other message is shown as it is.
            if("该手机号(账号)不存在".equals(ret.text)){
                ToastUtils.s("该货主手机号(账号)不存在");
            }else {
                ToastUtils.s(ret.text);
            }
        }
    }
    public void getAdvUsed(CommonRet<Integer> ret){
        if(ret!=null&&ret.success) {
            Integer i = ret.data;
            if (i == 1) {
                Intent intent = new Intent(LoginActivity.this, AdvertActivity.class);
                // All three routes set toMain to true; they differ only in which activity opens.
                intent.putExtra("toMain", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("toMain", true);
                startActivity(intent);
            }
        }else{
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("toMain", true);
            startActivity(intent);
        }finish();
        }



    @Override
    public void onBackPressed() {
        // super finishes this screen first. When MainActivity exists and the screen was not opened
        // with car set to true, MainActivity is brought back with CLEAR_TOP and exit set to true.
        super.onBackPressed();

        if(MainActivity.hasCreated){
            if(getIntent().getBooleanExtra("car", false)){
                finish();
            }else{
                Intent mainIntent = new Intent(this,MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.putExtra("exit",true);
                startActivity(mainIntent);
            }

        }
    }
}
