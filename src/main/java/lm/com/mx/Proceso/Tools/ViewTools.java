package lm.com.mx.Proceso.Tools;

import android.view.ViewGroup;

/**
 * Helpers for the screens' layouts.
 */
public class ViewTools {

	/** Removes every view the layout holds. */
	public static void vaciarLayout(ViewGroup layout) {
		layout.removeAllViews();
	}
}
