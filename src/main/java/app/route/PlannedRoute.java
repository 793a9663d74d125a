/*
 * Holds a route as plain final fields: the target, the local address, the proxies in order, and
 * flags for security, tunnelling and layering. Hops are numbered from 0. With two proxies,
 * getHopCount is 3, hops 0 and 1 are the proxies and hop 2 is the target.
 */
package app.route;

import java.net.InetAddress;

import org.apache.http.HttpHost;

/**
 * A route to a target host, through zero or more proxies in order, as RoutePlanner plans it.
 */
public final class PlannedRoute implements Route {
    private final HttpHost target;
    private final InetAddress localAddress;
    private final HttpHost[] proxies;
    private final boolean secure;
    private final TunnelType tunnelType;
    private final LayerType layerType;

    public PlannedRoute(HttpHost target, InetAddress localAddress, HttpHost[] proxies, boolean secure,
                        TunnelType tunnelType, LayerType layerType) {
        this.target = target;
        this.localAddress = localAddress;
        // The array is stored as it is given, and its length sets the hop count.
        this.proxies = proxies;
        this.secure = secure;
        this.tunnelType = tunnelType;
        this.layerType = layerType;
    }

    public boolean isTunnelled() {
        return tunnelType == TunnelType.TUNNELLED;
    }

    public int getHopCount() {
        return proxies.length + 1;
    }

    public InetAddress getLocalAddress() {
        return localAddress;
    }

    public boolean isLayered() {
        return layerType == LayerType.LAYERED;
    }

    /** Hops 0 to getHopCount() - 2 are the proxies; the last hop is the target. */
    public HttpHost getHopTarget(int hop) {
        // Any hop at or beyond the proxy count gives the target, so hop 5 of a route with one
        // proxy is also the target.
        return hop < proxies.length ? proxies[hop] : target;
    }

    public HttpHost getProxyHost() {
        return proxies.length == 0 ? null : proxies[0];
    }

    public boolean isSecure() {
        return secure;
    }

    public HttpHost getTargetHost() {
        return target;
    }
}
