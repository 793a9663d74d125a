/*
 * Describes a connection route through read-only queries: target host, proxy host, hop count,
 * per-hop targets, local address, and tunnelling, layering and security flags. It also has two
 * enums that name the tunnel and layer states.
 */
package app.route;

import java.net.InetAddress;

import org.apache.http.HttpHost;

public interface Route {
    boolean isTunnelled();
    int getHopCount();
    InetAddress getLocalAddress();
    boolean isLayered();
    HttpHost getHopTarget(int hop);
    HttpHost getProxyHost();
    boolean isSecure();
    HttpHost getTargetHost();

    public static enum LayerType {
        PLAIN,
        LAYERED;

        private LayerType() {
        }
    }



    public static enum TunnelType {
        PLAIN,
        TUNNELLED;

        private TunnelType() {
        }
    }
}
