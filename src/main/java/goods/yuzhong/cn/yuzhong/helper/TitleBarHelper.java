package goods.yuzhong.cn.yuzhong.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import goods.yuzhong.cn.yuzhong.R;

/**
 * Fills the included common_header title bar: title text, a back arrow that finishes the screen, no right button.
 */
public class TitleBarHelper {

    public static void buildTitle(final Activity activity, String title, boolean showBack) {
        ((TextView) activity.findViewById(R.id.header_text)).setText(title);
        View back = activity.findViewById(R.id.header_left_image);
        if (showBack) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else {
            back.setVisibility(View.GONE);
        }
        activity.findViewById(R.id.header_right_text1).setVisibility(View.GONE);
    }
}
