// Stand-in for the MultiSpinner widget: a plain text view (only a view binding names it).
package com.common.utils.mulitspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MultiSpinner extends TextView {

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
