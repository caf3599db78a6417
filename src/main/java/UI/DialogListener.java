package UI;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * DialogListener - callbacks used to tell the dialog's
 * parent what happened with the dialog.
 */
public interface DialogListener {
	/**
	 * Executes when an alert dialog is closed.
	 *
	 * @param alertDialog the alert dialog or null
	 */
	void onAlertDialogClose(AlertDialog alertDialog);
	
	/**
	 * Executes when an input dialog is dismissed with the positive button.
	 *
	 * @param alertDialog the alertDialog or null
	 * @param inputValue  the value returned
	 */
	void onInputDialogClose(AlertDialog alertDialog, String inputValue);
	
	/**
	 * Executes when a multi input dialog is dismissed with the positive button.
	 *
	 * @param dialog      the custom dialog associated with the multiInputDialog
	 * @param inputValues an array of the values returned
	 */
	void onMultiInputDialogClose(AlertDialog dialog, String[] inputValues);
	
	/**
	 * Executes when a progress dialog is closed.
	 *
	 * @param progressDialog the progressDialog or null
	 */
	void onProgressDialogClose(ProgressDialog progressDialog);
	
	/**
	 * Executes when a date input dialog is dismissed with the positive button.
	 *
	 * @param datePicker the date picker view or null
	 * @param year       the year selected
	 * @param month      the month selected
	 * @param day        the day selected
	 */
	
	void onDateInputDialogClose(View datePicker, int year, int month, int day);
	
	/**
	 * Executes when a time input dialog is dismissed with the positive button.
	 *
	 * @param timerPicker the TimePicker
	 * @param hour        the hour returned
	 * @param minute      the min returned
	 */
	
	void onTimeInputDialogClose(View timerPicker, int hour, int minute);
	
	/**
	 * This is called when the negative Button is pressed.
	 */
	
	void onDialogNegativeClick(DialogInterface dialog);
	
	/**
	 * This is called when the neutral Button is pressed.
	 */
	
	void onDialogNeutralClick(DialogInterface dialog);
	
	/**
	 * This is called when a Cancelable Dialog is dismissed
	 */
	
	void onDialogCancel(DialogInterface dialog);
}
