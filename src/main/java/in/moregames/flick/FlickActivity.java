package in.moregames.flick;

import ads.BannerView;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import in.moregames.upordown.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The game's start: the engine's view with the ad banner over its bottom, the director attached to
 * it at the 320 x 480 design size, then the logo state.
 */
public class FlickActivity extends Activity {

	private BannerView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCGLSurfaceView glView = new CCGLSurfaceView(this);
		adView = new BannerView(this);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(glView);
		layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 50, Gravity.BOTTOM));
		setContentView(layout);

		CCDirector.sharedDirector().attachInView(glView);
		CCDirector.sharedDirector().setScreenSize(320, 480);
		GameManager.Init(this);
		GameManager.actualWidth = getResources().getDisplayMetrics().widthPixels;
		GameManager.actualHeight = getResources().getDisplayMetrics().heightPixels;
		GameManager.switchState(GameManager.TransitionAnimation.None, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
	}

	/**
	 * Shows the banner on the screens that call for it and hides it on the others.
	 */
	public void ShowHideAd(boolean show) {
		adView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Tells the player that a pickup costs more coins than they have.
	 */
	public void ShowPickupAlert(int cost) {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.pickup_alert, cost))
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
