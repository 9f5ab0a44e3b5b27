// Stand-in for the mdetect library's MMTextView, which no registry serves here: a plain TextView.
package me.myatminsoe.mdetect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MMTextView extends TextView {
    public MMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
