package network.data;

/**
 * Envoie au registre la requete d'insertion contenue dans l'url (voir RequestBuilder), sans handler.
 */
public class DataInserter extends DataUpdater {

	public DataInserter(String url) {
		super(null, url);
	}
}
