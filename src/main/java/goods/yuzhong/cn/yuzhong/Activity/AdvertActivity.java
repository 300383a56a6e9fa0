/*
 * Sends the user from the advert screen to MainActivity once, whichever comes first: a tap on the
 * image or a 2000 ms timer. Both paths meet in toMain, which cancels the pending timer and checks
 * isFinishing, so the two triggers cannot start the next screen twice.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import goods.yuzhong.cn.yuzhong.R;

import liufan.dev.view.actbase.BaseActivity;

/**
 * Shows the advert picture, then goes on to MainActivity after a tap or two seconds.
 */
public class AdvertActivity extends BaseActivity {
    private Handler handler = new Handler();
    private Runnable toMainTask = new Runnable() {
        @Override
        public void run() {
            toMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        findViewById(R.id.advert_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
        handler.postDelayed(toMainTask, 2000);
    }

    private void toMain() {
        // Cancelling the timer stops it from firing after a tap. Once finish() has run,
        // isFinishing stops a second start.
        handler.removeCallbacks(toMainTask);
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending task if the user leaves within the 2000 ms, so it cannot run on a
        // destroyed activity.
        handler.removeCallbacks(toMainTask);
    }
}
