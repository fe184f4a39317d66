// Stand-in for the ad SDK's banner view: an empty View that the app adds to its layout; it shows
// and fetches no ads.
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AdSize size) {
		super(context);
	}
}
