package dialer.nkhelper;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ActivityHelp extends Activity {
	private WebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		webView=findViewById(R.id.webview_help);
		webView.getSettings().setJavaScriptEnabled(true);
		// The help page is a bundled asset; JavaScript is enabled above for it.
		webView.loadUrl("file:///android_asset/help.htm");
	}
	
}
