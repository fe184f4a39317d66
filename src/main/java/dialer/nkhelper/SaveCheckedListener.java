package dialer.nkhelper;

import android.content.Context;
import android.widget.CompoundButton;

class SaveCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	SaveCheckedListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.prefs = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// The checkbox state is stored at once, whether or not a dial follows.
		activity.prefs.edit().putBoolean("saveCheckBox", isChecked).commit();
	}

}
