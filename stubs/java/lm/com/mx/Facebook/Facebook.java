/*
 * Stand-in for the Facebook Android SDK's Facebook class, for this project's build and tests: a
 * local sign-in that never reaches a server. Its session is the access token that a sign-in
 * result hands to authorizeCallback; logout clears it. Dialogs complete at once: a dialog's result
 * holds a "post_id" of the app id and a checksum of the action, its parameters and the token.
 */
package lm.com.mx.Facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.TreeSet;
import java.util.zip.CRC32;

public class Facebook {

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private final String appId;
    private String accessToken;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        StringBuilder request = new StringBuilder(action);
        for (String key : new TreeSet<>(parameters.keySet())) {
            request.append('&').append(key).append('=').append(parameters.get(key));
        }
        if (accessToken != null) request.append("&access_token=").append(accessToken);
        CRC32 crc = new CRC32();
        crc.update(request.toString().getBytes());
        Bundle values = new Bundle();
        values.putString("post_id", appId + "_" + crc.getValue());
        Log.i("Facebook", "Dialog " + action + " completed: " + values.getString("post_id"));
        listener.onComplete(values);
    }

    /** Takes the access token from a successful sign-in result ("access_token" extra). */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            accessToken = data.getStringExtra("access_token");
        }
    }

    public void logout(Context context) throws MalformedURLException, IOException {
        accessToken = null;
    }
}
