package dialer.nkhelper;

import android.view.View;
import android.widget.Toast;

class DisconnectClickListener implements View.OnClickListener {
	final MainActivity activity;
	DisconnectClickListener(MainActivity main){
		activity=main;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "正在断开网络，请稍候。。。",
				Toast.LENGTH_SHORT).show();

		// Only the layout changes; pppd is stopped later by togof.
		activity.showDisconnectView();

	}

}
