/*
 * A ProgressDialog that dismisses itself when progress reaches the maximum. Progress counts as
 * finished only for a determinate bar with a non-zero max and progress at or past that max.
 */
package UI;

import android.app.ProgressDialog;
import android.content.Context;

public class SimpleProgressDialog extends ProgressDialog {
    public SimpleProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void incrementProgressBy(int diff) {
        super.incrementProgressBy(diff);
        if (isFinished())
            dismiss();
    }

    public boolean isFinished() {
        return !isInProgress();
    }

    public boolean isInProgress() {
        return isIndeterminate() || getMax() == 0 || getProgress() < getMax();
    }

    @Override
    public void setProgress(int progress) {
        // Dismisses only on the step into finished. For example, with max 10, going from 9 to 10
        // dismisses, but setting 10 again does not.
        boolean wasFinished = isFinished();
        super.setProgress(progress);
        if (!wasFinished && isFinished() && isShowing())
            dismiss();
    }
}
