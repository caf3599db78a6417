/*
 * TextView subclass whose four constructors forward unchanged to the matching TextView
 * constructors. On detach it unregisters itself as a pre-draw listener of its view tree observer,
 * then runs the normal detach.
 */
package View;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RadixTextViews extends TextView {

    public RadixTextViews(Context context) {
        super(context);
    }

    public RadixTextViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadixTextViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView's four-argument constructor exists only from API 21, so this overload must not be
     * called on older platforms.
     */
    @TargetApi(21)
    public RadixTextViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs before super.onDetachedFromWindow, while the view is still attached to the tree
        // whose observer it listens on.
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }
}
