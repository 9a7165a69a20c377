/*
 * Wraps a shared CloseableHttpClient so that code receiving it cannot shut it down. Request
 * execution, parameters and the connection manager are passed straight to the wrapped client.
 * close only logs an error whose stack trace shows the caller. The class sits in the library's own
 * package so it can call the wrapped client's protected doExecute.
 */
package org.apache.http.impl.client;

import com.beltanix.core.net.HttpClientFactory;
import com.beltanix.exception.BeltanixException;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloseShieldHttpClient extends CloseableHttpClient {

    /**
     * Registered under HttpClientFactory's name, so these messages appear in that logger category.
     */
    private static final Logger log = LoggerFactory.getLogger(HttpClientFactory.class);
    private final CloseableHttpClient parent;

    public CloseShieldHttpClient(final CloseableHttpClient parent) {
        this.parent = parent;
    }

    @Override
    protected CloseableHttpResponse doExecute(final HttpHost target, final HttpRequest request, final HttpContext context) throws IOException, ClientProtocolException {
        return parent.doExecute(target, request, context);
    }

    public void ignoreClose() {

    }

    @Override
    public void close() throws IOException {
        // The wrapped client stays open. The exception is never thrown and only records where
        // close was called.
        log.error("Attempt to close CloseShieldHttpClient", new BeltanixException());
    }

    @Override
    public HttpParams getParams() {
        return parent.getParams();
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        return parent.getConnectionManager();
    }

}
