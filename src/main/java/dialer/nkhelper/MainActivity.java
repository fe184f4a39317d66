package dialer.nkhelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.spot.SpotManager;

/**
 * Main screen. It finds the WiFi interface and drives pppd through one su shell that all helper
 * classes write to.
 */
public class MainActivity extends Activity {
	private Button dialButton;
	private Button disconnectButton;
	private Button finishButton;
	EditText usernameInput;
	EditText passwordInput;
	CheckBox saveUserCheckBox;
	SharedPreferences prefs;
	String interfaceName; 
	String account;
	String password;
	ProgressDialog progressDialog;
	private String pppoePath;
	private String pppdPath; 
	Process shell;
	private View.OnClickListener dialListener ;
	private View.OnClickListener disconnectListener;
	private CompoundButton.OnCheckedChangeListener saveCheckListener;
	Handler connectHandler;
	private TextView ssidText;
	private TextView signalText;
	private void exitApp() {
		// Ends the whole process, not only this activity.
		System.exit(0);
	}

	private void openHelp() {
		Intent intent = new Intent();
		intent.setClass(this, ActivityHelp.class);
		this.startActivity(intent);
	}

	// 有任意一个文本框为空，返回false
	boolean hasInput() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Both fields must be non-empty; whitespace alone counts as input.
		return username.length() != 0 && password.length() != 0;
	}

	boolean checkRoot() {
		File su = new File("/system/bin/su");
		File su1 = new File("/system/xbin/su");
		boolean hasRoot = false;
		try {
			// Root is assumed when an su file exists in either system path; it is not run here.
			hasRoot = (su.exists() || su1.exists());
			if (!hasRoot) {

				AlertDialog.Builder ab = new AlertDialog.Builder(
						MainActivity.this);
				ab.setTitle("对不起，您的手机没有Root权限，Root模式无法运行");
				ab.setNegativeButton("OK", new ExitClickListener(this));
				ab.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasRoot;
	}
	private void resolveBinaryPaths(){
		File systemBin = new File("/system/bin/pppd");
		File systemXbin = new File("/system/xbin/pppd");
		// A pppd or pppoe in a system path is called by bare name; otherwise the copy in app files
		// is used.
		if (systemBin.exists()||systemXbin.exists())
			pppdPath="pppd";
		else pppdPath="/data/data/xxj.nkhelper/files/pppd";
		systemBin = new File("/system/bin/pppoe");
		systemXbin = new File("/system/xbin/pppoe");
		if (systemBin.exists()||systemXbin.exists())
			pppoePath="pppoe";
		else pppoePath="/data/data/xxj.nkhelper/files/pppoe";
		
	}
	@SuppressLint("SdCardPath")
	private void showWifiInfo() {
		WifiManager w = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = w.getConnectionInfo();
		// The address is a little-endian int, e.g. 0x0100A8C0 gives bytes C0 A8 00 01, i.e.
		// 192.168.0.1.
		int ip = info.getIpAddress();
		if (ip != 0) {
			byte[] ipBytes = { (byte) (ip & 0xff), (byte) (ip >> 8 & 0xff),
					(byte) (ip >> 16 & 0xff), (byte) (ip >> 24 & 0xff) };
			NetworkInterface net;
			try {
				InetAddress ipaddr = InetAddress.getByAddress(ipBytes);
				net = NetworkInterface.getByInetAddress(ipaddr);
				// interfaceName becomes the pppoe -I option in PppdStarter. It stays null when
				// WiFi is off or this lookup throws.
				interfaceName = net.getDisplayName();
				ssidText.setText(info.getSSID());
				signalText.setText(info.getRssi()+"");
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "WiFi未连接", Toast.LENGTH_SHORT).show();
		}
	}

	// 当前连接是否有效
	boolean checkNetwork() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = manager.getActiveNetworkInfo();
		boolean result;
		// With no active network, WiFi settings open and this activity finishes.
		if (ni == null) {
			Toast.makeText(MainActivity.this, "当前的网络连接不可用",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			this.startActivityForResult(intent, 1);
			this.finish();
			result = false;
		}

		else if (!ni.isAvailable()) {
			Toast.makeText(MainActivity.this, "当前的网络连接不可用",
					Toast.LENGTH_SHORT).show();
			result = false;
		}

		else {
			NetworkInfo mobileNetInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A device without mobile radio has no mobile info; it counts as not connected.
			State mobile = mobileNetInfo == null ? null : mobileNetInfo.getState();
			// Dialing is refused while mobile data is connected; only a connected WiFi returns
			// true.
			if (State.CONNECTED == mobile) {
				Toast.makeText(MainActivity.this, "移动数据已连接",
						Toast.LENGTH_SHORT).show();
				result = false;
			} else {
				NetworkInfo wifiNetInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				State wifi = wifiNetInfo.getState();
				result = (State.CONNECTED == wifi);

			}
		}
		return result;
	}
	@SuppressLint("SdCardPath")
	private void extractBinaries() {
		try{
		//复制pppoe
		int size;
		byte[] buffer;
		// Each raw resource is copied to app files only when the checked path is absent.
		// available() is taken as the full resource length.
		if (!(new File("/data/data/xxj.helper/files/pppoe")).exists()){
			InputStream readin = getResources().openRawResource(R.raw.pppoe);
			size = readin.available();
			buffer = new byte[size];
			DataInputStream str=new DataInputStream(readin);
			str.readFully(buffer);
			// MODE_PRIVATE replaces any existing file; PppdStarter makes it executable later.
			FileOutputStream out = this.openFileOutput("pppoe", MODE_PRIVATE);
			out.write(buffer);
			out.flush();
			str.close();
			out.close();
		}
		if (!(new File("/data/data/xxj.helper/files/pppd")).exists()){
			InputStream readin = getResources().openRawResource(R.raw.pppd);
			size = readin.available();
			buffer = new byte[size];
			DataInputStream str=new DataInputStream(readin);
			str.readFully(buffer);
			FileOutputStream out = this.openFileOutput("pppd", MODE_PRIVATE);
			out.write(buffer);
			out.flush();
			str.close();
			out.close();
		}
		if (!(new File("/data/data/xxj.helper/files/route")).exists()){
			InputStream readin = getResources().openRawResource(R.raw.route);
			size = readin.available();
			buffer = new byte[size];
			DataInputStream str=new DataInputStream(readin);
			str.readFully(buffer);
			FileOutputStream out = this.openFileOutput("route", MODE_PRIVATE);
			out.write(buffer);
			out.flush();
			str.close();
			out.close();
		}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public MainActivity() {
		// 启动shell，获取root权限
		try {
			// The su shell starts before onCreate and lives with the activity; every command is
			// written to its stdin. If su fails, the paths and listeners stay null.
			shell = Runtime.getRuntime().exec("su");
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		
		resolveBinaryPaths();

		// 各个按钮的事件侦听器
		dialListener = new DialClickListener(this);
		disconnectListener = new DisconnectClickListener(this);
		saveCheckListener = new SaveCheckedListener(this);
	}

	boolean isPppUp() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				String name = networkInterface.getDisplayName();
				// Only ppp0 with at least one assigned address counts as up.
				if (name.equals("ppp0") && !networkInterface.getInterfaceAddresses().isEmpty()) {
					return true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	void startDial() {
		// Both threads run in parallel; the poller's result reaches the UI only through
		// connectHandler, so it is set before the poller starts.
		connectHandler = new ConnectHandler(this);
		new Thread(new PppdStarter(this)).start();
		new Thread(new ConnectPoller(this)).start();
		progressDialog = new ProgressDialog(this);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在连接互联网，请稍候...");
		progressDialog.setIndeterminate(false);
		// The dialog closes only when ConnectHandler receives a result.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	@SuppressLint("SdCardPath")
	void addRoutes() {
		try {
			// pppd runs with nodefaultroute, so the default route over ppp0 is added here, then
			// DNS properties are set.
			shell.getOutputStream().write(
					"/data/data/xxj.nkhelper/files/route add default -e ppp0\n".getBytes());
			shell.getOutputStream().write(
					"setprop net.dns1 61.128.128.68\n".getBytes());
			shell.getOutputStream().write("setprop net.dns2 202.202.32.33\n".getBytes());
			shell.getOutputStream().flush();
			System.out.println("add route");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void showConnectFailed() {
		AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.this);
		ab.setMessage("连接互联网失败");
		ab.setTitle("连接失败");
		ab.setPositiveButton("确定", new DismissClickListener(this));
		ab.create().show();
	}

	void showSuccessView() {
		// This replaces the whole layout; the disconnect button exists only in activity_success.
		setContentView(R.layout.activity_success);
		loadAdBanner();
		disconnectButton = findViewById(R.id.bt_disconnect);
		disconnectButton.setOnClickListener(disconnectListener);

	}
	void showDisconnectView(){
		this.setContentView(R.layout.activity_f);
		loadAdBanner();
		showSpotAd();
		finishButton=this.findViewById(R.id.bt_f);
	}

	private void killPppd() {
		try {
			// Kills the pppd whose PID PppdStarter saved with echo $!.
			shell.getOutputStream().write(
					"kill  -9 `cat /data/data/xxj.nkhelper/files/pid.pppd`\n".getBytes());
			shell.getOutputStream().flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void dumpLog() {
		try {
			shell.getOutputStream().write(("rm /sdcard/"
					+ "xxjheler_log.txt\n").getBytes());
			// Only pppd log lines are kept; all other tags are silenced.
			shell.getOutputStream().write(
					("logcat -d pppd:V *:S > " + "/sdcard/"
							+ "xxjhelper_log.txt\n")
							.getBytes());

			shell.getOutputStream().flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void showSpotAd(){
		SpotManager.getInstance(this).showSpotAds(this);
	}

	private void loadAdBanner() {
		// Each call adds a new banner to adLayout of the current layout, so setContentView must
		// come first.
		AdView adView = new AdView(this, AdSize.FIT_SCREEN);
		LinearLayout adlayout = this.findViewById(R.id.adLayout);
		adlayout.addView(adView);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The binaries are extracted before any dial can run.
		extractBinaries();
		usernameInput=super.findViewById(R.id.username);
		passwordInput=super.findViewById(R.id.password);
		dialButton=super.findViewById(R.id.dial);
		dialButton.setOnClickListener(dialListener);
		saveUserCheckBox=super.findViewById(R.id.saveuser);
		saveUserCheckBox.setOnCheckedChangeListener(saveCheckListener);
		prefs = getSharedPreferences("UserInfo", MODE_PRIVATE);
		// Missing keys give null, which leaves the fields empty.
		usernameInput.setText(prefs.getString("username", null));
		passwordInput.setText(prefs.getString("password", null));
		saveUserCheckBox.setChecked(prefs.getBoolean("saveCheckBox", false));
		ssidText=super.findViewById(R.id.ssid);
		signalText=super.findViewById(R.id.signal);
		showWifiInfo();
		// If ppp0 is already up, go straight to the success layout.
		if (isPppUp())
			showSuccessView();	
		//有米
		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		SpotManager.getInstance(this).loadSpotAds();
		SpotManager.getInstance(this).setAnimationType(
				SpotManager.ANIM_ADVANCE);
		SpotManager.getInstance(this).setSpotOrientation(0);
	}
		


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, Menu.FIRST, 0, "帮助").setIcon(R.drawable.ic_help);
		menu.add(Menu.NONE, Menu.FIRST + 1, 0, "退出")
				.setIcon(R.drawable.ic_return);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The ids match those added in onCreateOptionsMenu.
		case Menu.FIRST:
			openHelp();
			break;
		case Menu.FIRST + 1:
			exitApp();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	public void togof(View v){
		// Stops pppd, then closes this activity.
		killPppd();
		finish();
	}
	protected void onStop() {
		SpotManager.getInstance(this).onStop();
		super.onStop();
	}

	protected void onDestroy() {
		// When the activity finishes, closing its input lets the su shell run what is queued
		// (such as killPppd's kill) and exit. A recreated activity keeps it for a dial in progress.
		try {
			if (isFinishing() && shell != null)
				shell.getOutputStream().close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	}
