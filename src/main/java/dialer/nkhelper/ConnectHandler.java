package dialer.nkhelper;

import android.os.Handler;
import android.os.Message;

class ConnectHandler extends Handler {
	final MainActivity t;
	ConnectHandler(MainActivity a){
		t=a;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1 means ppp0 came up, 2 means polling timed out; both dump the log.
		switch (msg.what) {
		case 1:
			t.progressDialog.cancel();
			t.addRoutes();
			t.showSuccessView();
			t.dumpLog();
			break;

		case 2:
			t.progressDialog.cancel();
			t.showConnectFailed();
			t.dumpLog();
			break;
		}
	}
}
