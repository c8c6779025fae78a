package lm.com.mx.Facebook;

import android.app.Activity;

/**
 * The app's Facebook session for a screen: holds the SDK's Facebook object built with the app's id.
 */
public class FacebookSession {
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	public Facebook facebook;

	public FacebookSession(Activity activity) {
		facebook = new Facebook(APP_ID);
	}
}
