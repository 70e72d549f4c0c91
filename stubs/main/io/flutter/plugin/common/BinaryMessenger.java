// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common): no Dart VM runs here, so messages
// cross as MethodCall objects and replies as MethodChannel.Result calls instead of encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  /** The Android side's handler for calls that Dart makes on a channel; null removes it. */
  void setMessageHandler(String channel, MessageHandler handler);

  /** A call from Android toward Dart; reply may be null. */
  void send(String channel, MethodCall call, MethodChannel.Result reply);

  interface MessageHandler {
    void onMessage(MethodCall call, MethodChannel.Result reply);
  }
}
