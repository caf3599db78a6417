package UI;

/**
 * Same setters as DialogUtilsListener, but each returns RadixDialogs so calls on the dialog itself
 * can be chained. DialogUtils calls the RadixDialogs setter of the same name for each of its own.
 * A setting added here therefore needs a matching method in DialogUtilsListener and DialogUtils to
 * be reachable through the builder.
 */
public interface RadixDialogListener {

    /**
     * Set strings that will be used to populate UI forms
     *
     * @param prompts the prompts array to set
     */
    RadixDialogs setPrompts(String... prompts);

    /**
     * Set the list items.
     *
     * @param strings the listItems array to set
     */
    RadixDialogs setListItems(String... strings);

    /**
     * Set the dialog listener.
     *  @param dialogListener the DialogListener (adapter) associated with the implementing Class.
     */
    RadixDialogs setListener(DialogListener dialogListener);

    /**
     * Set the positive button text.
     *
     * @param positiveButtonText the positive button text
     */
    RadixDialogs setPositiveText(String positiveButtonText);

    /**
     * Set the negative button text.
     *
     * @param negativeButtonText the negative button text
     */
    RadixDialogs setNegativeText(String negativeButtonText);

    /**
     * Set the neutral button text.
     *
     * @param neutralButtonText the neutral button text
     */
    RadixDialogs setNeutralText(String neutralButtonText);

    /**
     * Set the cancelable state.
     *
     * @param dialogCancelable the cancelable state
     */
    RadixDialogs setDialogCancelable(boolean dialogCancelable);

    /**
     * Set the message text
     */
    RadixDialogs setMessage(String messageText);

    /**
     * Set the dialog dialogTitle.
     *
     * @param dialogTitle the dialog dialogTitle
     */
    RadixDialogs setTitle(String dialogTitle);

    /**
     * Set the dialog dialog type.
     *
     * @param dialogType the dialog dialog type
     */
    RadixDialogs setDialogType(int dialogType);

    /**
     * Set the icon id (not the path).
     *
     * @param icon the icon id (not the path)
     */
    RadixDialogs setIconID(int icon);

    /**
     * Set a tag for the dialog.
     * @param TAG the tag
     */
    RadixDialogs setRadixTag(String TAG);
}
