package agu.tools.network.server;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Process of one client accepted by ServerTCP: it receives the socket streams and the active flag.
 * ServerTCP uses one instance as a generator of the others.
 */
public abstract class ServerClientManagerRunnable implements Runnable {
	protected InputStream input = null;
	protected OutputStream output = null;
	protected boolean active = true;

	public abstract ServerClientManagerRunnable createServerClientManagerRunnable();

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
