package dialer.nkhelper;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class DialClickListener implements View.OnClickListener {
	final MainActivity activity;

	DialClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// 验证是否有ROOT权限
		if (!activity.checkRoot()) {
			Toast.makeText(activity, "手机没有ROOT权限，程序无法运行", Toast.LENGTH_SHORT).show();
			// 验证用户名和密码框不能为空，如果为空返回false
		} else if (!activity.hasInput()) {
			Toast.makeText(activity, "帐号或密码不能为空", Toast.LENGTH_SHORT).show();
		}
		// 检查网络状态
		else {
			activity.account = activity.usernameInput.getText().toString();
			activity.password = activity.passwordInput.getText().toString();
			// When unchecked, stored credentials are overwritten with empty strings.
			if (activity.saveUserCheckBox.isChecked()) {
				activity.prefs = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
				activity.prefs.edit().putString("username", activity.account).commit();
				activity.prefs.edit().putString("password", activity.password).commit();
			}

			else {
				activity.prefs = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
				activity.prefs.edit().putString("username", "").commit();
				activity.prefs.edit().putString("password", "").commit();
			}

			// Dial only when checkNetwork reports a connected WiFi.
			if (activity.checkNetwork())
				activity.startDial();
		}
	}
}
