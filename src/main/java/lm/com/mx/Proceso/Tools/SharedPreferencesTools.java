/*
 * Wraps one private SharedPreferences file. Each setter opens its own editor and commits
 * synchronously, so the value is written before the call returns. A favourite lives in a numbered
 * slot, and its count is a separate integer written by a separate call, so callers must keep the
 * two in step.
 */
package lm.com.mx.Proceso.Tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values: the favourites (slots "Noticias1".."NoticiasN", each
 * "titulo,,,autor,,,descripcion,,,..." or empty once deleted, and their count), the
 * connected-account flags and the stored user.
 */
public class SharedPreferencesTools {
	private static final String PREFERENCIAS = "lmPreferencias";
	private static final String FAVORITOS = "favoritos";

	private static SharedPreferences preferencias(Context context) {
		return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
	}

	public static int cantidadFavoritos(Context context) {
		return preferencias(context).getInt(FAVORITOS, 0);
	}

	public static void setFavoritos(int cantidad, Context context) {
		preferencias(context).edit().putInt(FAVORITOS, cantidad).commit();
	}

	public static void setNoticia(String noticia, int numero, Context context) {
		preferencias(context).edit().putString("Noticias" + numero, noticia).commit();
	}

	/**
	 * Takes the full key, e.g. "Noticias3", where setNoticia takes only the number. A missing key
	 * gives "".
	 */
	public static String getNoticia(String clave, Context context) {
		return preferencias(context).getString(clave, "");
	}

	/**
	 * Blanks the slot instead of removing it and leaves the count alone, so later slots keep their
	 * numbers.
	 */
	public static void deleteNoticia(int numero, Context context) {
		setNoticia("", numero, context);
	}

	/**
	 * Checks slots 1 through the count, which is read again on each pass.
	 */
	public static boolean noticiaExiste(String titulo, Context context) {
		for (int i = 1; i <= cantidadFavoritos(context); i++) {
			// Matching the title plus the ",,," separator keeps "Nota 1" from matching a stored
			// "Nota 10,,,...". A blanked slot never matches.
			if (getNoticia("Noticias" + i, context).startsWith(titulo + ",,,"))
				return true;
		}
		return false;
	}

	public static void setConnectedAccount(boolean conectada, String clave, Context context) {
		preferencias(context).edit().putBoolean(clave, conectada).commit();
	}

	/**
	 * The argument order differs from setConnectedAccount's. An unset flag reads false.
	 */
	public static boolean getConnectedAccount(Context context, String clave) {
		return preferencias(context).getBoolean(clave, false);
	}

	public static void setUserAccount(String usuario, String clave, Context context) {
		preferencias(context).edit().putString(clave, usuario).commit();
	}

	public static String getUserAccount(Context context, String clave) {
		return preferencias(context).getString(clave, "");
	}
}
