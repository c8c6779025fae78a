package lm.com.mx.Proceso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import lm.com.mx.Class.HTTPTest;
import lm.com.mx.Proceso.Objects.Portada;
import lm.com.mx.Proceso.Tools.SharedPreferencesTools;

/** 
 *  Pantalla Principal de aplicación. (Splash Screen) 
 * 
 * */
public class ProcesoActivity extends Activity implements Runnable {
	/**
	 * Tiempo desde que inicia Hilo.
	 */
	private long lastTime;
	/**
	 * Define en Sí hilo ha terminado
	 */
	private boolean finished = false;
	/**
	 * Tiempo transcurrido para abrir Splash Screen
	 */
	private long timeEnd = 3000;
	/**
	 * WebView de la portada.
	 */
	private WebView portada;
	/**
	 * Manejador del Hilo.
	 */
	private Thread thread;
	/**
	 * Se instancia objeto que regurisa llamadas a Google Analytics. 
	 */
	GoogleAnalyticsTracker tracker;

	/**
	 * Manejador de Handler.
	 */
	Handler handler;
	/**
	 * Imagen de la portada inicial.
	 */
	ImageView imagenNoticia;

	/**
	 * Instancia de Bundle para extras en las intents.
	 */
	private Bundle bundle = new Bundle();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portada);


		tracker = GoogleAnalyticsTracker.getInstance();

		// Start tracking this Android application 
		tracker.start("UA-XXXXXXXX-X", 10, this);
		tracker.trackPageView("/OpenProcesoApp");

		if(SharedPreferencesTools.cantidadFavoritos(ProcesoActivity.this)==0){
			SharedPreferencesTools.setFavoritos(0, ProcesoActivity.this);
		}
		
		SharedPreferencesTools.setConnectedAccount(false,"connectedFacebook",ProcesoActivity.this);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(ProcesoActivity.this);
		builder.setMessage("No hay conexión a Internet, verifiqué su conexión a Internet y vuelva a intentarlo")
		.setCancelable(false)
		.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				goToSelect();
			}
		});

		final AlertDialog alert = builder.create();

		handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				alert.show();
			}
		};
		
		if (!isOnline()) {
			handler.sendEmptyMessage(0);
			Log.i("x","no entró");
		} else {
			Log.i("x","si entró");
			imagenNoticia = (ImageView)findViewById(R.id.portadaInicial);
			// The cover is fetched on its own thread and shown once it arrives.
			new Thread(new Runnable() {
				public void run() {
					final Bitmap b = HTTPTest.downloadFile(Portada.getPortada("http://app.news.example/portada"));
					if(b!=null){
						imagenNoticia.post(new Runnable() {
							public void run() {
								imagenNoticia.setImageBitmap(b);
							}
						});
					}
				}
			}).start();
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * Indica si hay conexión de red.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Espera timeEnd milisegundos y abre el menú, salvo que la pantalla se haya cerrado antes.
	 */
	@Override
	public void run() {
		lastTime = System.currentTimeMillis();
		do{
			long currentTime = System.currentTimeMillis();
			if(currentTime - lastTime >= timeEnd){
				finished = true;
				goToSelect();
			}
		}while(finished == false && !isFinishing());
	}
	/**
	 * Para acceder a menu de aplicación.
	 */
	private void goToSelect()
	{	
		Intent i =  new Intent(ProcesoActivity.this, CategoriaActivity.class);
		bundle.putString("categoria", "portada");
		bundle.putInt("pagina", 1);
		i.putExtras(bundle);
		startActivity(i);
		finish();
	}

	protected void onDestroy() {
		super.onDestroy();

		tracker.stop();
	}
}
