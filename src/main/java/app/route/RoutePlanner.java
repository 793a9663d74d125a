package app.route;

import context.RequestContext;
import protocol.Host;
import protocol.Request;
import protocol.RequestException;

public interface RoutePlanner {
    /**
     * Chooses the route for reaching the given host with this request and context.
     */
    PlannedRoute planRoute(Host host, Request request, RequestContext context) throws RequestException;
}
