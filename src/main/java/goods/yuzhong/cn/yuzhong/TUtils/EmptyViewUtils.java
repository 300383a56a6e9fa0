/*
 * Wraps the empty-state views found by id under a root view so a screen can show, hide and relabel
 * them. The Activity constructor searches the whole window through the decor view; the Fragment
 * one searches only the fragment's own view.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import goods.yuzhong.cn.yuzhong.R;

public class EmptyViewUtils {
    private View rootView;//根布局
    private TextView emptyText;
    private ImageView emptyImg;
    private LinearLayout emptyView;

    private void initViews() {
        emptyImg = (ImageView) rootView.findViewById(R.id.emptyImg);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
    }

    public View getRootView() {
        return rootView;
    }

    public EmptyViewUtils(Activity act) {
        this.rootView = act.getWindow().getDecorView();
        initViews();
    }

    public EmptyViewUtils(Fragment fragment) {
        // getView() is null until the fragment's view is created, so construct this only after
        // onCreateView; the layout must also contain all three ids, or the later setters fail.
        this.rootView = fragment.getView();
        initViews();
    }

    public void show() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        emptyView.setVisibility(View.GONE);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setEmptyImg(@DrawableRes int res) {
        emptyImg.setImageResource(res);

    }
}
