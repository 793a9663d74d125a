package app.route;

import org.apache.http.HttpHost;
import org.apache.http.util.Args;

/**
 * Returns -1 when the existing route cannot be reused for the planned one and 0 when they match.
 * Otherwise it returns a positive step code: 1 or 2 with no existing route, 3, 4 or 5 for an
 * extension.
 */
public class RouteComparator implements RouteStepDecider {

    @Override
    public int nextStep(final Route route, final Route existing) {
        Args.notNull(route, "Planned route");
        
        // A missing or zero-hop existing route is never compared, so the score depends only on the
        // planned route.
        if (null == existing || existing.getHopCount() < 1) {
            // existing is empty, choose by complexity
            return directScore(route);
        }

        // The hop count of the planned route alone picks the comparison. The existing route's hop
        // count is checked inside each branch.
        if (route.getHopCount() > 1) {
            return compareMultiHop(route, existing);
        }

        return compareDirect(route, existing);
    }


    /**
     * Compares a planned route of at most one hop with an existing route.
     * Returns -1 if the existing route cannot be reused, 0 if it matches.
     */
    protected int compareDirect(Route route, Route existing) {
        if (existing.getHopCount() > 1) {
            return -1;
        }

        // A direct route has no proxy host, so direct routes are matched by their target host.
        if (!route.getTargetHost().equals(existing.getTargetHost())) {
            return -1;
        }

        if (route.isTunnelled() != existing.isTunnelled()) {
            return -1;
        }

        // if local addresses don't match, don't use this route

        if ((route.getLocalAddress() != null) &&
            !route.getLocalAddress().equals(existing.getLocalAddress())) {
            // Reached only when the planned route names a local address; a null planned address
            // accepts any existing one.
            return -1;
        }

        // equal routes score zero
        return 0;
    }


    /**
     * Scores a planned route when there is no existing route to compare with.
     */

    protected int directScore(Route route) {
        // A route of more than one hop scores 2; a direct route scores 1.
        return  route.getHopCount() > 1 ? 2 : 1;
    }


    /**
     * Compares a planned route of more than one hop with an existing route.
     * Returns -1 if the existing route cannot be reused, 0 if it matches.
     */

    protected int compareMultiHop(Route route, Route existing) {
        if (existing.getHopCount() <= 1) {
            return -1;
        }

        // The proxies are matched hop by hop below; the target host must match too.
        if (!route.getTargetHost().equals(existing.getTargetHost())) {
            return -1;
        }

        int hops1 = route.getHopCount();
        int hops2 = existing.getHopCount();

        if (hops1 < hops2) {
            // re-use not possible between shorter and longer routes
            return -1;
        }

        // Only indices 0 to hops2 - 2 are compared, so the existing route's last hop may differ
        // from the planned route's hop at that index.
        int currentHop = 0;

        // all hops of the existing route but its last must match
        for (; currentHop < (hops2 - 1); currentHop++) {
            HttpHost hop1 = route.getHopTarget(currentHop);
            HttpHost hop2 = existing.getHopTarget(currentHop);

            // re-use not possible if hops differ
            if (!hop1.equals(hop2)) {
                return -1;
            }
        }

        // This is checked before layering, security and tunnelling, so a longer planned route
        // scores 4 whatever those flags are.
        if (hops1 > hops2) {
            // extra hops for new route
            return 4;
        }

        // Downgrades are rejected before upgrades are scored: the planned route may not drop
        // layering or security that the existing route has.
        if (existing.isLayered() && !route.isLayered()) {
            // existing route is layered, planned one is not
            return -1;

        } else if (existing.isSecure() && !route.isSecure()) {
            // existing route is secure, planned one is not
            return -1;
        }

        // This returns before the security and tunnelling checks. When layering and security are
        // both added it scores 3, not 5, even if tunnelling differs.
        if (route.isLayered() && !existing.isLayered()) {
            // layering will be added to the existing route
            return 3;
        }

        if (route.isSecure() && !existing.isSecure()) {
            // security will be added to the existing route
            return 5;
        }

        // any difference in tunneling is fatal
        if (route.isTunnelled() != existing.isTunnelled()) {
            return -1;
        }

        // equal routes score zero
        return 0;
    }
}
