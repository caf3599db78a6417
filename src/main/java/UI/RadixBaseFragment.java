/*
 * Fragment base giving the RadixResponseListener callbacks empty bodies, so subclasses override
 * only the request outcomes they need to handle.
 */
package UI;

import android.app.Fragment;

import volley.RadixResponseListener;

public class RadixBaseFragment extends Fragment  implements RadixResponseListener {
    @Override
    public void isNetFailure(String tag) {

    }

    @Override
    public void isFailure(String tag, String errReason) {

    }

    @Override
    public void isSuccess(String screenTAG, Object response) {

    }

    @Override
    public void isQueued(String TAG) {

    }
}
