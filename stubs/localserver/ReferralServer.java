/*
 * Stand-in for the referral server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * refuses every request (403), so a referral code is never counted. RefHelper is pointed at it by its
 * prefRefServer setting.
 */
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ReferralServer {

    private HttpServer server;

    /** Starts on a free port of 127.0.0.1 and returns the base address, e.g. "http://127.0.0.1:4711/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
