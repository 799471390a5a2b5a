// Stand-in for the ad network's banner: a plain placeholder strip. No ad network is contacted and
// no ad is shown; the game only shows or hides it.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
	public BannerView(Context context) {
		super(context);
		setText("Ad banner");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}
}
