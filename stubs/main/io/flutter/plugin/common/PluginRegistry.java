// Stand-in for Flutter's PluginRegistry (io.flutter.plugin.common): the listener types that plugins implement.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
  interface NewIntentListener {
    boolean onNewIntent(Intent intent);
  }
}
