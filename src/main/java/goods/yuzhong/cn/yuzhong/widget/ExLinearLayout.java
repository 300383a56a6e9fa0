/*
 * A LinearLayout that can block touches with canTouch(false): it then intercepts and consumes
 * every event, so no child gets any. With the default true, dispatch works as in LinearLayout.
 */
package goods.yuzhong.cn.yuzhong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can stop its children from getting touches (canTouch(false)).
 */
public class ExLinearLayout extends LinearLayout {
    private boolean canTouch = true;

    public ExLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void canTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When blocked, every event is intercepted, so children never receive it.
        return !canTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When blocked, the event is reported as handled here, so it does not travel up to the
        // parent either.
        return !canTouch || super.onTouchEvent(event);
    }
}
