// Stand-in for Flutter's FlutterJNI (io.flutter.embedding.engine): no Dart VM service runs here.
package io.flutter.embedding.engine;

public class FlutterJNI {
  public static String getObservatoryUri() {
    return null;
  }
}
