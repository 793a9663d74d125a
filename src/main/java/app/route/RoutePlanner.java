/*
 * Declares one planning step that maps a target host, a request and a context to a PlannedRoute.
 */
package app.route;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

public interface RoutePlanner {
    PlannedRoute planRoute(HttpHost host, HttpRequest request, HttpContext context) throws HttpException;
}
