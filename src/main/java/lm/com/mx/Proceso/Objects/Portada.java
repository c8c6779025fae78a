package lm.com.mx.Proceso.Objects;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class Portada {
	/**
	 * POSTs to source and returns the body text. "No hay portada" replaces a null body or a read
	 * failure, and null is returned if the request itself throws or returns no entity.
	 */
	public static String getPortada(String source)
	{
		String respuesta = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(source);
		
		try{
			HttpResponse response = httpclient.execute(httppost);
			if(response != null){
				HttpEntity entity = response.getEntity();
				if(entity != null){
					try{
						respuesta = convertStreamToString(entity.getContent());
						if(respuesta == null)
							respuesta = "No hay portada";
					} catch(IllegalStateException e) {
						e.printStackTrace();
					}catch(IOException e){
						e.printStackTrace();
					}finally{
						if(respuesta == null)
							respuesta = "No hay portada";	
					}
				}
			}
		}catch(Exception e){}
		return respuesta;
	}
	
	/**
	 * Reads the stream with the platform default charset. Each line gets "\n" appended, so the
	 * result always ends in a newline unless it is empty. A read error returns null. The stream is
	 * closed in every case.
	 */
	public static String convertStreamToString(InputStream is)
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		
		String line = null;
		
		try{
			while((line = reader.readLine()) != null){
				sb.append(line + "\n");
			}
		} catch(IOException e){
			e.printStackTrace();
			return null;
		} finally{
			try{
				is.close();
			} catch(IOException e){
				e.printStackTrace();
			}
		}
		
		return sb.toString();
	}
}
