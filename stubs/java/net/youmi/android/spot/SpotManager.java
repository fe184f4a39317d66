// Stand-in for the ad SDK's SpotManager: only the members the app calls; it shows and fetches no
// ads.
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
	public static final int ANIM_ADVANCE = 2;
	public static SpotManager getInstance(Context context) {
		return new SpotManager();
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
