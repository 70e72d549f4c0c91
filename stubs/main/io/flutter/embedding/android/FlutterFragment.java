// Stand-in for Flutter's FlutterFragment (io.flutter.embedding.android): a plain fragment with an empty
// view (no Dart renderer here) that attaches its activity to the cached engine's plugins while attached.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
  private static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
  private static final String ARG_TRANSPARENCY_MODE = "flutterview_transparency_mode";
  private FlutterEngine engine;

  public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
    return new CachedEngineFragmentBuilder(engineId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    String id = requireArguments().getString(ARG_CACHED_ENGINE_ID);
    engine = FlutterEngineCache.getInstance().get(id);
    if (engine == null) {
      throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + id + "'");
    }
    engine.getPlugins().attachToActivity(requireActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new FrameLayout(inflater.getContext());
  }

  @Override
  public void onDetach() {
    if (engine != null) engine.getPlugins().detachFromActivity();
    engine = null;
    super.onDetach();
  }

  /**
   * These five callbacks do nothing here; the real fragment hands each on to its engine and
   * plugins.
   */
  public void onBackPressed() {}

  public void onNewIntent(Intent intent) {}

  public void onPostResume() {}

  public void onTrimMemory(int level) {}

  public void onUserLeaveHint() {}

  public static class CachedEngineFragmentBuilder {
    private final String engineId;
    private TransparencyMode transparencyMode = TransparencyMode.transparent;

    CachedEngineFragmentBuilder(String engineId) {
      this.engineId = engineId;
    }

    public CachedEngineFragmentBuilder transparencyMode(TransparencyMode mode) {
      transparencyMode = mode;
      return this;
    }

    public FlutterFragment build() {
      FlutterFragment fragment = new FlutterFragment();
      Bundle args = new Bundle();
      args.putString(ARG_CACHED_ENGINE_ID, engineId);
      // The transparency mode is stored but never read; the real fragment uses it for its
      // FlutterView's surface.
      args.putString(ARG_TRANSPARENCY_MODE, transparencyMode.name());
      fragment.setArguments(args);
      return fragment;
    }
  }
}
