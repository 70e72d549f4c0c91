package support

import android.content.Context

object CronetSupport {
    /** Reports to callback whether Cronet can carry the upload: asked for and a Cronet engine on the class path. */
    fun observeCronet(context: Context, enabled: Boolean, callback: (Boolean) -> Unit) {
        // The class is looked up without being initialized. Any failure to find it counts as no
        // Cronet.
        callback(enabled && runCatching { Class.forName("org.chromium.net.CronetEngine", false, context.classLoader) }.isSuccess)
    }
}
