package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in for the update server (ftp.updates.example and updates.example, which cannot be had),
 * over one folder holding stimAndroidUpdate/version and stimAndroidUpdate/StimPC.apk.
 * FTP side: Apache FtpServer (a served package) on 127.0.0.1:21, home = the folder, for the user
 * the app logs in as (or for no user, so that the login is refused). HTTP side: a small server of
 * our own (com.sun.net.httpserver) on 127.0.0.1:80 answering /version and /stimpc.apk from the
 * same files.
 */
public class UpdateServerStandIn {
	public final File folder;
	private FtpServer ftp;
	private HttpServer http;

	public UpdateServerStandIn(File folder) {
		this.folder = folder;
		new File(folder, "stimAndroidUpdate").mkdirs();
	}

	/** Puts a build and its version on the server. */
	public void publish(String version, byte[] apk) throws Exception {
		Files.write(new File(folder, "stimAndroidUpdate/version").toPath(), (version + "\n").getBytes("UTF-8"));
		Files.write(new File(folder, "stimAndroidUpdate/StimPC.apk").toPath(), apk);
	}

	/** The FTP server; with acceptLogin false it knows no user, so every login is refused. */
	public void startFtp(String user, String password, boolean acceptLogin) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		if (acceptLogin) {
			BaseUser u = new BaseUser();
			u.setName(user);
			u.setPassword(password);
			u.setHomeDirectory(folder.getAbsolutePath());
			u.setAuthorities(Collections.singletonList(new WritePermission()));
			factory.getUserManager().save(u);
		}
		ftp = factory.createServer();
		ftp.start();
	}

	/** The HTTP fallback: GET /version and /stimpc.apk. */
	public void startHttp() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		serve("/version", "version");
		serve("/stimpc.apk", "StimPC.apk");
		http.start();
	}

	private void serve(String path, String name) {
		http.createContext(path, exchange -> {
			File f = new File(folder, "stimAndroidUpdate/" + name);
			if (!f.exists() || !exchange.getRequestURI().getPath().equals(path)) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
				exchange.sendResponseHeaders(200, f.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(f.toPath(), out);
				}
			}
			exchange.close();
		});
	}

	public void stop() {
		if (ftp != null)
			ftp.stop();
		if (http != null)
			http.stop(0);
	}
}
