// Stand-in for the liufan framework's BaseFragment: inflates the @InjectLayout layout, injects @InjectSrv services,
// and shows/closes a loading dialog.
package liufan.dev.view.actbase;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import liufan.dev.view.annotation.InjectLayout;
import liufan.dev.view.annotation.processor.InjectSrvProcessor;

public abstract class BaseFragment extends Fragment {
    private ProgressDialog loadingDialog;

    public abstract void lazyinitData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InjectSrvProcessor.process(this);
        InjectLayout layout = getClass().getAnnotation(InjectLayout.class);
        return layout == null ? null : inflater.inflate(layout.value(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyinitData();
    }

    public void showLoadingDialog(String msg, boolean cancelable, boolean cancelOnTouchOutside) {
        closeLoading();
        loadingDialog = new ProgressDialog(getActivity());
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
