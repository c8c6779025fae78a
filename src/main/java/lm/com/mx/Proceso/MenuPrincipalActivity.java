/*
 * Base activity for screens that share a bottom bar. onCreate makes the window fullscreen and
 * stores the context but sets no layout, so subclasses call setContentView and then
 * inicializarBotonesPrincipales. That method finds the search, login, news, contact and favorites
 * buttons plus the news container, and wires each button to start its screen. One bundle field is
 * reused by the intents, so extras build up: once Noticias has put "pagina", later Contacto or
 * Favoritos intents carry it too.
 */
package lm.com.mx.Proceso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import lm.com.mx.Class.Noticia;
import lm.com.mx.Proceso.Parsers.NoticiasRssParserSax;

public class MenuPrincipalActivity extends Activity{
	 
	 private List<Noticia> noticias;
	 NoticiasRssParserSax parser;
	 ScrollView noticiasScrollView;
	 HorizontalScrollView categoriasScrollView;
	 int y1;
	 boolean twitt = false;
	 Bundle bundle = new Bundle();
	 String categoria;
	 Context context;
	 Handler handler;
	 Handler handler2;
	 LinearLayout news;
	 LinearLayout barratwitterMain;
	 LinearLayout barratwitter;
	 Button bBusqueda,bLogin,bFavoritos,bContacto,bNoticias;
	 ProgressDialog p;
	 
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	                   WindowManager.LayoutParams.FLAG_FULLSCREEN);			 
		 
		super.onCreate(savedInstanceState);
		// Set here as the listeners' intent context; subclasses set it again after their own
		// layout.
		context = this;
		
	 }
	 
	 /**
	  * Must be called after a layout containing these ids is set; otherwise findViewById returns
	  * null and the setOnClickListener calls below throw.
	  */
	 public void inicializarBotonesPrincipales(){

	    bBusqueda = (Button) findViewById(R.id.bBusqueda);
		bLogin = (Button) findViewById(R.id.bLogin);
		bNoticias = (Button) findViewById(R.id.bNoticias);
	    bFavoritos = (Button) findViewById(R.id.bFavoritos);
	    bContacto = (Button) findViewById(R.id.bContacto);
		
	    bBusqueda.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(context, BusquedaActivity.class);
				startActivity(i);
			}
		});
	    
	    bLogin.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(context, LoginActivity.class);
				startActivity(i);				
			}
		});
	    
	    bNoticias.setOnClickListener(new OnClickListener(){
	    	
	    	public void onClick(View view){
	    		Intent i = new Intent(context, CategoriaActivity.class);
	    		// News opens on the front-page category at page 1.
	    		bundle.putString("categoria", "portada");
	    		bundle.putInt("pagina", 1);
	    		i.putExtras(bundle);
	    		startActivity(i);	

	    	}
	    	
	    });
	    
	    bContacto.setOnClickListener(new OnClickListener(){
	    	
	    	public void onClick(View view){
	    		Intent i = new Intent(context, ContactoActivity.class);
	    		bundle.putString("categoria", "portada");
	    		i.putExtras(bundle);
	    		startActivity(i);
	    		
	    	}
	    	
	    });
	    
	    bFavoritos.setOnClickListener(new OnClickListener(){
	    	
	    	public void onClick(View view){
	    		Intent i = new Intent(context, FavoritosActivity.class);
	    		bundle.putString("categoria", "portada");
	    		i.putExtras(bundle);
	    		startActivity(i);	    			    		
	    	}
	    	
	    });
	    
	    
	    // Subclasses can look this container up again from their own layout.
	    news = (LinearLayout) findViewById(R.id.news);	   
	    
	 }
	
		
	
	
	
}
