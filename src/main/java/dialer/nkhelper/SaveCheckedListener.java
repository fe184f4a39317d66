package dialer.nkhelper;

import android.widget.CompoundButton;

class SaveCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	SaveCheckedListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.prefs = activity.getSharedPreferences("UserInfo", 0);
		// The checkbox state is stored at once, whether or not a dial follows.
		activity.prefs.edit().putBoolean("saveCheckBox", isChecked).commit();
	}

}
