/*
 * Checks RouteComparator.nextStep, which compares a planned route with the route built so far and
 * returns a step code. Each case builds both routes with route() and varies only the target, the
 * proxy chain and the layering.
 */
package app.route;

import static org.junit.Assert.assertEquals;

import org.apache.http.HttpHost;
import org.junit.Test;

public class RouteComparatorTest {
    private static final HttpHost TARGET = new HttpHost("example.org", 443);
    private static final HttpHost PROXY = new HttpHost("proxy", 8080);
    private static final HttpHost PROXY2 = new HttpHost("proxy2", 8080);

    /**
     * Builds a PlannedRoute with a null second argument, the given proxies, false for the boolean,
     * a plain tunnel, and plain or layered transport, so the cases differ only in target, proxies
     * and layering.
     */
    private static Route route(HttpHost target, boolean layered, HttpHost... proxies) {
        return new PlannedRoute(target, null, proxies, false, Route.TunnelType.PLAIN,
                layered ? Route.LayerType.LAYERED : Route.LayerType.PLAIN);
    }

    @Test
    public void nextStepGivesTheStepCodes() {
        RouteComparator comparator = new RouteComparator();
        // nothing yet: connect directly (1) or to the first proxy (2)
        assertEquals(1, comparator.nextStep(route(TARGET, false), null));
        assertEquals(2, comparator.nextStep(route(TARGET, false, PROXY), null));
        // the same direct route: done (0); another target: unreachable (-1)
        assertEquals(0, comparator.nextStep(route(TARGET, false), route(TARGET, false)));
        assertEquals(-1, comparator.nextStep(route(TARGET, false), route(PROXY2, false)));
        // the same proxy to another target: unreachable (-1)
        assertEquals(-1, comparator.nextStep(route(PROXY2, false, PROXY), route(TARGET, false, PROXY)));
        // one more proxy to go through (4), layering to add (3), a layer that can't be dropped (-1)
        assertEquals(4, comparator.nextStep(route(TARGET, false, PROXY, PROXY2), route(TARGET, false, PROXY)));
        // Both routes share target and proxy and differ only in layering: planned layered over
        // built plain gives 3, and the reverse gives -1.
        assertEquals(3, comparator.nextStep(route(TARGET, true, PROXY), route(TARGET, false, PROXY)));
        assertEquals(-1, comparator.nextStep(route(TARGET, false, PROXY), route(TARGET, true, PROXY)));
    }
}
