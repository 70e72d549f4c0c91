// Stand-in for Flutter's TransparencyMode (io.flutter.embedding.android).
package io.flutter.embedding.android;

public enum TransparencyMode {
  opaque,
  transparent
}
