// Stand-in for the liufan framework's BaseActivity: puts up the @InjectLayout layout, injects @InjectSrv services,
// and shows/closes a loading dialog.
package liufan.dev.view.actbase;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.processor.InjectSrvProcessor;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectLayout layout = getClass().getAnnotation(InjectLayout.class);
        if (layout != null) {
            setContentView(layout.value());
        }
        InjectSrvProcessor.process(this);
    }

    public void showLoadingDialog(String msg, boolean cancelable, boolean cancelOnTouchOutside) {
        closeLoading();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        loadingDialog.show();
    }

    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
