package app.guru.system

/** What the host activity hears from the Flutter side. */
interface GuruSystemListener {
    /**
     * No arguments. Implementers only learn that the first effective frame was rendered.
     */
    fun onFirstEffectiveFrameRendered()
}
