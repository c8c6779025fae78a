/*
 * Static HTTP helpers. downloadFile fetches and decodes an image, either blocking or on a worker
 * thread that reports back through a View. loginProceso posts a user and password form and returns
 * the response body as text, reading that body through convertStreamToString. The methods that
 * return a value catch their failures, print the stack trace, and return null or a placeholder
 * text instead of throwing.
 */
package lm.com.mx.Class;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HTTPTest {

	/**
	 * Blocking: decodes the whole response body with BitmapFactory. It gives null if any step
	 * throws or the data does not decode. The connection is disconnected in finally, and the
	 * return inside finally supplies the value the caller gets.
	 */
	public static Bitmap downloadFile(String fileUrl) {
		Bitmap bmImg = null;
		HttpURLConnection conn = null;
		try {
			URL myFileUrl = new URL(fileUrl);
			conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bmImg = BitmapFactory.decodeStream(is);
			return bmImg;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			return bmImg;
		}

	}

	/** Receives a downloaded image on its view's thread: null when the download failed. */
	public interface OnDownload {
		void onDownload(Bitmap bitmap);
	}

	/** Downloads the image on its own thread, then hands it to onDownload on the view's thread. */
	public static void downloadFile(final String fileUrl, final View view, final OnDownload onDownload) {
		new Thread(new Runnable() {
			public void run() {
				// The blocking overload runs on this new thread, so the caller never waits on the
				// network. Its result, possibly null, is then posted to the view's message queue.
				final Bitmap bitmap = downloadFile(fileUrl);
				view.post(new Runnable() {
					public void run() {
						onDownload.onDownload(bitmap);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns the body text when it is read. It returns "No hay Respuesta" when the body cannot be
	 * read. It returns null when there is no entity, the request throws, or the form cannot be
	 * encoded.
	 */
	public static String loginProceso(String user, String password) {
		String respuesta = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("https://api.revista.example/login");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
		nameValuePairs.add(new BasicNameValuePair("user", user));
		nameValuePairs.add(new BasicNameValuePair("pass", password));
		try {

			UrlEncodedFormEntity form = new UrlEncodedFormEntity(nameValuePairs);
			form.setContentEncoding("UTF-8");
			httppost.setEntity(form);
			// Turns off the Expect: 100-continue handshake, so the form body goes out with the
			// headers.
			httppost.getParams().setParameter(
					"http.protocol.expect-continue", Boolean.FALSE);
			try {
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					try {
						respuesta = HTTPTest
								.convertStreamToString(entity.getContent());
						if (respuesta == null) {
							respuesta = "No hay Respuesta";
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Also runs after the caught IllegalStateException or IOException, so an
						// unreadable entity ends as the placeholder.
						if (respuesta == null) {
							respuesta = "No hay Respuesta";
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Every exception above is caught, so shutdown is reached on every path.
		httpclient.getConnectionManager().shutdown();
		return (respuesta);

	}

	/**
	 * Uses the platform default charset and adds "\n" after each line, so "a\r\nb" gives "a\nb\n"
	 * and an empty stream gives "". Closes the stream in every case; returns null if reading
	 * fails.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
