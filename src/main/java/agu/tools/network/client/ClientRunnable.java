package agu.tools.network.client;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Process run by ClientTCP once connected: it receives the socket streams and the active flag.
 */
public abstract class ClientRunnable implements Runnable {
	protected InputStream input = null;
	protected OutputStream output = null;
	protected boolean active = true;

	public abstract ClientRunnable createClientRunnable();

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setInput(InputStream input) {
		this.input = input;
	}

	public void setOutput(OutputStream output) {
		this.output = output;
	}
}
