/*
 * Wraps one accepted socket. The constructor turns off Nagle's algorithm and takes the socket's
 * streams, or records inactive on a null socket or an I/O error. setRunnable then passes the flag
 * and streams to the given runnable and starts it on a new maximum-priority thread, so each call
 * starts another thread.
 */
package agu.tools.network.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ServerClientManager {
    private ServerClientManagerRunnable process;


    private InputStream input = null;
    private OutputStream output = null;
    private boolean active = true;

    public ServerClientManager(Socket socket) {
        try {
            if (socket != null) {
                socket.setTcpNoDelay(true);
                input = socket.getInputStream();
                output = socket.getOutputStream();
            } else {
                active = false;
            }
        } catch (IOException e) {
            active = false;
        }
    }

    public void setRunnable(ServerClientManagerRunnable process) {
        this.process = process;

        this.process.setActive(active);
        this.process.setInput(input);
        this.process.setOutput(output);

        Thread thread = new Thread(this.process);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();

    }
}
