// Stand-in for the ad SDK's AdManager: only the members the app calls; it shows and fetches no ads.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	public static AdManager getInstance(Context context) {
		return new AdManager();
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}
}
