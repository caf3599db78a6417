package UI;

/**
 * Builder contract for dialogs. Every setter returns the DialogUtils instance so calls can be
 * chained, and show() ends the chain by displaying the dialog. DialogUtils forwards each setting
 * to the matching RadixDialogs setter. setRadixTag also decides the fragment tag that show() uses.
 */
public interface DialogUtilsListener {

    /**
     * Launch the dialogs.
     */
    public void show();

    /**
     * Set strings that will be used to populate UI forms
     *
     * @param prompts the prompts array to set
     */
    public DialogUtils setPrompts(String... prompts);

    /**
     * Set the list items.
     *
     * @param strings the listItems array to set
     */
    public DialogUtils setListItems(String... strings);

    /**
     * Set the dialog listener.
     *
     * @param dialogListener the DialogListener (adapter) associated with the implementing Class.
     */
    public DialogUtils setListener(DialogListener dialogListener);

    /**
     * Set the positive button text.
     *
     * @param positiveButtonText the positive button text
     */
    public DialogUtils setPositiveText(String positiveButtonText);

    /**
     * Set the negative button text.
     *
     * @param negativeButtonText the negative button text
     */
    public DialogUtils setNegativeText(String negativeButtonText);

    /**
     * Set the neutral button text.
     *
     * @param neutralButtonText the neutral button text
     */
    public DialogUtils setNeutralText(String neutralButtonText);

    /**
     * Set the cancelable state.
     *
     * @param dialogCancelable the cancelable state
     */
    public DialogUtils setDialogCancelable(boolean dialogCancelable);

    /**
     * Set the message text
     */
    public DialogUtils setMessage(String messageText);

    /**
     * Set the dialog dialogTitle.
     *
     * @param dialogTitle the dialog dialogTitle
     */
    public DialogUtils setTitle(String dialogTitle);

    /**
     * Set the dialog dialog type.
     *
     * @param dialogType the dialog dialog type
     */
    public DialogUtils setDialogType(int dialogType);

    /**
     * Set the icon id (not the path).
     *
     * @param iconID the icon id (not the path)
     */
    public DialogUtils setIconID(int iconID);

    /**
     * Set a tag for the dialog, also used as the fragment tag when it is shown.
     * @param tag the tag
     */
    public DialogUtils setRadixTag(String tag);
}
