// Stand-in for the ad SDK's SpotManager: only the members the app calls; it shows and fetches no
// ads.
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
	public static final int ANIM_ADVANCE = 2;
	private static SpotManager instance;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null)
			instance = new SpotManager();
		return instance;
	}

	public void loadSpotAds() {
	}

	public void setAnimationType(int type) {
	}

	public void setSpotOrientation(int orientation) {
	}

	public void showSpotAds(Context context) {
	}

	public void onStop() {
	}
}
