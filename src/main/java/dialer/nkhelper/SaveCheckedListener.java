package dialer.nkhelper;

import android.widget.CompoundButton;

class SaveCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity t;

	SaveCheckedListener(MainActivity a) {
		t = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		t.prefs = t.getSharedPreferences("UserInfo", 0);
		// The checkbox state is stored at once, whether or not a dial follows.
		t.prefs.edit().putBoolean("saveCheckBox", isChecked).commit();
	}

}
