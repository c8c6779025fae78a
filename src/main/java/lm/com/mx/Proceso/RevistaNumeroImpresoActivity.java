/*
 * Shows a news list for one printed magazine issue, or for a section picked from the strip of
 * category buttons, with a random banner and an optional tweet bar. Each load runs on a worker
 * thread that fetches and parses feeds into the noticias, banners or tweets fields. The thread
 * then posts an empty message to a Handler built in onCreate, and that handler adds the views on
 * the main thread. The handlers must exist before inicializarNoticias runs, since its thread posts
 * to handler. The progress dialog in p opens before each news load and closes when the handler
 * that renders it runs.
 */
package lm.com.mx.Proceso;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class RevistaNumeroImpresoActivity extends MenuPrincipalActivity{
	 /**
	  * The dialog currently on screen. Each section tap replaces it with a new one, and handler or
	  * handler3 dismisses whichever one is stored here when they run.
	  */
	 ProgressDialog p;
	 Context context;
	 Bundle bundle = new Bundle();
	 NoticiasRssParserSax parser;
	 NoticiasRssParserSax parserT;
	 BannersRssParserSax parserBanner;
	 LinearLayout news;
	 ScrollView noticiasScrollView;
	 HorizontalScrollView categoriasScrollView;
	 TextView bPortada;
	 TextView bNacional;
	 TextView bNarcotrafico;
	 TextView bREspecial;
	 TextView bAnalisis;
	 TextView bInternacional;
	 TextView bCultura;
	 TextView bDeportes;
	 TextView bRImpresa;
	 TextView bBusqueda;
	 ImageView bannerImage;
	 LinearLayout bannerLayout;
	 LinearLayout barratwitterMain;
	 LinearLayout barratwitter;
	 Button buttonLogin;
	 Button buttontwitter;
	 Button bder;
	 Button bizq;
	 /**
	  * Null until a section button is tapped. While it is null, inicializarNoticias requests the
	  * issue feed built from numero instead of a section page.
	  */
	 String categoria;
	 /**
	  * Page number used in section URLs. It comes from the "pagina" extra, which Bundle.getInt
	  * reads as 0 when absent, and is reset to 1 on each section tap.
	  */
	 Integer pagina;
	 String numero;
	 Handler handler;
	 Handler handler2;
	 Handler handler3;
	 int y1;
	 /**
	  * True while the tweet bar is open; each tap on buttontwitter flips it.
	  */
	 boolean twitt = false;
	 /**
	  * These three lists are assigned on worker threads and read by the handlers only after the
	  * matching message is posted.
	  */
	 private List<Noticia> noticias;
	 private List<Noticia> tweets;
	 private List<Banner> banners;
	 /** Called when the activity is first created. */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.menu);
			// The launching intent must carry extras, because the next lines read from this bundle
			// directly; "numero" selects the issue in the feed URL.
			bundle = this.getIntent().getExtras();
			pagina=bundle.getInt("pagina");
			numero=bundle.getString("numero");
			context=this;
			
			p = ProgressDialog.show(this, "","Cargando Noticias...");
			
			//Inicializo Botones; las noticias se piden ya creados los handlers
			inicializarBotonesPrincipales();
			inicializarBotones();
			
			// Handlers created here with no looper argument bind to the main thread, so their
			// handleMessage runs where views can be touched.
			handler2 = new Handler(){
				@Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Hides the banner strip. Both the five second timer and ocultarBanner
                    // post here.
                    bannerLayout.setVisibility(View.INVISIBLE);
                }
			};
			
			handler3 = new Handler(){
				@Override
                public void handleMessage(Message msg) {
                    if(tweets != null){
    		            // One tweet view per item, each followed by a 2 px gray divider, appended
    		            // to barratwitter.
    		            for (final Noticia n : tweets) {
    		    			barratwitter.addView(Noticias.crearTweet(context, barratwitter, n));
    		    			//Crear Separador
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
                public void handleMessage(Message msg) {
					bannerLayout.setVisibility(View.VISIBLE);
					// The banner and the hide timer sit inside this null check; the dialog closes
					// either way.
					p.dismiss();
					if(noticias != null){
			            // Each news item gets a view plus a 2 px gray separator, appended after
			            // whatever news already holds. Section taps empty news first, so lists do
			            // not stack.
			            for (final Noticia n : noticias) {
			    			news.addView(Noticias.crearNoticia(context, news, n));
			    			//Crear Separador
			    			View v = new View(context);
			 				v.setBackgroundColor(Color.GRAY);
			 				v.setMinimumHeight(2);
			 				news.addView(v); 
			    		}
			            
			            //Añadir Banner
			            int cantidadbanners = banners.size();
			    		Random r = new Random();
			    		// The draw covers 1..n, each banner as often.
			    		Integer bannerNum = r.nextInt(Math.max(cantidadbanners, 1))+1;
			    		if(bannerNum == 0){
			    			bannerNum = 1;
			    		}
			    		if(bannerNum > cantidadbanners){
			    			bannerNum = cantidadbanners;
			    		}
			    		// Banners are matched by their id parsed as an integer, so ids must be
			    		// numeric strings. The first banner whose id equals bannerNum is used, and
			    		// break ends the loop; if no id matches, no image or click action is set.
			    		for(final Banner b : banners){
			    			if(Integer.parseInt(b.getId()) == bannerNum){
			    				// The image is downloaded on its own thread and shown once it
			    				// arrives.
			    				HTTPTest.downloadFile(b.getImage(), bannerImage, new HTTPTest.OnDownload() {
			    					public void onDownload(Bitmap imagen) {
			    						bannerImage.setImageBitmap(imagen);
			    					}
			    				});
			    				bannerImage.setOnClickListener(new View.OnClickListener() 
								{
								    @Override
								    public void onClick(View v) 
								    {
								    	// An empty link makes the tap do nothing; otherwise the
								    	// link opens through ACTION_VIEW.
								    	if(!b.getLink().equals("")){
									    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(b.getLink()));
									    	startActivity(i);
								    	}
								    }
								});
			    				break;
			    			}
			    		}
			    		
						//Ocultar el banner después de 5 segundos
						new Thread(new Runnable() {
				            public void run() {
				            	double inicio = System.currentTimeMillis();
				        		// Busy-waits on this worker thread for 5000 ms, leaving the UI
				        		// thread free, then asks handler2 to hide the strip.
				        		while(System.currentTimeMillis()-inicio <5000){}
				        		handler2.sendEmptyMessage(0);
				            }
						}).start();
					}
                }
			};
			inicializarNoticias();
	    }
	    
	    /**
	     * Fetches the tweet feed on a worker thread, stores it in tweets and posts to handler3,
	     * which appends it to barratwitter and dismisses p.
	     */
	    private void inicializarTweets() {
	    	new Thread(new Runnable() {
	            public void run() {
	            	String url_noticia = "http://content-cdn.example/twitter/revistaproceso.xml";
	        		parserT = new NoticiasRssParserSax(url_noticia);
	        		tweets = parserT.parse(parserT.getInputStream());
	    			handler3.sendEmptyMessage(0);  	                
	            }
			}).start();
	    }
	    
	    /**
	     * Only posts to handler2, which hides the banner.
	     */
	    private void ocultarBanner() {
	    	new Thread(new Runnable() {
	            public void run() {
	            	handler2.sendEmptyMessage(0); 
	            }
			}).start();
	    }
	    
	    /**
	     * Loads the news feed for issue "numero" and the stored account (or, once a section button
	     * has set categoria, that section's page), then the banner feed, in that order on one
	     * thread. Only then does it notify handler, which reads both lists.
	     */
	    private void inicializarNoticias() {
	    	new Thread(new Runnable() {
	            public void run() {
	            	// Example: with categoria null and numero "42", the URL ends in impreso/42/
	            	// followed by the stored "userProceso" account. After a tap on bCultura, it
	            	// ends in categoria/cultura-y-espectaculos/1.
	            	String url_noticia = categoria == null ? "http://magazine-feed.example/rss_ios2/impreso/"+numero+"/"+SharedPreferencesTools.getUserAccount(context, "userProceso")
	            			: "http://news-portal.example/rss_ios2/categoria/"+categoria+"/"+pagina.toString();
	        		parser = new NoticiasRssParserSax(url_noticia);
	        		noticias = parser.parse(parser.getInputStream());
	        		//Inicializar Banners
	        		String url_banner = "http://content-cdn.example/proceso/Banners_Proceso.xml";
	        		parserBanner = new BannersRssParserSax(url_banner);
	        		banners = parserBanner.parse(parserBanner.getInputStream());
	    			// The message is posted only after both parses, so handler sees both lists
	    			// from this run.
	    			handler.sendEmptyMessage(0);  	                
	            }
			}).start();
	    }
	    
	    /**
	     * Looks up the views that the handlers and listeners use, so it must run before any
	     * message reaches handler, handler2 or handler3.
	     */
	    private void inicializarBotones(){
	    	categoriasScrollView = (HorizontalScrollView) findViewById(R.id.secciones);
	    	bder = (Button) findViewById(R.id.bDer);
	    	bizq = (Button) findViewById(R.id.bIzq);
	    	
	    	// Each tap moves the category strip by 50 px: this button toward the end, bizq
	    	// toward the start.
	    	bder.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
			    	// HorizontalScrollView clamps the requested x to its content, so repeated taps
			    	// stop at either end.
			    	categoriasScrollView
			    	.scrollTo(categoriasScrollView
						.getScrollX() + 50,
			    		categoriasScrollView
						.getScrollX());
			    }
			});
			
			bizq.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
			    	categoriasScrollView
			    	.scrollTo(categoriasScrollView
						.getScrollX() - 50,
			    		categoriasScrollView
						.getScrollX());
			    }
			});
			
	    	bannerLayout = (LinearLayout) findViewById(R.id.bannerLayout);
	    	bannerImage = (ImageView) findViewById(R.id.bannerImage);
	    	news = (LinearLayout) findViewById(R.id.news);
	    	barratwitterMain = (LinearLayout) findViewById(R.id.barratwitterMain);
	    	barratwitter = (LinearLayout) findViewById(R.id.barratwitter);
	    	buttontwitter = (Button) findViewById(R.id.buttontwitter);
	    	
	    	buttontwitter.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
			    	// Closing empties barratwitter and shows the up arrow. Opening fetches tweets
			    	// again each time, so the bar is rebuilt from a fresh feed.
			    	if (twitt){
			    		twitt = false;
						ViewTools.vaciarLayout(barratwitter);
						buttontwitter.setBackgroundDrawable(getResources().getDrawable(R.drawable.flechaarriba_));
			    	}
					else{
						twitt = true;
						inicializarTweets();
						buttontwitter.setBackgroundDrawable(getResources().getDrawable(R.drawable.flechaabajo_));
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
	    	
	    	// Every section button repeats this pattern with its own slug: a new dialog, an
	    	// emptied news list, categoria set and pagina reset to 1, then a reload through
	    	// inicializarNoticias.
	    	bPortada.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
					p = ProgressDialog.show(context, "","Cargando Noticias...");
			    	ViewTools.vaciarLayout(news);
			    	categoria = "portada";
			    	pagina=1;
			    	inicializarNoticias();
			    }
			});
			
	    	bNacional.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
					p = ProgressDialog.show(context, "","Cargando Noticias...");
			    	ViewTools.vaciarLayout(news);
			    	categoria = "nacional";
			    	pagina=1;
			    	inicializarNoticias();
			    }
			});
			
	    	bNarcotrafico.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
					p = ProgressDialog.show(context, "","Cargando Noticias...");
			    	ViewTools.vaciarLayout(news);
			    	categoria = "narcotrafico";
			    	pagina=1;
			    	inicializarNoticias();
			    }
			});
			
	    	bREspecial.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
					p = ProgressDialog.show(context, "","Cargando Noticias...");
			    	ViewTools.vaciarLayout(news);
			    	categoria = "reporte-especiales";
			    	pagina=1;
			    	inicializarNoticias();
			    }
			});
			
	    	bAnalisis.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
					p = ProgressDialog.show(context, "","Cargando Noticias...");
			    	ViewTools.vaciarLayout(news);
			    	categoria = "analisis";
			    	pagina=1;
			    	inicializarNoticias();
			    }
			});
			
	    	bInternacional.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
					p = ProgressDialog.show(context, "","Cargando Noticias...");
			    	ViewTools.vaciarLayout(news);
			    	categoria = "internacional";
			    	pagina=1;
			    	inicializarNoticias();
			    }
			});
			
	    	bCultura.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
					p = ProgressDialog.show(context, "","Cargando Noticias...");
			    	ViewTools.vaciarLayout(news);
			    	categoria = "cultura-y-espectaculos";
			    	pagina=1;
			    	inicializarNoticias();
			    }
			});
			
	    	bDeportes.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
					p = ProgressDialog.show(context, "","Cargando Noticias...");
			    	ViewTools.vaciarLayout(news);
			    	categoria = "deportes";
			    	pagina=1;
			    	inicializarNoticias();
			    }
			});
			
	    	bRImpresa.setOnClickListener(new OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
			    	// Opens RevistaImpresaActivity on page 1 of "catalogo". This local bundle
			    	// shadows the field of the same name.
			    	Intent i = new Intent(context, RevistaImpresaActivity.class);
			    	Bundle bundle = new Bundle();
			    	bundle.putString("categoria", "catalogo");
			    	bundle.putInt("pagina", 1);
			    	i.putExtras(bundle);
			    	startActivity(i);
			    }
			});
	    }
}
