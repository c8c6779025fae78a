/*
 * Runs a news search screen. The search button checks connectivity, builds a search URL from the
 * typed words into link and shows a progress dialog. A worker thread then parses the feed at link
 * into noticias and signals handler, which rebuilds the news list on the main thread and dismisses
 * the dialog. The fields link, noticias and p are shared by listeners, worker and handlers, so
 * link must be set and p shown before a worker starts.
 */
package lm.com.mx.Proceso;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import lm.com.mx.Class.Noticia;
import lm.com.mx.Class.URLUTF8Encoder;
import lm.com.mx.Proceso.Objects.Noticias;
import lm.com.mx.Proceso.Parsers.NoticiasRssParserSax;
import lm.com.mx.Proceso.Tools.ViewTools;

public class BusquedaActivity extends MenuPrincipalActivity {
	Button buscar;
	/**
	 * Written by the worker thread in inicializarNoticias and read by handler on the main thread
	 * after its message arrives.
	 */
	private List<Noticia> noticias;
	/**
	 * The progress dialog of the current load. A new one replaces it each time a load starts, and
	 * handler or handler2 dismisses it.
	 */
	ProgressDialog p;
	LinearLayout news, barratwitter, barratwitterMain;
	Button buttonLogin, buttontwitter;
	ScrollView noticiasScrollView;
	NoticiasRssParserSax parser;
	TextView bPortada, bNacional, bNarcotrafico, bREspecial, bAnalisis,
			bInternacional, bCultura, bDeportes;
	int y1;
	Handler handler, handler2;
	Context context;
	/**
	 * The search URL that the worker in inicializarNoticias hands to the parser. It stays "" until
	 * a search is made.
	 */
	String link = "";
	String categoria;
	EditText busqueda;

	/**
	 * True while the twitter bar is expanded; each click on buttontwitter flips it.
	 */
	boolean twitt = false;

	Bundle bundle = new Bundle();
	TextView bRImpresa;
	int pagina = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.busqueda);
		context = this;
		inicializarBotonesPrincipales();
		busqueda = (EditText) findViewById(R.id.busqueda);
		busqueda.setLines(1);
		news = (LinearLayout) findViewById(R.id.news);
		buscar = (Button) findViewById(R.id.busqda);

		buscar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOnline() == true) {
					String abuscar = busqueda.getText().toString();
					// Blank or all-space input does nothing: no dialog is shown and no request is
					// made.
					if (abuscar.trim().length() > 0) {
						// Splits on runs of spaces and passes each word through
						// URLUTF8Encoder.encode, then joins the results with "%20". For example, "
						// hola   mundo " becomes encode("hola") + "%20" + encode("mundo").
						String[] palabras = abuscar.trim().split(" +");
						String cadenanueva = "";
						for (String c : palabras) {
							cadenanueva += (cadenanueva.length() > 0 ? "%20" : "") + URLUTF8Encoder.encode(c);
						}

						link = "http://api.revista.example/busqueda/general/"
								+ cadenanueva;

						p = ProgressDialog.show(context, "",
								"Buscando Noticias...");
						inicializarNoticias();

					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"No hay conexión a Internet, verifiqué su conexión a Internet y vuelva a intentarlo")
							.setCancelable(false)
							.setPositiveButton("Aceptar",
									new DialogInterface.OnClickListener() {
										// Empty handler: the button only closes the non-cancelable
										// dialog.
										public void onClick(
												DialogInterface dialog,
												int id) {
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

		// Created on the main thread without a Looper argument, so handleMessage runs there, where
		// views may be touched.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Clears old results first. A null noticias leaves the list empty, but the dialog
				// is still dismissed.
				ViewTools.vaciarLayout(news);
				if (noticias != null) {
					for (Noticia n : noticias) {
						news.addView(Noticias.crearNoticia(context, news, n));
						View v = new View(context);
						v.setBackgroundColor(Color.GRAY);
						// Gray divider at least 2 pixels high after each item.
						v.setMinimumHeight(2);
						news.addView(v);
					}
				}
				p.dismiss();
			}
		};

		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				p.dismiss();
			}
		};
	}

	/**
	 * The worker only sends an empty message to handler2, which dismisses the "Cargando Tweets..."
	 * dialog.
	 */
	private void inicializarTweets() {
		final Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				handler2.sendEmptyMessage(0);
			}
		});
		thread.start();
	}

	private void inicializarNoticias() {

		final Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The parser reads link only; categoria and pagina are not used here. Callers must
				// show p first, because handler dismisses it.
				parser = new NoticiasRssParserSax(link);
				noticias = parser.parse(parser.getInputStream());
				handler.sendEmptyMessage(0);

			}
		});
		thread.start();

	}

	/**
	 * Wires the login button, the twitter bar toggle and the category buttons. Each category
	 * button shows a dialog, clears the list, sets categoria, resets pagina to 1 and starts
	 * inicializarNoticias.
	 */
	private void inicializarBotones() {
		buttonLogin = (Button) findViewById(R.id.bLogin);

		buttonLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, LoginActivity.class);
				startActivity(i);

			}
		});

		noticiasScrollView = (ScrollView) findViewById(R.id.scrollNews);
		news = (LinearLayout) findViewById(R.id.news);

		barratwitterMain = (LinearLayout) findViewById(R.id.barratwitterMain);
		barratwitter = (LinearLayout) findViewById(R.id.barratwitter);

		buttontwitter = (Button) findViewById(R.id.buttontwitter);

		buttontwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collapsing restores the closed-bar drawables and empties barratwitter. Expanding
				// swaps to the open drawables and shows a dialog that inicializarTweets dismisses.
				if (twitt == true) {
					barratwitterMain.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.barratwitter));
					buttontwitter.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.flechaarriba_));
					twitt = false;
					ViewTools.vaciarLayout(barratwitter);
				} else {
					barratwitterMain.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.barratwitteron));
					buttontwitter.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.flechaabajo_));
					twitt = true;
					p = ProgressDialog.show(context, "", "Cargando Tweets...");
					inicializarTweets();

				}
				barratwitterMain.refreshDrawableState();
				buttontwitter.refreshDrawableState();

			}
		});

		bPortada = (TextView) findViewById(R.id.mPortada);
		bNacional = (TextView) findViewById(R.id.mNacional);
		bNarcotrafico = (TextView) findViewById(R.id.mNarcotrafico);
		bREspecial = (TextView) findViewById(R.id.mREspecial);
		bAnalisis = (TextView) findViewById(R.id.mAnalisis);
		bInternacional = (TextView) findViewById(R.id.mInternacional);
		bCultura = (TextView) findViewById(R.id.mCultura);
		bDeportes = (TextView) findViewById(R.id.mDeportes);
		bRImpresa = (TextView) findViewById(R.id.mRevistaImpresa);

		bPortada.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				p = ProgressDialog
						.show(context, "", "Cargando Noticias...");
				ViewTools.vaciarLayout(news);
				categoria = "portada";
				pagina = 1;
				inicializarNoticias();
			}
		});

		bNacional.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				p = ProgressDialog
						.show(context, "", "Cargando Noticias...");
				ViewTools.vaciarLayout(news);
				categoria = "nacional";
				pagina = 1;
				inicializarNoticias();
			}
		});

		bNarcotrafico.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				p = ProgressDialog
						.show(context, "", "Cargando Noticias...");
				ViewTools.vaciarLayout(news);
				categoria = "narcotrafico";
				pagina = 1;
				inicializarNoticias();
			}
		});

		bREspecial.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				p = ProgressDialog
						.show(context, "", "Cargando Noticias...");
				ViewTools.vaciarLayout(news);
				categoria = "reporte-especiales";
				pagina = 1;
				inicializarNoticias();
			}
		});

		bAnalisis.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				p = ProgressDialog
						.show(context, "", "Cargando Noticias...");
				ViewTools.vaciarLayout(news);
				categoria = "analisis";
				pagina = 1;
				inicializarNoticias();
			}
		});

		bInternacional.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				p = ProgressDialog
						.show(context, "", "Cargando Noticias...");
				ViewTools.vaciarLayout(news);
				categoria = "internacional";
				pagina = 1;
				inicializarNoticias();
			}
		});

		bCultura.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				p = ProgressDialog
						.show(context, "", "Cargando Noticias...");
				ViewTools.vaciarLayout(news);
				categoria = "cultura-y-espectaculos";
				pagina = 1;
				inicializarNoticias();
			}
		});

		bDeportes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				p = ProgressDialog
						.show(context, "", "Cargando Noticias...");
				ViewTools.vaciarLayout(news);
				categoria = "deportes";
				pagina = 1;
				inicializarNoticias();
			}
		});

	}

	/**
	 * Returns false when there is no active network, where getActiveNetworkInfo gives null. A
	 * network that is still connecting counts as online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
