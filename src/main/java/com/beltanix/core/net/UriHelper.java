/*
 * Percent-encoding helpers that work on plain strings. fixUrl first escapes every '%' and then
 * encodes a fixed set of unsafe characters. unfixUrl decodes a different set of reserved
 * characters plus space, in either hex case, and finally turns %25 back into '%'. isValidUri
 * rejects only spaces, while hasValidUriSyntax and createUri rely on java.net.URI parsing. The
 * three lookup tables are built once in static initializers and are only read after that.
 */
package com.beltanix.core.net;

import com.beltanix.exception.BeltanixException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

public class UriHelper {
  
  private static final Map<String, String> uriCharacterReplaceMap = createUriCharacterReplaceMap();
  private static final Map<String, String> resetUriCharacterReplaceMap = createResetUriCharacterReplaceMap();
  private static final Set<Character> notAllowedUriCharacters = createNotAllowedUriCharacters();
  
  /**
   * The encoded form of '%' itself. fixUrl inserts it before any other replacement, and unfixUrl
   * removes it last.
   */
  private static final String encodedEscapeChar = "%25";

  /**
   * Reserved characters plus space, a different set from the fixUrl table. Only space, quote and
   * the square brackets appear in both, so unfixUrl leaves some fixUrl output as it is, e.g. %3C
   * stays %3C.
   */
  private static Map<String, String> createResetUriCharacterReplaceMap() {
    final Map<String, String> resetUriCharacterReplaceMapIntern = new HashMap<>();
    resetUriCharacterReplaceMapIntern.put(String.valueOf(' '), "%20");
    resetUriCharacterReplaceMapIntern.put(String.valueOf(':'), "%3A");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('/'), "%2F");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('?'), "%3F");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('#'), "%23");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('['), "%5B");
    resetUriCharacterReplaceMapIntern.put(String.valueOf(']'), "%5D");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('@'), "%40");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('!'), "%21");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('$'), "%24");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('&'), "%26");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('\''), "%27");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('('), "%28");
    resetUriCharacterReplaceMapIntern.put(String.valueOf(')'), "%29");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('*'), "%2A");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('+'), "%2B");
    resetUriCharacterReplaceMapIntern.put(String.valueOf(','), "%2C");
    resetUriCharacterReplaceMapIntern.put(String.valueOf(';'), "%3B");
    resetUriCharacterReplaceMapIntern.put(String.valueOf('='), "%3D");
    return resetUriCharacterReplaceMapIntern;
  }

  private static Map<String, String> createUriCharacterReplaceMap() {
    final Map<String, String> uriCharacterReplaceMapIntern = new HashMap<>();
    uriCharacterReplaceMapIntern.put(String.valueOf(' '), "%20");
    uriCharacterReplaceMapIntern.put(String.valueOf('\''), "%27");
    uriCharacterReplaceMapIntern.put(String.valueOf('<'), "%3C");
    uriCharacterReplaceMapIntern.put(String.valueOf('>'), "%3E");
    uriCharacterReplaceMapIntern.put(String.valueOf('['), "%5B");
    uriCharacterReplaceMapIntern.put(String.valueOf('\\'), "%5C");
    uriCharacterReplaceMapIntern.put(String.valueOf(']'), "%5D");
    uriCharacterReplaceMapIntern.put(String.valueOf('^'), "%5E");
    uriCharacterReplaceMapIntern.put(String.valueOf('`'), "%60");
    uriCharacterReplaceMapIntern.put(String.valueOf('{'), "%7B");
    uriCharacterReplaceMapIntern.put(String.valueOf('|'), "%7C");
    uriCharacterReplaceMapIntern.put(String.valueOf('}'), "%7D");
    return uriCharacterReplaceMapIntern;
  }

  /**
   * Space is the only character that isValidUri rejects.
   */
  private static Set<Character> createNotAllowedUriCharacters() {
    final Set<Character> result = new HashSet<Character>();
    result.add(' ');
    return result;
  }

  private UriHelper() {
    // Do nothing!
  }
  
  public static String fixUrl(@Nonnull String url) {
    // Escaping '%' has to come first; done after the loop, it would turn the inserted %20 into
    // %2520. Existing escapes are doubled, e.g. "a%20b c" becomes "a%2520b%20c".
    url = url.replace("%", encodedEscapeChar);
    // HashMap order is unspecified, but every key is a single character and no value contains a
    // key, so the order does not change the result. Keep that true when adding entries.
    for (final Map.Entry<String, String> entry : uriCharacterReplaceMap.entrySet()) {
      url = url.replace(entry.getKey(), entry.getValue());
    }
    return url;
  } 

  public static String unfixUrl(@Nonnull String url) {
    // Replacements insert only reserved characters, never '%' or hex digits, so they cannot form a
    // new sequence and the map order does not matter.
    for (final Map.Entry<String, String> entry : resetUriCharacterReplaceMap.entrySet()) {
      final String upperCaseValue = entry.getValue();
      url = url.replace(upperCaseValue, entry.getKey());
      // Lower-case hex is decoded too, e.g. %2f becomes '/'. For digit-only values such as %20 the
      // lower-case form is identical, so the second replace is skipped.
      final String lowerCaseValue = upperCaseValue.toLowerCase();
      if (lowerCaseValue.equals(upperCaseValue)) {
        continue;
      }
      url = url.replace(lowerCaseValue, entry.getKey());
    }
    // This runs last, so an escaped escape such as %2520 passes the table untouched and becomes
    // %20, not a space: unfixUrl(fixUrl("a%20b c")) gives "a%20b c".
    return url.replace(encodedEscapeChar, "%");
  }
  
  public static boolean isValidUri(@Nonnull String uri) {
    for (int i = 0; i < uri.length(); i ++) {
      // Each char is boxed to a Character for the lookup; an empty string is valid.
      if (notAllowedUriCharacters.contains(uri.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  public static boolean hasValidUriSyntax(@Nonnull String uri) {
    try {
      // Only parsing is checked and the URI is thrown away; an empty string parses as a relative
      // URI.
      new URI(uri);
    } catch (URISyntaxException ignore) {
      return false;
    }
    return true;
  }
  
  @Nonnull
  public static URI createUri(@Nonnull final String uriString) {
    try {
      return new URI(uriString);
    } catch (URISyntaxException e) {
      // Syntax errors become the unchecked BeltanixException; hasValidUriSyntax tests a string
      // without throwing.
      throw new BeltanixException(e);
    }
  }
}
