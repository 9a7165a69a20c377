/*
 * Runs HttpClientFactory against a small JDK HttpServer on a free local port, started before and
 * stopped after each test. The root handler echoes the method, the X-Default header and the body,
 * which shows that the factory's default request setup applies to both GET and POST. The other
 * handlers check charset decoding and responses without a body.
 */
package com.beltanix.core.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ContentType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HttpClientFactoryTest {

    private HttpServer server;
    private String url;

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Joins method, header value and body with spaces, so a GET without a body ends in a
            // trailing space.
            String body = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Default") + " "
                    + IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.createContext("/latin", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
            exchange.getResponseHeaders().set("Content-Encoding", "identity");
            // The body is Latin-1 bytes, so decoding them as UTF-8 would garble the ë. The
            // expected Zoë proves that the charset from Content-Type is used.
            byte[] bytes = "Zoë".getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.createContext("/none", exchange -> {
            // A length of -1 tells HttpServer that no response body follows.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    @Test
    void sendsDefaultHeadersThroughSharedClient() throws Exception {
        // The lambda runs on each request before it is sent and sets the header that the server
        // echoes back; try closes the factory.
        try (HttpClientFactory factory = new HttpClientFactory(request -> request.setHeader("X-Default", "yes"))) {
            Pair<StatusLine, String> get = factory.executeStringGet(url);
            assertTrue(HttpClientFactory.isSuccess(get.getLeft()));
            assertEquals("GET yes ", get.getRight());
            assertEquals("POST yes body", factory.executeStringPost(url, "body", ContentType.TEXT_PLAIN).getRight());

            // After the shared client is closed, getInstance must hand out a working one again, as
            // the static call through it shows.
            factory.getInstance().close();
            assertEquals("GET yes ", HttpClientFactory.executeStringGet(factory.getInstance(), url).getRight());
        }
    }

    @Test
    void decodesByContentTypeCharsetAndReadsResponsesWithoutBody() throws Exception {
        // A null default setup is accepted; requests then go out without the header.
        try (HttpClientFactory factory = new HttpClientFactory(null)) {
            assertEquals("Zoë", factory.executeStringGet(url + "latin").getRight());

            Pair<StatusLine, String> none = factory.executeStringGet(url + "none");
            assertEquals(204, none.getLeft().getStatusCode());
            // A missing body yields an empty string and a zero-length byte array, not null.
            assertEquals("", none.getRight());
            assertEquals(0, factory.executeByteArrayRequest(new HttpGet(url + "none")).getRight().length);
        }
    }
}
