package app.ads

/**
 * An ad's load state as an integer code from 0 to 4, exposed as constants and static getters.
 */
class AdLoadState {

    /**
     * Constants are compile-time values, so changing one means recompiling the callers that inline
     * it.
     */
    companion object {
        /**
         * Code that stores or compares these works with the numbers 0 to 4, not the names.
         */
        const val IDLE = 0
        const val LOADING = 1
        const val FAILED = 2
        const val LOADED = 3
        const val HIDDEN = 4

        @JvmStatic
        fun idle(): Int = IDLE

        @JvmStatic
        fun failed(): Int = FAILED

        @JvmStatic
        fun hidden(): Int = HIDDEN

        @JvmStatic
        fun loaded(): Int = LOADED

        @JvmStatic
        fun loading(): Int = LOADING
    }

}
