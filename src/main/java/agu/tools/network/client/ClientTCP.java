/*
 * Opens a TCP connection to the given host and port, then gives its streams and an active flag to
 * a ClientRunnable and runs it on the calling thread. Connection errors are printed and passed on
 * as active false with null streams. killClient clears the flag here and in the runnable.
 */
package agu.tools.network.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class ClientTCP implements Runnable {
	private Socket socket;
	private Integer port = 7777;
	protected InputStream input = null;
	protected OutputStream output = null;
	protected boolean active = true;
	private String ip;
	private ClientRunnable process;

	public ClientTCP(
			String ip,
			Integer port,
			ClientRunnable process
	) {
		this.ip = ip;
		this.port = port;
		this.process = process;
	}

	@Override
	public void run(){

		try {
			socket = new Socket(ip, port);
			// Turns off Nagle's algorithm so small writes are sent at once instead of being
			// batched.
			socket.setTcpNoDelay(true);

			if(socket != null){
				input = socket.getInputStream();
				output = socket.getOutputStream();
			} else {
				active = false;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			active = false;
		} catch (IOException e) {
			e.printStackTrace();
			active = false;
		} catch (Exception e) {
			e.printStackTrace();
			active = false;
		}

		process.setActive(active);
		process.setInput(input);
		process.setOutput(output);
		process.run();
	}

	public void killClient() {
		active = false;
		process.setActive(false);
	}
}
