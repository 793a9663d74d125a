package app.route;

import java.net.InetAddress;

import protocol.Host;

/**
 * Hop indices start at 0. The comparator reads hops 0 up to getHopCount() - 2 through
 * getHopTarget.
 */
public interface Route {
    boolean isTunnelled();
    int getHopCount();
    InetAddress getLocalAddress();
    boolean isLayered();
    Host getHopTarget(int hop);
    Host getProxyHost();
    boolean isSecure();
    Host getTargetHost();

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
