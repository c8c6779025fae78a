/*
 * Contact screen. Each staff label sends an email through a chooser to one fixed address, the
 * switchboard label opens the dialer, and the site label opens the site in a browser. The main
 * menu starts hidden, and bUp reveals it while hiding the lower bar.
 */
package lm.com.mx.Proceso;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactoActivity extends MenuPrincipalActivity {
   
	 TextView dir;	 
	 TextView sub; 
	 TextView pub;
	 TextView ven;
	 TextView res;
	 TextView conmu;
	 TextView edi;
	 TextView pagina;
	 TextView contactoproceso;
	 /**
	  * Holds the recipient chosen by the last tap and is overwritten before each send.
	  */
	 String[] correo;
	 LinearLayout menu;
	 LinearLayout menuabajo;
	 Button bUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.contactoproceso);
        // context is declared in MenuPrincipalActivity and is set before the inherited menu
        // buttons are wired.
        context = this;
        inicializarBotonesPrincipales();
        bUp = (Button)findViewById(R.id.menuarriba);
        menu = (LinearLayout)findViewById(R.id.menuprincipal);
        menuabajo = (LinearLayout)findViewById(R.id.menuabajo);

        // The menu starts hidden and disabled, and only bUp brings it back.
        menu.setVisibility(View.INVISIBLE);
        menu.setEnabled(false);
        bUp.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				menu.setVisibility(View.VISIBLE);
		        menu.setEnabled(true);
		        menuabajo.setVisibility(View.INVISIBLE);
			}
		});
        
        dir = (TextView)findViewById(R.id.director);
        sub = (TextView)findViewById(R.id.subdir);
        pub = (TextView)findViewById(R.id.publicidad);
        ven = (TextView)findViewById(R.id.ventas);
        res = (TextView)findViewById(R.id.responsa);
        conmu = (TextView)findViewById(R.id.conmutador);
        edi = (TextView)findViewById(R.id.editor);
        pagina = (TextView)findViewById(R.id.procesocom);
        contactoproceso = (TextView)findViewById(R.id.procesocontac);
        
        dir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				correo = new String[]{"director@news-portal.example"};
				enviarcorreo(correo);
				
			}
		});
        sub.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				correo = new String[]{"subdirector@news-portal.example"};
				enviarcorreo(correo);
			}
		});
        pub.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				correo = new String[]{"publicidad@news-portal.example"};
				enviarcorreo(correo);
			}
		});
        ven.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				correo = new String[]{"ventas@news-portal.example"};
				enviarcorreo(correo);
			}
		});
        res.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				correo = new String[]{"responsable@news-portal.example"};
				enviarcorreo(correo);
			}
		});
        edi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				correo = new String[]{"editor@news-portal.example"};
				enviarcorreo(correo);
			}
		});
        contactoproceso.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				correo = new String[]{"contacto@news-portal.example"};
				enviarcorreo(correo);
			}
		});
        conmu.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// ACTION_DIAL fills in the number in the dialer without placing the call, so no
				// call permission is needed.
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:55501000"));
				startActivity(callIntent);
			}
		});
        pagina.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.news-portal.example"));
				startActivity(i);
			}
		});	
    }
    /**
     * EXTRA_EMAIL takes an array of addresses, which is why a single address is wrapped in a
     * String[]. The chooser lets the user pick the app that handles a text/plain send.
     */
    protected void enviarcorreo(String[] correo){ 
		   Intent correoIntent = new Intent(android.content.Intent.ACTION_SEND);
		   correoIntent.putExtra(android.content.Intent.EXTRA_EMAIL,correo);
		   correoIntent.setType("text/plain");
		   startActivity(Intent.createChooser(correoIntent, "Enviar e-mail..."));
	 }
}
