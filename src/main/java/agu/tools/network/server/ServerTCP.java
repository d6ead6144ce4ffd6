/*
 * Runs a TCP accept loop on one port: each accepted socket is wrapped in a ServerClientManager and
 * given a fresh runnable from the prototype's createServerClientManagerRunnable, so every client
 * gets its own thread. If binding fails, active is false and the loop is skipped, and the socket
 * is closed on exit.
 */
package agu.tools.network.server;

import java.io.IOException;
import java.net.ServerSocket;

public class ServerTCP implements Runnable {
	private volatile boolean active = true;
	private ServerSocket serverSocket = null;
	private Integer port;
	private ServerClientManagerRunnable processGenerator;

	public ServerTCP(
			Integer port,
			ServerClientManagerRunnable processGenerator
	) {
		this.port = port;
		this.processGenerator = processGenerator;
	}

	@Override
	public void run() {

		try {
			serverSocket = new ServerSocket(port);
		} catch (IOException e) {
			e.printStackTrace();
			active = false;
		}

		try {
			// The loop reads killServer's flag only after accept returns a connection; an
			// exception from accept ends the loop and falls through to the close.
			while (active) {
				ServerClientManager newClient = new ServerClientManager(serverSocket.accept());
				newClient.setRunnable(processGenerator.createServerClientManagerRunnable());
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if (serverSocket != null) {
				try {
					serverSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isStarted(){
		return serverSocket != null;
	}

	public void killServer() {
		active = false;
	}

}
