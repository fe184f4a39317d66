// Stand-in for the ad SDK's AdSize: only the member the app uses.
package net.youmi.android.banner;

public enum AdSize {
	FIT_SCREEN
}
