package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device registry web service (www.device-registry.example/macDistance/, which
 * can't be had here): an HTTP server of our own (JDK com.sun.net.httpserver) on 127.0.0.1 port 80
 * that keeps the records it is sent and answers the pages network.data.RequestBuilder names.
 * getMac.php lists the records matching its parameters, one line each, in the format
 * DataRetriever parses: macLocal,profil,macUROMG,macABDO,macSPIRO,macBALANCE,created,
 * lastModified,serial,11,STIMED. insertMac.php adds a record; updateMac.php sets the given
 * fields of the tablet's records (of one profile when profil is given); deleteMac.php removes a
 * tablet's profile; ws_stimadmin_updateSoftVersion.php keeps the tablet's software version.
 */
public class RegistryStandIn {
	/** Record fields in line order, named as the request parameters. */
	private static final String[] FIELDS = { "macLOCAL", "profil", "macUROMG", "macABDO", "macSPIRO",
			"macBALANCE", "created", "lastModified", "serial" };

	private final List<Map<String, String>> records = new ArrayList<>();
	public final Map<String, String> versions = new ConcurrentHashMap<>();
	private final HttpServer server;

	public RegistryStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/macDistance/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Stores a record as insertMac.php does. */
	public synchronized void insert(String macLocal, String serial, String profil, String uro, String abdo,
			String spiro, String balance) {
		Map<String, String> q = new LinkedHashMap<>();
		q.put("macLOCAL", macLocal);
		q.put("serial", serial);
		q.put("profil", profil);
		q.put("macUROMG", uro);
		q.put("macABDO", abdo);
		q.put("macSPIRO", spiro);
		q.put("macBALANCE", balance);
		insert(q);
	}

	private void insert(Map<String, String> q) {
		Map<String, String> r = new LinkedHashMap<>();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (String f : FIELDS)
			r.put(f, q.getOrDefault(f, ""));
		r.put("created", now);
		r.put("lastModified", now);
		records.add(r);
	}

	/** The tablet's record of a profile, or null. */
	public synchronized Map<String, String> find(String macLocal, String profil) {
		for (Map<String, String> r : records)
			if (r.get("macLOCAL").equals(macLocal) && r.get("profil").equals(profil))
				return r;
		return null;
	}

	private void handle(HttpExchange ex) throws IOException {
		String page = ex.getRequestURI().getPath().substring("/macDistance/".length());
		Map<String, String> q = new LinkedHashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String p : raw.split("&")) {
				int eq = p.indexOf('=');
				if (eq > 0)
					q.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
			}
		StringBuilder out = new StringBuilder();
		int status = 200;
		synchronized (this) {
			switch (page) {
			case "getMac.php":
				for (Map<String, String> r : records) {
					boolean match = true;
					for (Map.Entry<String, String> e : q.entrySet())
						match &= e.getValue().equals(r.get(e.getKey()));
					if (match)
						out.append(String.join(",", r.values())).append(",11,STIMED\n");
				}
				break;
			case "insertMac.php":
				insert(q);
				break;
			case "updateMac.php":
				String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				for (Map<String, String> r : records)
					if (r.get("macLOCAL").equals(q.get("macLOCAL"))
							&& (!q.containsKey("profil") || r.get("profil").equals(q.get("profil")))) {
						for (String f : FIELDS)
							r.put(f, q.getOrDefault(f, r.get(f)));
						r.put("lastModified", now);
					}
				break;
			case "deleteMac.php":
				records.removeIf(r -> r.get("macLOCAL").equals(q.get("macLOCAL")) && r.get("profil").equals(q.get("profil")));
				break;
			case "ws_stimadmin_updateSoftVersion.php":
				versions.put(q.get("macLOCAL"), q.get("version"));
				break;
			default:
				status = 404;
			}
		}
		byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
