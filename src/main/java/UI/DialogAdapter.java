package UI;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * No-op implementation of every DialogListener callback. A caller can subclass it and override
 * only the events it cares about, as the DialogUtils example does. Every callback left alone does
 * nothing, so those dialog events are ignored rather than forcing the caller to implement all nine
 * methods.
 */
public class DialogAdapter implements DialogListener {
	/**
	 * Executes when an alert dialog is closed.
	 *
	 * @param alertDialog the alert dialog or null
	 */
	@Override
	public void onAlertDialogClose(AlertDialog alertDialog) {
	}
	
	/**
	 * Executes when an input dialog is dismissed with the positive button.
	 *
	 * @param alertDialog the alert dialog or null
	 * @param inputValue  the value returned
	 */
	@Override
	public void onInputDialogClose(AlertDialog alertDialog, String inputValue) {
	}
	
	/**
	 * Executes when a multi input dialog is dismissed with the positive button.
	 *
	 * @param dialog      the custom dialog associated with the multiInputDialog
	 * @param inputValues an array of the values returned
	 */
	@Override
	public void onMultiInputDialogClose(AlertDialog dialog, String[] inputValues) {
	}
	
	/**
	 * Executes when a progress dialog is closed.
	 *
	 * @param progressDialog the progressDialog or null
	 */
	@Override
	public void onProgressDialogClose(ProgressDialog progressDialog) {
	}
	
	/**
	 * Executes when a date input dialog is dismissed with the positive button.
	 *
	 * @param view    the date picker view or null
	 * @param year    the year selected
	 * @param month   the month selected
	 * @param day     the day selected
	 */
	
	@Override
	public void onDateInputDialogClose(View view, int year, int month, int day) {
	}
	
	/**
	 * Executes when a time input dialog is dismissed with the positive button.
	 *
	 * @param timerPicker the TimePicker
	 * @param hour        the hour returned
	 * @param minute      the min returned
	 */
	@Override
	public void onTimeInputDialogClose(View timerPicker, int hour, int minute) {
	}
	
	/**
	 * This is called when the negative Button is pressed.
	 */
	
	@Override
	public void onDialogNegativeClick(DialogInterface dialog) {
	}
	
	/**
	 * This is called when the neutral Button is pressed.
	 */
	
	@Override
	public void onDialogNeutralClick(DialogInterface dialog) {
	}
	
	/**
	 * This is called when a Cancelable Dialog is dismissed
	 */
	
	@Override
	public void onDialogCancel(DialogInterface dialog) {
	}
}
