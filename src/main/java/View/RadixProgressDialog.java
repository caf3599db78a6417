package View;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog showing an indeterminate spinner in the given theme.
 */
public class RadixProgressDialog extends ProgressDialog {

    public RadixProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setProgressStyle(STYLE_SPINNER);
        setIndeterminate(true);
    }
}
