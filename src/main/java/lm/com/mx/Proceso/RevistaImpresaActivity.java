/*
 * Shows a page of past print-magazine covers plus an optional tweet list in the menu layout,
 * reusing the main buttons and news layout of MenuPrincipalActivity. onCreate opens a progress
 * dialog, reads categoria and pagina from the extras, wires the buttons and creates handlers on
 * the main thread. Worker threads only parse a feed into portadas or tweets and send an empty
 * message; the matching handler then builds the views and dismisses the dialog. Covers are fetched
 * only when the "connectedProceso" preference is true; otherwise the dialog is closed at once and
 * the list stays empty. Each page ends with a "+" button that opens a new instance of this
 * activity for the next page.
 */
package lm.com.mx.Proceso;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import lm.com.mx.Class.Noticia;
import lm.com.mx.Class.Portada;
import lm.com.mx.Proceso.Objects.Noticias;
import lm.com.mx.Proceso.Parsers.NoticiasRssParserSax;
import lm.com.mx.Proceso.Parsers.PortadasRssParserSax;
import lm.com.mx.Proceso.Tools.SharedPreferencesTools;
import lm.com.mx.Proceso.Tools.ViewTools;

public class RevistaImpresaActivity extends MenuPrincipalActivity{

	
	Bundle bundle = new Bundle();
	LinearLayout barratwitterMain, barratwitter;
	Button bder, bizq,
	buttontwitter, buttonLogin;
	HorizontalScrollView categoriasScrollView;
	ScrollView noticiasScrollView;
	private List<Portada> portadas; 
	private List<Noticia> tweets;
	Context context;
	/**
	 * handler adds the covers and handler3 adds the tweets; both run on the main thread because
	 * they are created in onCreate, which is why the worker threads send them messages instead of
	 * touching views.
	 */
	Handler handler, handler2, handler3;
	
	Integer pagina;
	
	TextView bPortada,
	bNacional,
	bNarcotrafico,
	bREspecial,
	bAnalisis,
	bInternacional,
	bCultura,
	bDeportes,
	bRImpresa,
	bBusqueda;

	/**
	 * Shared by the cover load and the tweet toggle; the toggle replaces it with a new dialog, and
	 * whichever handler runs next dismisses the one currently held.
	 */
	ProgressDialog p;
	
	PortadasRssParserSax parser;
	String categoria;
	NoticiasRssParserSax parserT;
	
	int y1;

	/**
	 * True while the tweet list is shown; the toggle button flips it on each tap.
	 */
	boolean twitt = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		p = ProgressDialog.show(RevistaImpresaActivity.this, "", "Cargando números anteriores...");

		// The extras must be present since they are read without a null check; getInt gives 0 when
		// "pagina" is missing, as after the category buttons, which pass only "categoria".
		bundle = getIntent().getExtras();
		categoria = bundle.getString("categoria");
		pagina = bundle.getInt("pagina");
		context = this;
		
		inicializarBotonesPrincipales(); 
		inicializarBotones();
		
		handler3 = new Handler(){
			@Override
			public void handleMessage(Message msg){
				
					// Each tweet is followed by a 2 px gray separator view; a null list from the
					// parser adds nothing but still closes the dialog.
					if(tweets != null){
					for(final Noticia n : tweets) {
						barratwitter.addView(Noticias.crearTweet(context, barratwitter, n));
						View v = new View(context);
						v.setBackgroundColor(Color.GRAY);
						v.setMinimumHeight(2);
						barratwitter.addView(v);
					}	
				}
				p.dismiss();
			}
		};

		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				// Covers go into the inherited news layout, each followed by a 2 px gray
				// separator, then a final row with the page number and the "+" button.
				if(portadas != null){
					for(final Portada n : portadas) {
						news.addView(Noticias.crearPortada(context, news, n));
						View v = new View(context);
						v.setBackgroundColor(Color.GRAY);
						v.setMinimumHeight(2);
						news.addView(v);
					}
					LinearLayout l = new LinearLayout(context);
					l.setOrientation(LinearLayout.HORIZONTAL);
					TextView page = new TextView(context);
					page.setText(pagina.toString());
					page.setTextColor(Color.DKGRAY);
					Button irPormas = new Button(context);
					irPormas.setText("+");
					irPormas.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// With pagina 3 the next activity gets pagina 4 and asks for
							// catalogo/4; this activity's extras bundle is updated and reused for
							// the intent, and this screen stays on the back stack.
							int nuevapagina = pagina.intValue()+1;
							Intent i =  new Intent(context, RevistaImpresaActivity.class);
							bundle.putString("categoria", categoria);
							bundle.putInt("pagina", nuevapagina);
							i.putExtras(bundle);
							startActivity(i);
						}
					});
					
					l.addView(page);
					l.addView(irPormas);
					news.addView(l);
				}
				p.dismiss();
			}
		};
		
		
		handler2 = new Handler(){
			@Override
			public void handleMessage(Message msg){
				
					p.dismiss();					
				
			}
		};

		boolean connected = SharedPreferencesTools.getConnectedAccount(context, "connectedProceso");
		if (connected) {
			inicializarPortadas();
		}else{
			p.dismiss();
		}
	}
	
	
	private void inicializarTweets() {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url_noticia = "http://feeds.example/twitter/magazine.xml";
				parserT = new NoticiasRssParserSax(url_noticia);

				// The parse runs here so the network read stays off the main thread; handler3 then
				// shows the result.
				tweets = parserT.parse(parserT.getInputStream());	

				handler3.sendEmptyMessage(0);				


			}
		}).start();

	}

	private void inicializarPortadas() {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The covers are fetched here, off the main thread.
				String url_portadas = "http://app.news.example/portada/catalogo/"+pagina.toString();
				parser = new PortadasRssParserSax(url_portadas);
				portadas = parser.parse(parser.getInputStream());	
				handler.sendEmptyMessage(0);
			}
		}).start();

	}
	
	private void inicializarBotones() {
		categoriasScrollView = (HorizontalScrollView)findViewById(R.id.secciones);
		bder = (Button)findViewById(R.id.bDer);
		bizq = (Button)findViewById(R.id.bIzq);
		bder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap shifts the category strip 50 px right (bizq shifts it 50 px left); the
				// second argument passes the current horizontal offset.
				categoriasScrollView.scrollTo(categoriasScrollView.getScrollX()+50, categoriasScrollView.getScrollX());
			}
		});

		bizq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				categoriasScrollView.scrollTo(categoriasScrollView.getScrollX()-50, categoriasScrollView.getScrollX());
			}
		});

		noticiasScrollView = (ScrollView)findViewById(R.id.scrollNews);

		barratwitterMain = (LinearLayout)findViewById(R.id.barratwitterMain);
		barratwitter = (LinearLayout)findViewById(R.id.barratwitter);
		buttontwitter = (Button)findViewById(R.id.buttontwitter);

		buttontwitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding empties the tweet layout, while showing opens a new progress dialog and
				// starts the fetch; the arrow drawable shows which way the bar will move next.
				if(twitt){
					twitt = false;
					ViewTools.vaciarLayout(barratwitter);
					buttontwitter.setBackgroundDrawable(getResources().getDrawable(R.drawable.flechaarriba_));

				}
				else{
					twitt = true;
					p = ProgressDialog.show(context, "", "Cargando Tweets...");
						inicializarTweets();
						buttontwitter.setBackgroundDrawable(getResources().getDrawable(R.drawable.flechaabajo_));
				}
				barratwitterMain.refreshDrawableState();
				buttontwitter.refreshDrawableState();
			}
		});
		
		bPortada = (TextView)findViewById(R.id.mPortada);
		bNacional = (TextView)findViewById(R.id.mNacional);
		bNarcotrafico = (TextView)findViewById(R.id.mNarcotrafico);
		bREspecial = (TextView)findViewById(R.id.mREspecial);
		bAnalisis = (TextView)findViewById(R.id.mAnalisis);
		bInternacional = (TextView)findViewById(R.id.mInternacional);
		bCultura = (TextView)findViewById(R.id.mCultura);
		bDeportes = (TextView)findViewById(R.id.mDeportes);
		bRImpresa = (TextView)findViewById(R.id.mRevistaImpresa);
		// Every category button starts CategoriaActivity with only a "categoria" value and leaves
		// this screen open beneath it.
		bPortada.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =  new Intent(context, CategoriaActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putString("categoria", "portada");
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		bNacional.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =  new Intent(context, CategoriaActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putString("categoria", "nacional");
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		bNarcotrafico.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =  new Intent(context, CategoriaActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putString("categoria", "narcotrafico");
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		bREspecial.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =  new Intent(context, CategoriaActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putString("categoria", "reporte-especiales");
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		bAnalisis.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =  new Intent(context, CategoriaActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putString("categoria", "analisis");
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		bInternacional.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =  new Intent(context, CategoriaActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putString("categoria", "internacional");
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		bCultura.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =  new Intent(context, CategoriaActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putString("categoria", "cultura-y-espectaculos");
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		bDeportes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =  new Intent(context, CategoriaActivity.class);
				Bundle bundle =  new Bundle();
				bundle.putString("categoria", "deportes");
				i.putExtras(bundle);
				startActivity(i);
			}
		});

		
		
	}
}
