/*
 * Callback that the factory's request interceptor calls on each outgoing request to set default
 * headers.
 */
package com.beltanix.core.net;

import org.apache.http.HttpRequest;

public interface HttpClientFactoryConfiguration {
  void setDefaultHeaders(HttpRequest httpRequest);
}
