/*
 * Holds one pooled HTTP client built from an optional configuration and runs requests through it.
 * Other methods can build more clients from the same recipe with extra header settings. The
 * execute methods send a request, check that the response has a status line, and read the body as
 * a UTF-8 string or as raw bytes, closing the response afterwards. The static variants take any
 * client, and the instance variants use the shared one. close() shuts down the shared client.
 */
package com.beltanix.core.net;

import com.beltanix.exception.BeltanixException;

import java.io.Closeable;
import java.io.IOException;

import javax.annotation.Nonnull;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseShieldHttpClient;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpClientFactory implements Closeable {
  
  /**
   * The client used by every instance execute method. It is created in the constructor and closed
   * by close().
   */
  private final CloseableHttpClient clientInstance;
  private final CloseShieldHttpClient closeShieldClientInstance;
  private final HttpClientFactoryConfiguration configuration;

  public HttpClientFactory(HttpClientFactoryConfiguration configuration) {
    this.configuration = configuration;
    // With null here, only the factory's own configuration sets headers on the shared client.
    clientInstance = createCloseableHttpClient(null);
    // getInstance hands out this wrapper around the shared client, not clientInstance itself.
    closeShieldClientInstance = new CloseShieldHttpClient(clientInstance);
  }

  /**
   * Create a new CloseableHttpClient. An additional configuration can be supplied for this specific
   * client. Default headers of both configurations are applied so no default headers are lost.
   */
  public CloseableHttpClient createCloseableHttpClient(final HttpClientFactoryConfiguration additionalConfiguration) {
    final HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
    // LaxRedirectStrategy also follows redirects for POST requests, not only for GET and HEAD.
    httpClientBuilder.setRedirectStrategy(new LaxRedirectStrategy());
    // The pool allows 20 connections in total and 20 per route, so a single host can take the
    // whole pool.
    httpClientBuilder.setMaxConnTotal(20);
    httpClientBuilder.setMaxConnPerRoute(20);

    // The interceptor is added only when at least one configuration exists. When both are null,
    // requests get no default headers.
    if ((null != configuration) || (null != additionalConfiguration)) {
      httpClientBuilder.addInterceptorFirst(
        new HttpRequestInterceptor() {
          @Override
          public void process(HttpRequest httpRequest, HttpContext httpContext) {
            // The factory's headers are applied first and the per-client ones after. If
            // setDefaultHeaders replaces a header, the additional configuration's value is the one
            // that stays.
            if (null != HttpClientFactory.this.configuration) {
              HttpClientFactory.this.configuration.setDefaultHeaders(httpRequest);
            }
            if (null != additionalConfiguration) {
              additionalConfiguration.setDefaultHeaders(httpRequest);
            }
          }
        }
      );
    }
    return httpClientBuilder.build();
  }

  @Override
  public void close() {
    // closeQuietly swallows the IOException from closing. Clients made by
    // createCloseableHttpClient are separate objects and are not closed here.
    IOUtils.closeQuietly(clientInstance);
  }

  public CloseShieldHttpClient getInstance() {
    return closeShieldClientInstance;
  }

  public static boolean isSuccess(final StatusLine statusLine) {
    // Integer division maps 200 through 299 to 2, e.g. 204/100 = 2 while 302/100 = 3. A null
    // status line counts as failure.
    return ((null != statusLine) && (statusLine.getStatusCode() / 100 == 2));
  }

  /**
   * Sends a POST with no body on the shared client; IO failures surface as the unchecked
   * BeltanixException.
   */
  public Pair<StatusLine, String> executeStringPostSilent(@Nonnull String url) {
    return executeStringRequestSilent(new HttpPost(url));
  }

  /**
   * Converts IOException into the unchecked BeltanixException.
   */
  public Pair<StatusLine, String> executeStringRequestSilent(@Nonnull final HttpUriRequest request) {
    try {
      return executeStringRequest(request);
    } catch (IOException e) {
      throw new BeltanixException(e);
    }
  }
  
  public Pair<StatusLine, String> executeStringPost(@Nonnull String url) throws IOException {
    return executeStringRequest(new HttpPost(url));
  }

  public Pair<StatusLine, String> executeStringPost(
    @Nonnull String url,
    @Nonnull String requestBody,
    @Nonnull ContentType contentType
  ) throws IOException {
    // Runs the POST through the shared pooled client.
    return executeStringPost(clientInstance, url, requestBody, contentType);
  }
  
  public static Pair<StatusLine, String> executeStringPost(
    @Nonnull CloseableHttpClient clientInstance,
    @Nonnull String url,
    @Nonnull String requestBody,
    @Nonnull ContentType contentType
  ) throws IOException {
    final HttpPost request = new HttpPost(url);
    // StringEntity sends contentType as the Content-Type and encodes requestBody with that type's
    // charset.
    request.setEntity(new StringEntity(requestBody, contentType));
    return executeStringRequest(clientInstance, request);
  }

  public Pair<StatusLine, String> executeStringGet(@Nonnull String url) throws IOException {
    return executeStringGet(clientInstance, url);
  }

  public static Pair<StatusLine, String> executeStringGet(@Nonnull CloseableHttpClient clientInstance, @Nonnull String url) throws IOException {
    return executeStringRequest(clientInstance, new HttpGet(url));
  }

  public Pair<StatusLine, String> executeStringRequest(@Nonnull final HttpUriRequest request) throws IOException {
    return executeStringRequest(clientInstance, request);
  }

  public static Pair<StatusLine, String> executeStringRequest(
      @Nonnull CloseableHttpClient clientInstance,
      @Nonnull final HttpUriRequest request
    ) throws IOException {
    // try-with-resources closes the response on every path, including when reading the body
    // throws.
    try (CloseableHttpResponse response = clientInstance.execute(request)) {
      final StatusLine statusLine = response.getStatusLine();
      if (null == statusLine) {
        // A missing status line is reported as IOException, so callers of the Silent variants
        // receive it as BeltanixException.
        throw new IOException("No statusLine in HttpClient response.");
      }
      final HttpEntity entity = response.getEntity();
      // The charset of the Content-Type header is used, otherwise UTF-8. A response without a
      // body, such as 204, gives an empty string.
      final String responseString = (null == entity) ? "" : EntityUtils.toString(entity, "UTF-8");
      return new ImmutablePair<>(statusLine, responseString);
    }
  }
  
  public Pair<StatusLine, byte[]> executeByteArrayRequest(@Nonnull final HttpUriRequest request) throws IOException {
    // Same steps as executeStringRequest, but always on the shared client.
    try (CloseableHttpResponse response = clientInstance.execute(request)) {
      final StatusLine statusLine = response.getStatusLine();
      if (null == statusLine) {
        throw new IOException("No statusLine in HttpClient response.");
      }
      final HttpEntity entity = response.getEntity();
      // Raw bytes, with no charset applied. A response without a body gives an empty array.
      final byte[] responseBody = (null == entity) ? new byte[0] : IOUtils.toByteArray(entity.getContent());
      return new ImmutablePair<>(statusLine, responseBody);
    }
  }
}
