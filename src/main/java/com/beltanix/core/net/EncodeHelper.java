/*
 * Percent-encodes and decodes strings as UTF-8 through java.net's form-encoding classes.
 */
package com.beltanix.core.net;

import com.beltanix.exception.BeltanixException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.annotation.Nonnull;

@Deprecated
public class EncodeHelper {
  
  private EncodeHelper() {
    // Do nothing!
  }

  @Deprecated
  public static String encode(@Nonnull String toEncode) {
    try {
      final String encode = URLEncoder.encode(toEncode, "UTF-8");
      // URLEncoder turns a space into '+' and a literal '+' into %2B, so every '+' left is a
      // space, e.g. "a b+c" gives "a%20b%2Bc".
      return encode.replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      throw BeltanixException.rethrow(e);
    }
  }

  @Deprecated
  public static String decode(@Nonnull String toDecode) {
    try {
      // URLDecoder reads both %20 and '+' as a space, so decode(encode(s)) gives back s.
      return URLDecoder.decode(toDecode, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw BeltanixException.rethrow(e);
    }
  }
}
