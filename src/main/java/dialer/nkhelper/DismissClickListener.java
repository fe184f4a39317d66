package dialer.nkhelper;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	DismissClickListener(MainActivity a){
		activity=a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the dialog closes; the main screen stays as it was.
		dialog.dismiss();
	}

}
