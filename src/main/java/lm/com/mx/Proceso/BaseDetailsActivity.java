package lm.com.mx.Proceso;

import android.app.Activity;

/**
 * Base Activity of the detail screens.
 */
public class BaseDetailsActivity extends Activity {
}
