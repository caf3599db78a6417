package UI;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Base of the app's fragments; it can also be shown as a dialog. As an item-selected listener it
 * passes spinner selections to {@link #onItemSelected(Spinner, int)}. Fields of a subclass marked
 * {@link AutoSaveFields} are saved with the instance state and restored in onCreate.
 */
public class SimpleFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before subclass code after super.onCreate runs.
        AutoSaveFieldsSupport.restore(this, SimpleFragment.class, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AutoSaveFieldsSupport.save(this, SimpleFragment.class, outState);
    }

    /**
     * The host activity, which must be a SimpleActivity; null while detached.
     */
    public SimpleActivity getSimpleActivity() {
        return (SimpleActivity) getActivity();
    }

    /**
     * The listener is meant for spinners only: parent is cast to Spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onItemSelected((Spinner) parent, position);
    }

    /**
     * Called with the spinner and the index of its selected item. Does nothing here.
     */
    public void onItemSelected(Spinner spinner, int index) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
