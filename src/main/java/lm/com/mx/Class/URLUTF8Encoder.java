package lm.com.mx.Class;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes text for a URL query or path, as UTF-8 percent escapes.
 */
public class URLUTF8Encoder {

	public URLUTF8Encoder() {
	}

	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
