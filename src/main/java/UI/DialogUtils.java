/*
 * Fluent builder: each setter forwards to one RadixDialogs created per builder and returns the
 * builder so calls chain, and show displays that configured instance. The context passed to with
 * must be a SimpleActivity, because show casts it and would throw ClassCastException otherwise.
 */
package UI;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * DialogUtils - a builder for showing dialogs from a SimpleActivity.
 *
 * Example:
 * <pre>
 *  <code>
 *     {@literal @}Override
 *           public void onClick(View v,...){
 *           DialogUtils.with(getActivity())
 *           .setTitle("Hello")
 *           .setMessage("Testing")
 *           .setDialogType(DIALOG_TYPE_ICON_INPUT)
 *           .setPositiveText("OK")
 *           .setNegativeText("Cancel")
 *           .setNeutralText(null)
 *           .setIconID(R.drawable.dialog_icon)
 *           .setListener(new DialogAdapter(){
 *           ...set overrides you want
 *           })
 *           .show();
 *           }
 *  </code>
 * </pre>
 */

public class DialogUtils implements DialogUtilsListener {

    /**
     * The one dialog fragment that every setter configures and show displays.
     */
    private RadixDialogs radixDialogs;
    /**
     * Used only in show, cast to SimpleActivity there.
     */
    private Context context;

    @SuppressLint("ValidFragment")
    private DialogUtils(Context activity) {
        context = activity;
        this.radixDialogs = new RadixDialogs();
    }
    
    /**
     * Each call makes a new builder and RadixDialogs, so settings never carry over from an earlier
     * dialog.
     */
    public static final DialogUtils with(Context activity) {
        return new DialogUtils(activity);
    }
    
    @Override
    public void show() {
        // A tag set through setRadixTag becomes the fragment tag; with no tag the untagged
        // showDialogFragment overload is used.
        if (radixDialogs.getRadixTag() != null) {
            ((SimpleActivity) context).showDialogFragment(radixDialogs, radixDialogs.getRadixTag());
        } else {
            ((SimpleActivity) context).showDialogFragment(radixDialogs);
        }
    }

    @Override
    public DialogUtils setPrompts(String... prompts) {
        // Called with no arguments, varargs pass an empty array rather than null.
        radixDialogs.setPrompts(prompts);
        return this;
    }

    @Override
    public DialogUtils setListItems(String... listItems) {
        // Same varargs behaviour as setPrompts.
        radixDialogs.setListItems(listItems);
        return this;
    }

    @Override
    public DialogUtils setListener(DialogListener dialogListener) {
        radixDialogs.setListener(dialogListener);
        return this;
    }

    @Override
    public DialogUtils setPositiveText(String positiveButtonText) {
        this.radixDialogs.setPositiveText(positiveButtonText);
        return this;
    }

    @Override
    public DialogUtils setNegativeText(String negativeButtonText) {
        this.radixDialogs.setNegativeText(negativeButtonText);
        return this;
    }

    @Override
    public DialogUtils setNeutralText(String neutralButtonText) {
        this.radixDialogs.setNeutralText(neutralButtonText);
        return this;
    }

    @Override
    public DialogUtils setDialogCancelable(boolean dialogCancelable) {
        this.radixDialogs.setDialogCancelable(dialogCancelable);
        return this;
    }

    @Override
    public DialogUtils setMessage(String message) {
        this.radixDialogs.setMessage(message);
        return this;
    }

    @Override
    public DialogUtils setTitle(String title) {
        this.radixDialogs.setTitle(title);
        return this;
    }

    @Override
    public DialogUtils setDialogType(int dialogType) {
        this.radixDialogs.setDialogType(dialogType);
        return this;
    }

    @Override
    public DialogUtils setIconID(int iconID) {
        this.radixDialogs.setIconID(iconID);
        return this;
    }

    @Override
    public DialogUtils setRadixTag(String tag) {
        // Also chooses which showDialogFragment overload show calls.
        this.radixDialogs.setRadixTag(tag);
        return this;
    }

}
