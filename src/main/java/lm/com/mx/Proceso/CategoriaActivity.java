/*
 * Shows a paged news list for one category, with a randomly chosen banner and a timeline panel
 * that can be opened. onCreate reads the category and page from the launching intent, wires the
 * views and buttons and, when a network is available, calls inicializarNoticias; its background
 * thread parses the news and banner feeds into fields and then messages handler. handler runs on
 * the main thread, rebuilds the list, adds a page label with a "+" button and picks a banner.
 * handler2 later hides that banner, and handler3 fills the timeline that inicializarTweets parses.
 * Category buttons reuse this activity: they change categoria, reset pagina to 1 and fetch again.
 */
package lm.com.mx.Proceso;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import lm.com.mx.Class.Banner;
import lm.com.mx.Class.HTTPTest;
import lm.com.mx.Class.Noticia;
import lm.com.mx.Proceso.Objects.Noticias;
import lm.com.mx.Proceso.Parsers.BannersRssParserSax;
import lm.com.mx.Proceso.Parsers.NoticiasRssParserSax;
import lm.com.mx.Proceso.Tools.SharedPreferencesTools;
import lm.com.mx.Proceso.Tools.ViewTools;

public class CategoriaActivity extends MenuPrincipalActivity {

	TextView bPortada;
	TextView bNarcotrafico; 
	TextView bNacional;
	TextView bREspecial;
	TextView bAnalisis; 
	TextView bInternacional;
	TextView bCultura;
	TextView bDeportes;
	TextView bRImpresa;
	ProgressDialog progressDialog;
	/**
	 * URL path segment for the news feed; changed in place by the category buttons.
	 */
	String categoria;
	/**
	 * Created in onCreate with no Looper argument, so its handleMessage runs on the main thread
	 * even when a worker thread sends the message; it rebuilds the news list.
	 */
	Handler handler;
	Handler handler2;
	Handler handler3;
	Button buttonLogin;
	Context context;
	/**
	 * Current page number, used in the feed URL and in the page label; a category switch sets it
	 * back to 1.
	 */
	Integer pagina;
	ScrollView noticiasScrollView;
	LinearLayout news;
	LinearLayout bannerLayout;
	HorizontalScrollView categoriasScrollView;
	NoticiasRssParserSax parser;
	NoticiasRssParserSax parserT;
	BannersRssParserSax parserBanner;
	/**
	 * Written by the worker thread in inicializarNoticias and read in handler after the message
	 * arrives.
	 */
	private List<Noticia> noticias;
	private List<Noticia> tweets;

	ImageView bannerImage;
	LinearLayout barratwitter;
	LinearLayout barratwitterMain;
	Button buttontwitter;
	Button bder;
	Button bizq;
	/**
	 * True while the timeline panel is open; buttontwitter flips it on each tap.
	 */
	boolean twitt = false;
	private List<Banner> banners;
	int y1;
	/**
	 * Replaced in onCreate by the launching intent's extras, and reused by the "+" button to carry
	 * the next page.
	 */
	Bundle bundle = new Bundle();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which is why it comes ahead of
        // the layout setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        // Extras are required here: the category comes only from the launching intent; without a
        // page it starts at page 1.
        bundle = this.getIntent().getExtras();
        categoria = bundle.getString("categoria");
		pagina = bundle.getInt("pagina", 1);
        context = this;
        this.inicializarBotonesPrincipales();
        this.inicializarBotones();
        // The progress dialog is assigned before the fetch starts because handler dismisses
        // whatever progressDialog holds when the results come in.
        if(isOnline()) {
           	progressDialog = ProgressDialog.show(CategoriaActivity.this, "", "Cargando Noticias...");
           	this.inicializarNoticias();
           	this.enableButtons(true);
        }
        else{
        	// Offline, all nine category buttons are disabled so no fetch can start, and only the
        	// alert is shown.
        	this.enableButtons(false);
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage("No hay conexión a Internet, verifiqué su conexión a Internet y vuelva a intentarlo");
    		builder.setCancelable(false);
    		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				
    			}
    		});
    		AlertDialog alert = builder.create();
    		alert.show();
        }
        news.refreshDrawableState();
        handler2 = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				bannerLayout.setVisibility(View.INVISIBLE);
			}
		};
		handler3 = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				// This dialog is local, unlike the one in handler, so it is shown and dismissed
				// within this one call.
				ProgressDialog progressDialog = ProgressDialog.show(context, "", "Cargando Timeline...");

			
           	// Rows are appended without clearing barratwitter first; closing the panel is what
           	// empties it.
           	if(tweets != null){
		       	for(Noticia n : tweets){				   
		       		barratwitter.addView(Noticias.crearTweet(context,barratwitter,n));
		       	    View v = new View(context);

					v.setBackgroundColor(Color.GRAY);
					v.setMinimumHeight(2);;
			   		barratwitter.addView(v);
		       	}
			}
			progressDialog.dismiss();
		}
    };
		        handler = new Handler() {
					
					@Override
					public void handleMessage(Message msg) {
						bannerLayout.setVisibility(View.VISIBLE);
	        			// Old rows are removed again here because a category tap clears the list
	        			// before the fetch, but the new rows only arrive now.
	        			ViewTools.vaciarLayout(news);
	        			progressDialog.dismiss();
	           			if(noticias != null){
		        			for(final Noticia n : noticias){				   
		        				news.addView(Noticias.crearNoticia(context,news, n));
		        			    View v = new View(context);
							    v.setBackgroundColor(Color.GRAY);
							    v.setMinimumHeight(2);;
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
								public void onClick(View v) {
									// Example: on page 3 of "portada" this opens a new
									// CategoriaActivity whose fetch uses .../categoria/portada/4;
									// the current screen stays on the back stack.
									int nuevapagina = pagina+1;
									Intent i = new Intent(context,CategoriaActivity.class);
									bundle.putString("categoria",categoria);
									bundle.putInt("pagina",nuevapagina);
									i.putExtras(bundle);
									startActivity(i);
								}
							});
		        			l.addView(page);
		        			l.addView(irPormas);
		        			news.addView(l);
		        			
		        			// pick a random banner id between 1 and the number of banners
		            	   	int cantidadbanners = banners.size();
		                    Random r = new Random();
		            	   	// nextInt(n) + 1 gives 1..n, each as often. With no banners it ends at 0.
		            	   	Integer bannerNum = r.nextInt(Math.max(cantidadbanners, 1)) + 1;
		                    if(bannerNum.intValue() == 0){
		                    	bannerNum = 1;
		                    }
		                    if(bannerNum.intValue() > cantidadbanners ){
		                    	bannerNum = cantidadbanners;
		                    }
		            	   	for(final Banner b:banners){
		            	   		// Banner ids must parse as integers, or parseInt throws
		            	   		// NumberFormatException. The first banner whose id equals
		            	   		// bannerNum is used, and break stops the search.
		            	   		if(Integer.parseInt(b.getId()) == bannerNum.intValue()){
		            				// The image is downloaded on its own thread and shown once it arrives.
		            				HTTPTest.downloadFile(b.getImage(), bannerImage, new HTTPTest.OnDownload() {
		            					public void onDownload(Bitmap imagen) {
		            						bannerImage.setImageBitmap(imagen);
		            					}
		            				});
		            				bannerImage.setOnClickListener(new OnClickListener() {
		        						public void onClick(View v) {
											// A banner with an empty link does nothing on tap;
											// otherwise ACTION_VIEW lets the system open the link.
											if(!b.getLink().equals("")){
												Intent i = new Intent(Intent.ACTION_VIEW,
														Uri.parse(b.getLink()));
												startActivity(i);
											}
		        						}
		        					
		            				});
		            				break;
		            	   		}
		            	   	}
		           			// hide the banner after five seconds
		       			    new Thread(new Runnable() {
							    public void run() {
							    	  double start=System.currentTimeMillis();
							    	   while (System.currentTimeMillis()-start<5000);
							    		    // Sent from the worker thread, but handler2 changes
							    		    // the view on the main thread, where view updates have
							    		    // to happen.
							    		    handler2.sendEmptyMessage(0);
							    }
							  }).start();
	        			}
					}
        };
        
        
    }
    /**
     * Turns the nine category buttons on or off together; the twitter, scroll and "+" buttons are
     * not affected.
     */
    private void enableButtons(boolean enabled){
    	bPortada.setEnabled(enabled); 
     	bNacional.setEnabled(enabled); 
     	bNarcotrafico.setEnabled(enabled); 
     	bREspecial.setEnabled(enabled); 
     	bAnalisis.setEnabled(enabled); 
     	bInternacional.setEnabled(enabled); 
     	bCultura.setEnabled(enabled); 
     	bDeportes.setEnabled(enabled); 
     	bRImpresa.setEnabled(enabled);
    }
    /**
     * Parses the timeline on a new thread on every open of the panel, then messages handler3 to
     * add the rows on the main thread.
     */
    private void inicializarTweets() {
		new Thread(new Runnable() {
			public void run() {
				String url_noticia = "http://media-feeds.example/twitter/timeline.xml";
				parserT = new NoticiasRssParserSax(url_noticia);
							tweets = parserT.parse(parserT.getInputStream());
		                    handler3.sendEmptyMessage(0);
			}    
	    }).start();
	}  
    /**
     * Both feeds are parsed on one worker thread, news first and then banners, and a single
     * message to handler follows. The news URL is built from the current categoria and pagina, for
     * example .../categoria/deportes/1.
     */
    private void inicializarNoticias() {
		new Thread(new Runnable() {
			public void run() {
				String url_noticia = "http://news-portal.example/rss_ios2/categoria/" + categoria + "/" + pagina.toString();
				parser = new NoticiasRssParserSax(url_noticia);
							noticias = parser.parse(parser.getInputStream());
							String url_banner = "http://media-feeds.example/app/Banners_Android.xml";
							parserBanner = new BannersRssParserSax(url_banner);
							banners = parserBanner.parse(parserBanner.getInputStream());
		                    handler.sendEmptyMessage(0);
			}    
	    }).start();
	}   
	 private void inicializarBotones(){
        categoriasScrollView = (HorizontalScrollView) findViewById(R.id.secciones);
         bder = (Button) findViewById(R.id.bDer);
         bizq = (Button) findViewById(R.id.bIzq);
         bder.setOnClickListener(new View.OnClickListener() {	
 			public void onClick(View v) {
 				// Each tap moves the category strip 50 pixels to the right; the left button moves
 				// it 50 pixels back.
 				categoriasScrollView.scrollTo(categoriasScrollView.getScrollX()+50, categoriasScrollView.getScrollX());
 			}	
 		});
         bizq.setOnClickListener(new View.OnClickListener() {	
  			public void onClick(View v) {
  				categoriasScrollView.scrollTo(categoriasScrollView.getScrollX()-50, categoriasScrollView.getScrollX());
  			}	
  		});
         
        bannerLayout = (LinearLayout)findViewById(R.id.bannerLayout);
        bannerImage = (ImageView)findViewById(R.id.bannerImage);
        news = (LinearLayout)findViewById(R.id.news);
	    barratwitterMain = (LinearLayout)findViewById(R.id.barratwitterMain);
	    barratwitter = (LinearLayout)findViewById(R.id.barratwitter);
	    buttontwitter = (Button)findViewById(R.id.buttontwitter);
	    buttontwitter.setOnClickListener(new  View.OnClickListener() {
	    	public  void onClick(View v) {
	    		// Closing clears the rows and shows the up arrow; opening starts a new fetch and
	    		// shows the down arrow.
	    		if(twitt){
	    			twitt = false;
	    			ViewTools.vaciarLayout(barratwitter);
	    			buttontwitter.setBackgroundDrawable(getResources().getDrawable(R.drawable.flechaarriba_));
	    		} else{
	    			twitt = true;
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
        
        bPortada.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Every category button except bRImpresa follows the same steps: show the dialog,
				// clear the list, set the category slug, reset the page to 1 and fetch in the
				// background.
				progressDialog = ProgressDialog.show(context, "", "Cargando Noticias...");
        		ViewTools.vaciarLayout(news);
				categoria = "portada";
				pagina = 1;
				inicializarNoticias();
			}
        	
        });
        
        bNacional.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(context, "", "Cargando Noticias...");

        		ViewTools.vaciarLayout(news);
				categoria = "nacional";
				pagina = 1;
				inicializarNoticias();
			}
        	
        });
        
        bNarcotrafico.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(context, "", "Cargando Noticias...");
        		ViewTools.vaciarLayout(news);
				categoria = "narcotrafico";
				pagina = 1;
				inicializarNoticias();
			}
        	
        });
        
        bREspecial.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(context, "", "Cargando Noticias...");
        		ViewTools.vaciarLayout(news);
				categoria = "reporte-especiales";
				pagina = 1;
				inicializarNoticias();
			}	
        });
        
        bAnalisis.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(context, "", "Cargando Noticias...");
        		ViewTools.vaciarLayout(news);
				categoria = "analisis";
				pagina = 1;
				inicializarNoticias();
			}

        });
        
        bInternacional.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(context, "", "Cargando Noticias...");
        		ViewTools.vaciarLayout(news);
				categoria = "internacional";
				pagina = 1;
				inicializarNoticias();
			}
        	
        });
        
        bCultura.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(context, "", "Cargando Noticias...");
        		ViewTools.vaciarLayout(news);
				categoria = "cultura-y-espectaculos";
				pagina = 1;
				inicializarNoticias();
			}
        	
        });
        
        bDeportes.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(context, "", "Cargando Noticias...");
        		ViewTools.vaciarLayout(news);
				categoria = "deportes";
				pagina = 1;
				inicializarNoticias();
			}
        	
        });
        
        bRImpresa.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The printed-edition catalogue opens only when the stored "connectedProceso"
				// account flag is set; otherwise the login screen opens.
				if(SharedPreferencesTools.getConnectedAccount(context,"connectedProceso")){
					Intent i = new Intent(context,RevistaImpresaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("categoria","catalogo");
					bundle.putInt("pagina",1);
					i.putExtras(bundle);
					startActivity(i);
				} else {
					Intent i = new Intent(context,LoginActivity.class);
					startActivity(i);
				}
			}
        });
	}

    /**
     * Returns true only when there is an active network that is connected or connecting; with no
     * active network getActiveNetworkInfo gives null and the result is false.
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
