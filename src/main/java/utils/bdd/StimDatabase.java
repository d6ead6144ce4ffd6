package utils.bdd;

import agu.tools.network.client.ClientTCP;
import agu.tools.network.server.ServerTCP;

import globals.StimData;

import network.threadProcess.StimClientProcess;
import network.threadProcess.StimServerClientManagerProcess;

/**
 * If the IS_SERVER property is set, the server is started first, then the
 * client connects to it on localhost.
 *
 * Otherwise, the server is not started here and the client connects to the
 * server whose ip is given by the IPSERVERDIST property.
 */
public class StimDatabase {

    public ServerTCP server = null;
    public ClientTCP client = null;
    public StimClientProcess queryProcess = new StimClientProcess();

    /**
     * This constructor starts the server and the client if you are the server.
     * If you are not the server, it just connects to the server with ip
     * IPSERVERDIST property
     */
    public StimDatabase() {
        String ipServerDist;
        // Boolean.valueOf gives false for a missing property or any text other than "true" in any
        // case, so such a setup runs as client only.
        boolean isServer = Boolean.valueOf(StimData.appProperties.getProperty("IS_SERVER"));
        if (isServer) {
            this.server = new ServerTCP(7777, new StimServerClientManagerProcess());
            Thread th = new Thread(this.server);
            th.start();
            // Polls every 100 ms until the server reports started, but also stops waiting if the
            // server thread ends, so the client is created either way.
            while (!this.server.isStarted() && th.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
            ipServerDist = "localhost";
        } else {
            ipServerDist = StimData.appProperties.getProperty("IPSERVERDIST");
        }

        // Port 7777 must match the port the server listens on.
        this.client = new ClientTCP(ipServerDist, 7777, this.queryProcess);
        new Thread(this.client).start();
    }

    /**
     * Execute a query and returns whether a result was obtained
     *
     * @param sql a query
     * @return true if the result is not null
     */
    public boolean executeQuery(String sql) {
        this.queryProcess.execute(sql);
        // Blocks the caller, polling every millisecond until a result arrives; an interrupt does
        // not end the wait.
        while (!this.queryProcess.isResultObtained()) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
        }
        return this.queryProcess.getResult() != null;
    }

    /**
     * Execute a query and returns the result
     *
     * @param sql a query
     * @return result, may be null
     */
    public String[][] execute(String sql) {
        this.queryProcess.execute(sql);
        while (!this.queryProcess.isResultObtained()) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
        }
        return this.queryProcess.getResult();
    }

    /**
     * close server
     */
    public void stopDatabase() {
        // The server is null when IS_SERVER is not true, so this only stops a locally started
        // server.
        if (this.server != null) {
            this.server.killServer();
        }
    }

    public void stopClientDatabase() {
        if (this.client != null) {
            this.client.killClient();
        }
    }
}
