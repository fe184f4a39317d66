package dialer.nkhelper;

import android.os.Handler;
import android.os.Message;

class ConnectHandler extends Handler {
	final MainActivity activity;
	ConnectHandler(MainActivity a){
		activity=a;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1 means ppp0 came up, 2 means polling timed out; both dump the log.
		switch (msg.what) {
		case 1:
			activity.progressDialog.cancel();
			activity.addRoutes();
			activity.showSuccessView();
			activity.dumpLog();
			break;

		case 2:
			activity.progressDialog.cancel();
			activity.showConnectFailed();
			activity.dumpLog();
			break;
		}
	}
}
