// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart): the messenger between the
// plugins and the Dart side. Here the Dart side is whatever handler setDartHandler gives (the console).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
  private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();
  private volatile DartHandler dart;

  public BinaryMessenger getBinaryMessenger() {
    return this;
  }

  @Override
  public void setMessageHandler(String channel, MessageHandler handler) {
    if (handler == null) handlers.remove(channel);
    else handlers.put(channel, handler);
  }

  @Override
  public void send(String channel, MethodCall call, MethodChannel.Result reply) {
    DartHandler d = dart;
    if (d != null) d.onInvoke(channel, call, reply);
    else if (reply != null) reply.notImplemented();
  }

  /** Who plays Dart: receives every call that Android code sends toward Dart. */
  public void setDartHandler(DartHandler dart) {
    this.dart = dart;
  }

  /** A call from Dart: reaches the handler set on that channel; with none it is answered notImplemented. */
  public void dispatch(String channel, MethodCall call, MethodChannel.Result reply) {
    MessageHandler handler = handlers.get(channel);
    if (handler == null) reply.notImplemented();
    else handler.onMessage(call, reply);
  }

  public interface DartHandler {
    void onInvoke(String channel, MethodCall call, MethodChannel.Result reply);
  }
}
