/*
 * Accepts TCP connections and gives each socket to a ConnectionHandler on a ten-thread pool. run
 * first binds at or above the port the constructor put in ServerConfig.port and writes back the
 * port it got. It then loops on accept until stop sets the flag and closes the socket to unblock
 * it.
 */
package com.cn21.sharefileserver.d;

import com.cn21.sharefileserver.f.ClientAddress;
import com.cn21.sharefileserver.f.ServerConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpServer implements Runnable {

    protected ServerSocket serverSocket = null;
    protected boolean stopped = false;
    protected Thread serverThread = null;
    /**
     * Ten handlers run at once; further connections wait in the pool's queue.
     */
    protected ExecutorService executor = Executors.newFixedThreadPool(10);

    public HttpServer(int httpPort) {
        ServerConfig.port = httpPort;
    }

    @Override
    public void run() {

        synchronized (this) {
            this.serverThread = Thread.currentThread();
        }
        Socket clientSocket = null;
        bindPort(ServerConfig.port);
        while (!isStopped()) {
            try {
                clientSocket = this.serverSocket.accept();
                executor.execute(new ConnectionHandler(clientSocket));
            } catch (IOException e) {
                // After stop, this exception is the expected result of closing the socket, so it
                // ends the loop without being reported.
                if (isStopped()) {
                    break;
                } else {
                    ClientAddress.log("IOException:" + e.getMessage());
                }
            }
        }
        this.executor.shutdown();

        ClientAddress.log("Server Stopped");
    }

    private synchronized boolean isStopped() {
        return this.stopped;
    }

    public synchronized void stop() {
        this.stopped = true;
        try {
            this.serverSocket.close();
        } catch (Exception e) {
        }
    }

    public int getPort() {
        return ServerConfig.port;
    }

    // Tries successive ports until one can be bound.
    private ServerSocket bindPort(int port) {
        ServerSocket ss = null;
        // Starting at 8080, ports 8080 to 9079 are tried in turn; if none binds, serverSocket
        // keeps its old value.
        for (int iTry = port; iTry < (port + 1000); iTry++) {
            try {
                ss = new ServerSocket(iTry);
                serverSocket = ss;
                ServerConfig.port = iTry;
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ss;
    }
}
