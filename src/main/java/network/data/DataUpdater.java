package network.data;

import android.os.Handler;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Envoie au registre la requete de mise a jour contenue dans l'url (voir RequestBuilder).
 * Si un handler est fourni, il recoit un message vide une fois la requete envoyee.
 */
public class DataUpdater implements Runnable {
	/**
	 * Le handler prevenu a la fin, peut etre null.
	 */
	private Handler hdl;
	/**
	 * La request sous forme de String.
	 */
	private String request;

	public DataUpdater(Handler threadHdl_, String url) {
		hdl = threadHdl_;
		request = url;
	}

	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			httpclient.execute(new HttpGet(request));
			if (hdl != null)
				hdl.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
