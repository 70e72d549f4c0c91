// Stand-in for Flutter's MethodCall (io.flutter.plugin.common): a method name and its decoded arguments.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
  public final String method;
  public final Object arguments;

  public MethodCall(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  /** The named argument of a map argument; null when there are no arguments or no such key. */
  @SuppressWarnings("unchecked")
  public <T> T argument(String key) {
    if (arguments == null) return null;
    if (arguments instanceof Map) return (T) ((Map<?, ?>) arguments).get(key);
    // Flutter's version also reads JSONObject arguments.
    throw new ClassCastException();
  }
}
