package network.data;

/**
 * Envoie au registre la requete de suppression contenue dans l'url (voir RequestBuilder), sans handler.
 */
public class DataDeleter extends DataUpdater {

	public DataDeleter(String url) {
		super(null, url);
	}
}
