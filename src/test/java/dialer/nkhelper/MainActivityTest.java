package dialer.nkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Takes the place of the su shell: keeps what the app writes, runs nothing. */
	static class RecordingShell extends Process {
		final ByteArrayOutputStream written = new ByteArrayOutputStream();
		public OutputStream getOutputStream() { return written; }
		public InputStream getInputStream() { return InputStream.nullInputStream(); }
		public InputStream getErrorStream() { return InputStream.nullInputStream(); }
		public int waitFor() { return 0; }
		public int exitValue() { return 0; }
		public void destroy() { }
		String text() { synchronized (written) { return written.toString(); } }
	}

	private static final File SU = new File("/system/xbin/su");
	private File madeFrom;
	private RecordingShell shell;

	/** The stand-in for a rooted phone: the su marker file, made here when missing. */
	private void rooted() throws Exception {
		if (SU.exists()) return;
		File top = SU;
		while (!top.getParentFile().exists()) top = top.getParentFile();
		assertTrue(SU.getParentFile().mkdirs() || SU.getParentFile().isDirectory());
		assertTrue(SU.createNewFile());
		madeFrom = top;
	}

	@After
	public void removeMarker() {
		if (madeFrom != null) delete(madeFrom);
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) delete(c);
		f.delete();
	}

	private void wifiOnly() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(info).setSSID("campus");
		shadowOf(info).setRssi(-55);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	private MainActivity start() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.shell.destroy();
		a.shell = shell = new RecordingShell();
		return a;
	}

	private MainActivity typeAndDial(String account, String password, boolean save) {
		MainActivity a = start();
		a.usernameInput.setText(account);
		a.passwordInput.setText(password);
		a.saveUserCheckBox.setChecked(save);
		a.findViewById(R.id.dial).performClick();
		return a;
	}

	@Test
	public void mainScreenRestoresSavedAccountAndCopiesBinaries() {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
				.putString("username", "20121234567").putString("password", "secret")
				.putBoolean("saveCheckBox", true).commit();
		MainActivity a = start();
		assertEquals("20121234567", a.usernameInput.getText().toString());
		assertEquals("secret", a.passwordInput.getText().toString());
		assertTrue(a.saveUserCheckBox.isChecked());
		for (String name : new String[] { "pppd", "pppoe", "route" })
			assertTrue(name, new File(a.getFilesDir(), name).length() > 0);
	}

	@Test
	public void mainScreenShowsWifiNameAndSignal() throws Exception {
		wifiOnly();
		MainActivity a = start();
		assertTrue(((TextView) a.findViewById(R.id.ssid)).getText().toString().contains("campus"));
		assertEquals("-55", ((TextView) a.findViewById(R.id.signal)).getText().toString());
		assertEquals("lo", a.interfaceName);
	}

	@Test
	public void accountIsRememberedWhenCheckedAndBlankedWhenNot() throws Exception {
		rooted();
		typeAndDial("20121234567", "secret", true);
		MainActivity next = start();
		assertEquals("20121234567", next.usernameInput.getText().toString());
		assertEquals("secret", next.passwordInput.getText().toString());
		assertTrue(next.prefs.getBoolean("saveCheckBox", false));

		typeAndDial("20121234567", "secret", false);
		assertEquals("", next.getSharedPreferences("UserInfo", 0).getString("password", null));
		assertFalse(next.getSharedPreferences("UserInfo", 0).getBoolean("saveCheckBox", true));
	}

	@Test
	public void dialWritesPppdCommandsAndReportsFailureWhenPpp0NeverComesUp() throws Exception {
		rooted();
		wifiOnly();
		MainActivity a = typeAndDial("20121234567@cqupt", "pa'ss", false);
		long end = System.currentTimeMillis() + 25000;
		while (a.progressDialog.isShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String out = shell.text();
		assertTrue(out, out.startsWith("chmod 755 /data/data/xxj.nkhelper/files/pppoe\n"
				+ "chmod 755 /data/data/xxj.nkhelper/files/pppd\n"
				+ "chmod 755 /data/data/xxj.nkhelper/files/route\n"
				+ "/data/data/xxj.nkhelper/files/pppd pty \" /data/data/xxj.nkhelper/files/pppoe"));
		assertTrue(out, out.contains(" -I lo -T 80 "));
		assertTrue(out, out.matches("(?s).* user '\r\n.{6}[0-9a-f]{2}20121234567@cqupt' password 'pa'\\\\''ss' .*"));
		assertTrue(out, out.endsWith("echo $! > /data/data/xxj.nkhelper/files/pid.pppd\n"
				+ "rm /sdcard/xxjheler_log.txt\nlogcat -d pppd:V *:S > /sdcard/xxjhelper_log.txt\n"));
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("连接失败", shadowOf(failed).getTitle().toString());
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(failed.isShowing());
	}

	@Test
	public void successMessageShowsConnectedScreenAndAddsRoutes() {
		MainActivity a = start();
		a.progressDialog = new android.app.ProgressDialog(a);
		a.connectHandler = new ConnectHandler(a);
		Message.obtain(a.connectHandler, 1).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(a.findViewById(R.id.bt_disconnect));
		assertTrue(shell.text().startsWith("/data/data/xxj.nkhelper/files/route add default -e ppp0\n"
				+ "setprop net.dns1 61.128.128.68\nsetprop net.dns2 202.202.32.33\n"));
	}

	@Test
	public void disconnectShowsExitScreenWhoseButtonKillsPppdAndFinishes() {
		MainActivity a = start();
		a.showSuccessView();
		a.findViewById(R.id.bt_disconnect).performClick();
		assertEquals("正在断开网络，请稍候。。。", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.bt_f).performClick();
		assertEquals("kill  -9 `cat /data/data/xxj.nkhelper/files/pid.pppd`\n", shell.text());
		assertTrue(a.isFinishing());
	}

	@Test
	public void dialRefusesEmptyFieldsAndMobileDataButAcceptsWifiWithoutMobileRadio() throws Exception {
		rooted();
		typeAndDial("20121234567", "", true);
		assertEquals("帐号或密码不能为空", ShadowToast.getTextOfLatestToast());
		MainActivity a = typeAndDial("20121234567", "secret", true);
		assertEquals("移动数据已连接", ShadowToast.getTextOfLatestToast());
		assertEquals("", shell.text());
		assertEquals(null, a.progressDialog);

		wifiOnly();
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertTrue(a.checkNetwork());
	}

	@Test
	public void dialWithoutRootShowsDialogWhoseButtonFinishes() {
		if (SU.exists() || new File("/system/bin/su").exists())
			throw new AssertionError("this test needs a machine without the su marker");
		MainActivity a = typeAndDial("20121234567", "secret", true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("对不起，您的手机没有Root权限，Root模式无法运行", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals("", shell.text());
	}

	@Test
	public void helpMenuOpensBundledPage() throws Exception {
		MainActivity a = start();
		shadowOf(a).clickMenuItem(Menu.FIRST);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityHelp.class.getName(), intent.getComponent().getClassName());
		ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class, intent).setup().get();
		WebView web = help.findViewById(R.id.webview_help);
		assertEquals("file:///android_asset/help.htm", shadowOf(web).getLastLoadedUrl());
		assertTrue(help.getAssets().open("help.htm").read() > 0);
	}

	@Test
	public void exitMenuEndsTheProcess() {
		MainActivity a = start();
		SecurityManager none = new SecurityManager() {
			public void checkPermission(Permission p) { }
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		};
		System.setSecurityManager(none);
		try {
			shadowOf(a).clickMenuItem(Menu.FIRST + 1);
			throw new AssertionError("exit was not called");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}
}
