/*
 * Supplies dialog defaults: initialize reads an optional title, cancelable flag and icon
 * identifier by resource name from the app package, and each button-text getter loads a system
 * string once and caches it in its public field. Callers must run ensureInitialized before reading
 * title, cancelable or iconID, as only it calls initialize.
 */
package UI;

import android.content.Context;

/**
	 * DialogSettings - holds the defaults for the dialog title, icon,
	 * cancelable state and button texts, read from the resources.
	 */
	public class DialogSettings {
		
		private Context contextDialog;
		
		public String title = null;
		public Integer iconID = null;
		public String okText, yesText, noText, cancelText;
		public Integer year = null;
		public Integer month = null;
		public Integer day = null;
		public Integer hour = null;
		public Integer minute = null;
		
		/**
		 * Stays false unless initialize finds a bool resource named dialogCancelable.
		 */
		public Boolean cancelable = false;
		
		private boolean initialized = false;
		
		public DialogSettings(Context contextDialog) {
			this.contextDialog = contextDialog;
		}
		
		private void initialize() {
			// getIdentifier returns 0 for a missing name, so each lookup checks > 0 and a missing
			// resource keeps the field's default.
			int titleID = contextDialog.getResources().getIdentifier(
					"dialogDefaultTitle", "string", contextDialog.getPackageName());
			if (titleID > 0)
				title = contextDialog.getResources().getString(titleID);
			int cancelableID = contextDialog.getResources().getIdentifier(
					"dialogCancelable", "bool", contextDialog.getPackageName());
			if (cancelableID > 0)
				cancelable = contextDialog.getResources().getBoolean(cancelableID);
			
			int defaultIconID = contextDialog.getResources().getIdentifier("dialogIcon", "string",
					contextDialog.getPackageName());
			// Stores the identifier found, not the resource's value.
			if (defaultIconID > 0) iconID = defaultIconID;
			
			initialized = true;
		}
		
		public String getOkText() {
			if (okText == null)
				okText = contextDialog.getResources().getString(android.R.string.ok);
			return okText;
		}
		
		public String getOkText(String okText) {
			// Null or empty caller text falls back to the cached default; any other text is
			// returned as is.
			return okText == null || okText.isEmpty() ? getOkText() : okText;
		}
		
		public String getYesText() {
			if (yesText == null) {
				// not set yet, so take it from the system resources
				yesText = contextDialog.getResources().getString(android.R.string.yes);
				// An ok label in any case is swapped for Yes so the two buttons differ.
				if (yesText.equalsIgnoreCase("ok")) yesText = "Yes";
			}
			return yesText;
		}
		
		public String getYesText(String yesText) {
			return yesText == null || yesText.isEmpty() ? getYesText() : yesText;
		}
		
		public String getNoText() {
			if (noText == null) {
				noText = contextDialog.getResources().getString(android.R.string.no);
				// Likewise a cancel label becomes No.
				if (noText.equalsIgnoreCase("cancel")) noText = "No";
			}
			return noText;
		}
		
		public String getNoText(String noText) {
			return noText == null || noText.isEmpty() ? getNoText() : noText;
		}
		
		public String getCancelText() {
			if (cancelText == null)
				cancelText = contextDialog.getResources().getString(android.R.string.cancel);
			return cancelText;
		}
		
		public String getCancelText(String cancelText) {
			return cancelText == null || cancelText.isEmpty() ? getCancelText() : cancelText;
		}
		
		public void ensureInitialized() {
			if (!initialized) initialize();
		}
	}
