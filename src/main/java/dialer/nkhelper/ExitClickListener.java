package dialer.nkhelper;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final  MainActivity t;
	ExitClickListener(MainActivity a){
		t=a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes only this activity; it is used when the root check fails.
		t.finish();
	}

}
