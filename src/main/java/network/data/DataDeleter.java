package network.data;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Envoie au registre la requete de suppression contenue dans l'url (voir RequestBuilder).
 */
public class DataDeleter implements Runnable {
	/**
	 * La request sous forme de String.
	 */
	private String request;

	public DataDeleter(String url) {
		request = url;
	}

	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			httpclient.execute(new HttpGet(request));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
