package dialer.nkhelper;

import android.view.View;
import android.widget.Toast;

class DialClickListener implements View.OnClickListener {
	final MainActivity t;

	DialClickListener(MainActivity a) {
		t = a;
	}

	@Override
	public void onClick(View v) {
		// 验证是否有ROOT权限
		if (!t.checkRoot()) {
			Toast.makeText(t, "手机没有ROOT权限，程序无法运行", Toast.LENGTH_SHORT).show();
			// 验证用户名和密码框不能为空，如果为空返回false
		} else if (!t.hasInput()) {
			Toast.makeText(t, "帐号或密码不能为空", Toast.LENGTH_SHORT).show();
		}
		// 检查网络状态
		else {
			t.account = t.usernameInput.getText().toString();
			t.password = t.passwordInput.getText().toString();
			// When unchecked, stored credentials are overwritten with empty strings.
			if (t.saveUserCheckBox.isChecked()) {
				t.prefs = t.getSharedPreferences("UserInfo", 0);
				t.prefs.edit().putString("username", t.account).commit();
				t.prefs.edit().putString("password", t.password).commit();
			}

			else {
				t.prefs = t.getSharedPreferences("UserInfo", 0);
				t.prefs.edit().putString("username", "").commit();
				t.prefs.edit().putString("password", "").commit();
			}

			// Dial only when checkNetwork reports a connected WiFi.
			if (t.checkNetwork())
				t.startDial();
		}
	}
}
