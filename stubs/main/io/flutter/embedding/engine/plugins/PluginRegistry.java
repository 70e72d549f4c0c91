// Stand-in for the engine's plugin registry (io.flutter.embedding.engine.plugins): adds plugins to the
// engine and attaches the host activity to the ActivityAware ones, as Flutter's fragment does.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.content.Context;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds each plugin class once, attaching it to the engine and any attached activity; unlike
 * Flutter, nothing here calls the config-change callbacks, and the binding gives only the
 * activity.
 */
public class PluginRegistry {
  private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
  private final FlutterPlugin.FlutterPluginBinding binding;
  private ActivityPluginBinding activityBinding;

  public PluginRegistry(Context applicationContext, BinaryMessenger messenger) {
    binding = new FlutterPlugin.FlutterPluginBinding(applicationContext, messenger);
  }

  public void add(FlutterPlugin plugin) {
    if (plugins.containsKey(plugin.getClass())) return;
    plugins.put(plugin.getClass(), plugin);
    plugin.onAttachedToEngine(binding);
    if (activityBinding != null && plugin instanceof ActivityAware) {
      ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
    }
  }

  public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
    return plugins.get(pluginClass);
  }

  public void attachToActivity(Activity activity) {
    if (activityBinding != null) detachFromActivity();
    ActivityPluginBinding b = () -> activity;
    activityBinding = b;
    for (FlutterPlugin p : plugins.values()) {
      if (p instanceof ActivityAware) ((ActivityAware) p).onAttachedToActivity(b);
    }
  }

  public void detachFromActivity() {
    if (activityBinding == null) return;
    activityBinding = null;
    for (FlutterPlugin p : plugins.values()) {
      if (p instanceof ActivityAware) ((ActivityAware) p).onDetachedFromActivity();
    }
  }
}
