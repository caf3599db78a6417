/*
 * Builds one of four AlertDialog kinds (confirm, single text input, multi-field input or item
 * list) from values a caller supplies through chained setters. Each setter writes into one shared
 * Bundle that serves as the fragment's arguments. onCreateDialog reads dialogType from that Bundle
 * and calls the matching show method, which reads the remaining keys back. Button, list-item and
 * Enter-key actions are forwarded to the DialogListener given to setListener, and onDestroyView
 * clears that listener. For multi-input dialogs, onDetach saves the typed text into the arguments
 * so that a rebuilt dialog refills its fields.
 */
package UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RadixDialogs extends SimpleFragment implements RadixDialogListener {
    // Values for the "dialogType" argument. onCreateDialog builds a confirm dialog for any other
    // value, including the 0 that getInt returns when no type was set.
    public static final int TYPE_INPUT_DIALOG = 110011;
    public static final int TYPE_MULTI_INPUT_DIALOG = 110022;
    public static final int TYPE_LIST_DIALOG = 110033;
    // Caller-chosen label kept only in this field and never written to the arguments.
    public String radixTag;
    // Builder bundle, created lazily by the first setter call. Every setter writes its key here,
    // and most of them also pass the bundle to setArguments.
    protected Bundle bundle;
    protected SimpleActivity simpleActivity;
    // Copies of argument values, read again from getArguments each time a dialog is built.
    protected String message, title, positiveButtonText, negativeButtonText, neutralButtonText;
    protected int dialogType, iconID;
    // prompts become the hints of the multi-input fields, promptsEdited holds their saved text in
    // the same order, and listItems are the rows of the list dialog.
    protected String[] prompts, promptsEdited, listItems;
    protected DialogListener dialogListener;
    protected boolean listenerAttached;
    // Passed to setCancelable by every show method. setDialogCancelable also puts it in the
    // bundle, but the dialogs read this field.
    protected boolean dialogCancelable = false;

    // Created only by showMultiInputDialog, one per prompt. It is read by that dialog's positive
    // handler and by onDetach.
    private EditText[] editTexts;

    public RadixDialogs() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Copies the text typed into each multi-input field into the arguments as
    // "promptsEdited", so showMultiInputDialog can refill the fields when the dialog is rebuilt.
    @Override
    public void onDetach() {
        super.onDetach();
        prompts = (String[])getArguments().getSerializable("prompts");

        // editTexts is null unless a multi-input dialog was built, so other dialog types skip the
        // save.
        if (prompts != null && editTexts != null) {
            promptsEdited = new String[prompts.length];

            // editTexts was sized from the same prompts array, so both arrays have the same
            // length.
            for (int i = 0; i < editTexts.length; i++) {
                promptsEdited[i] = editTexts[i].getText().toString();
            }

            // Written into the arguments, which the setters filled from the builder bundle and which
            // a fragment recreated by the system gets back, so the values are read back there.
            getArguments().putSerializable("promptsEdited", promptsEdited);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getInt returns 0 when the key is missing, which falls through to the default branch
        // below.
        dialogType = getArguments().getInt("dialogType");

        AlertDialog alertDialog;

        switch (dialogType) {
            case TYPE_INPUT_DIALOG:
                alertDialog = showInputDialog();
                break;
            case TYPE_MULTI_INPUT_DIALOG:
                alertDialog = showMultiInputDialog();
                break;
            case TYPE_LIST_DIALOG:
                alertDialog = showListInputDialog();
                break;
            default:
                alertDialog = showConfirmDialog();
                break;
        }
        return alertDialog;
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message keeps the view teardown from
        // sending the dialog's dismiss message.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        // After this, clicks reach no one until setListener is called again.
        dialogListener = null;
        super.onDestroyView();
    }

    // Builds a plain message dialog. Every part is optional: a part whose argument is null is left
    // out.
    public AlertDialog showConfirmDialog() {
        iconID = getArguments().getInt("iconID");
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        positiveButtonText = getArguments().getString("positiveButtonText");
        negativeButtonText = getArguments().getString("negativeButtonText");
        neutralButtonText = getArguments().getString("neutralButtonText");

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Because getInt yields 0 for a missing key, only an explicit -1 from setIconID leaves the
        // icon out.
        if (iconID != -1) {
            alertDialog.setIcon(iconID);
        }
        if (message != null) {
            alertDialog.setMessage(message);
        }
        if (title != null) {
            alertDialog.setTitle(title);
        }
        if (positiveButtonText != null) {
            alertDialog.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The listener receives the button's own label. For example, positive text
                    // "Delete" is reported as "Delete".
                    Button b = ((AlertDialog)dialog).getButton(id);
                    String positiveButtonText = b.getText().toString();

                    if (dialogListener != null)
                        dialogListener.onInputDialogClose((AlertDialog)dialog, positiveButtonText);
                }
            });
        }
        if (neutralButtonText != null) {
            alertDialog.setNeutralButton(neutralButtonText, new DialogOnNeutralListener());
        }
        // Cancelability belongs to the fragment, so it is set on the fragment and not on the
        // builder.
        setCancelable(dialogCancelable);
        if (negativeButtonText != null) {
            alertDialog.setNegativeButton(negativeButtonText, new DialogOnNegativeListener());
        }

        return alertDialog.create();
    }

    // Single-line text input dialog. Its positive button reports the typed text to
    // onInputDialogClose.
    public AlertDialog showInputDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // Uses the field's current value. The message read from the arguments below replaces it
        // when that message is non-null.
        alert.setMessage(this.message);

        // Pressing Enter in the text field triggers the positive button.
        final Button[] OK_Button = new Button[1];
        final EditText editText = new EditText(getActivity());
        editText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean keyConsumed = false;
                // The Enter press is left unconsumed until onShow has captured the button, which
                // the null check ensures.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
                        && OK_Button[0] != null) {
                    // Runs the positive button's click handling, so the listener gets the typed
                    // text just as if the button were tapped.
                    OK_Button[0].callOnClick();
                    keyConsumed = true;
                }
                return keyConsumed;
            }

        });
        alert.setView(editText);

        iconID = getArguments().getInt("iconID");
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        positiveButtonText = getArguments().getString("positiveButtonText");
        negativeButtonText = getArguments().getString("negativeButtonText");
        neutralButtonText = getArguments().getString("neutralButtonText");

        if (iconID != -1) {
            alert.setIcon(iconID);
        }
        if (message != null) {
            alert.setMessage(message);
        }
        if (title != null) {
            alert.setTitle(title);
        }
        if (positiveButtonText != null) {
            alert.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (dialogListener != null)
                        dialogListener.onInputDialogClose((AlertDialog)dialog, editText.getText().toString());
                }
            });
        }
        setCancelable(dialogCancelable);
        if (negativeButtonText != null) {
            alert.setNegativeButton(negativeButtonText, new DialogOnNegativeListener());
        }
        if (neutralButtonText != null) {
            alert.setNeutralButton(neutralButtonText, new DialogOnNeutralListener());
        }
        final AlertDialog dialog = alert.create();

        // The dialog's buttons only exist once it has been shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shownDialog) {
                OK_Button[0] = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            }
        });

        return dialog;
    }

    // Builds one EditText per prompt, each showing its prompt as a hint. The positive button
    // returns all texts in prompt order.
    private AlertDialog showMultiInputDialog() {
        prompts = (String[])getArguments().getSerializable("prompts");
        promptsEdited = (String[])getArguments().getSerializable("promptsEdited");

        positiveButtonText = getArguments().getString("positiveButtonText");
        neutralButtonText = getArguments().getString("neutralButtonText");

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        if (prompts != null) {
            TableLayout ll = new TableLayout(getActivity());
            // TableLayout is a LinearLayout, so the fields stack vertically at full width.
            ll.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setLayoutParams(llLayoutParams);

            editTexts = new EditText[prompts.length];

            for (int i = 0; i < editTexts.length; i++) {
                EditText editText = new EditText(getActivity());
                editText.setHint(prompts[i]);

                // Refills text saved by onDetach. Null or empty entries leave only the hint
                // visible.
                if (promptsEdited != null && !TextUtils.isEmpty(promptsEdited[i])) {
                    editText.append(promptsEdited[i]);
                }

                editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Swallows Enter key-downs so that pressing Enter in a field has no effect.
                editText.setOnKeyListener(new EnterKeyPressSuppressor());
                editTexts[i] = editText;
                ll.addView(editTexts[i]);
            }
            alert.setView(ll);

            if (positiveButtonText != null) {
                alert.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (dialogListener != null && prompts != null) {
                            // inputs[i] matches prompts[i]. For example, prompts {"Name","Age"}
                            // typed as "Ann","30" give {"Ann","30"}.
                            String[] inputs = new String[prompts.length];

                            for (int i = 0; i < editTexts.length; i++) {
                                inputs[i] = editTexts[i].getText().toString();
                            }
                            dialogListener.onMultiInputDialogClose((AlertDialog)dialog, inputs);
                        }
                    }
                });
            }
        }
        else {
            // With no prompts there are no fields, so the positive button reports an empty string
            // through the single-input callback.
            if (positiveButtonText != null) {
                alert.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialogListener != null) {
                            dialogListener.onInputDialogClose((AlertDialog)dialog, "");
                        }

                    }
                });
            }
        }

        if (neutralButtonText != null) {
            alert.setNeutralButton(neutralButtonText, new DialogOnNeutralListener());
        }

        iconID = getArguments().getInt("iconID");
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        negativeButtonText = getArguments().getString("negativeButtonText");

        if (iconID != -1) {
            alert.setIcon(iconID);
        }
        if (message != null) {
            alert.setMessage(message);
        }
        if (title != null) {
            alert.setTitle(title);
        }
        setCancelable(dialogCancelable);
        if (negativeButtonText != null) {
            alert.setNegativeButton(negativeButtonText, new DialogOnNegativeListener());
        }

        return alert.create();
    }

    // Shows listItems as tappable rows. A tap reports the chosen row's text, and the message
    // argument is not used.
    public AlertDialog showListInputDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        positiveButtonText = getArguments().getString("positiveButtonText");
        negativeButtonText = getArguments().getString("negativeButtonText");
        neutralButtonText = getArguments().getString("neutralButtonText");
        listItems = (String[])getArguments().getSerializable("listItems");

        if (listItems != null) {
            alert.setItems(listItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialogListener != null) {
                        // which is the tapped row's index. For example, with items
                        // {"Red","Green"}, tapping the second row reports "Green".
                        dialogListener.onInputDialogClose((AlertDialog)dialog, listItems[which]);
                    }

                }
            });
        }

        iconID = getArguments().getInt("iconID");
        title = getArguments().getString("title");

        if (iconID != -1) {
            alert.setIcon(iconID);
        }
        if (title != null) {
            alert.setTitle(title);
        }
        setCancelable(dialogCancelable);
        if (negativeButtonText != null) {
            alert.setNegativeButton(negativeButtonText, new DialogOnNegativeListener());
        }
        if (neutralButtonText != null) {
            alert.setNeutralButton(neutralButtonText, new DialogOnNeutralListener());
        }

        return alert.create();
    }

    // Applies the icon, title and message arguments and the cancelable flag to a builder, using
    // the same null and -1 checks as the show methods.
    private void radixDialogSettings(AlertDialog.Builder alert) {

        iconID = getArguments().getInt("iconID");
        title = getArguments().getString("title");
        message = getArguments().getString("message");

        if (iconID != -1) {
            alert.setIcon(iconID);
        }
        if (message != null) {
            alert.setMessage(message);
        }
        if (title != null) {
            alert.setTitle(title);
        }
        setCancelable(dialogCancelable);
    }

    // Returns this, so the call can be chained with the setters.
    public RadixDialogs setListener(DialogListener dialogListener) {
        this.listenerAttached = true;
        this.dialogListener = dialogListener;
        return this;
    }

    // Like each setter below that calls setArguments, it adds its key to the shared bundle and
    // passes the whole bundle again. Later calls overwrite earlier values for the same key.
    public RadixDialogs setPositiveText(String positiveButtonText) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("positiveButtonText", positiveButtonText);
        setArguments(bundle);

        return this;
    }

    public RadixDialogs setNegativeText(String negativeButtonText) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("negativeButtonText", negativeButtonText);
        setArguments(bundle);

        return this;
    }

    public RadixDialogs setNeutralText(String neutralButtonText) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("neutralButtonText", neutralButtonText);
        setArguments(bundle);

        return this;
    }

    // Besides the bundle entry, it updates the field that the show methods read.
    public RadixDialogs setDialogCancelable(boolean dialogCancelable) {
        this.dialogCancelable = dialogCancelable;

        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("dialogCancelable", dialogCancelable);
        setArguments(bundle);

        return this;
    }

    public RadixDialogs setMessage(String message) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("message", message);
        setArguments(bundle);

        return this;
    }

    public RadixDialogs setTitle(String title) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("title", title);
        setArguments(bundle);

        return this;
    }

    // Expects one of the TYPE_ constants. Any other value produces a confirm dialog.
    public RadixDialogs setDialogType(int dialogType) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("dialogType", dialogType);
        setArguments(bundle);

        return this;
    }

    // Pass -1 to build the dialog without an icon.
    public RadixDialogs setIconID(int iconID) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("iconID", iconID);
        setArguments(bundle);

        return this;
    }

    // Not stored in the bundle, only in the field.
    public RadixDialogs setRadixTag(String tag) {
        this.radixTag = tag;

        return this;
    }

    // Writes the prompts into the shared bundle under "prompts" without calling setArguments
    // itself.
    public RadixDialogs setPrompts(String... prompts) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("prompts", prompts);

        return this;
    }

    // Writes the rows into the shared bundle under "listItems" without calling setArguments
    // itself.
    public RadixDialogs setListItems(String... listItems) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("listItems", listItems);

        return this;
    }

    public String getRadixTag() {
        return radixTag;
    }

    // Consumes only Enter key-down events and lets every other key through.
    private static class EnterKeyPressSuppressor implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER);
        }
    }

    // Being an inner class, it reads the fragment's current dialogListener at click time. It does
    // nothing once onDestroyView has cleared the listener.
    public class DialogOnNeutralListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {

            if (dialogListener != null) {
                dialogListener.onDialogNeutralClick(dialog);

            }
        }
    }

    // Forwards negative clicks to the fragment's current listener, if there is one.
    public class DialogOnNegativeListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {

            if (dialogListener != null) {
                dialogListener.onDialogNegativeClick(dialog);
            }
        }
    }
}
