package UI;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * Headless fragment kept across configuration changes. It tells its DummyFragLC each time it is
 * attached to an activity, including the one recreated after a rotation, and each time it is
 * detached.
 */
public class DummyFrag extends Fragment {

    public interface DummyFragLC {
        void onAttach(Activity a);

        void onDetach();
    }

    private DummyFragLC lc;

    /**
     * Used by the framework when it recreates the fragment; such an instance has no DummyFragLC
     * and passes nothing on.
     */
    public DummyFrag() {
    }

    public DummyFrag(DummyFragLC lc) {
        this.lc = lc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so the same instance, and its DummyFragLC, survives recreation.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (lc != null)
            lc.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (lc != null)
            lc.onDetach();
    }
}
