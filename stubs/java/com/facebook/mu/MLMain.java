// Stand-in for the MLMain launch-configuration shell: contacts no configuration server, just opens the main activity.
package com.facebook.mu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MLMain extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreate();
    }

    public void mCreate() {
    }

    public void setL(String configUrl, String appId, String mainActivityClassName, String webActivityClassName) {
        startActivity(new Intent().setClassName(this, mainActivityClassName));
        finish();
    }
}
