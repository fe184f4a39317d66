package dialer.nkhelper;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final  MainActivity activity;
	ExitClickListener(MainActivity a){
		activity=a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes only this activity; it is used when the root check fails.
		activity.finish();
	}

}
