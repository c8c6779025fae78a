/*
 * An empty activity that adds nothing to Activity.
 */
package lm.com.mx.Proceso;

import android.app.Activity;

public class FacebookActivity extends Activity {
}
