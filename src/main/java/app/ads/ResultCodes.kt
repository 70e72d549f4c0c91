package app.ads

/**
 * Integer result codes from 0 to 4, exposed as constants and static getters.
 */
class ResultCodes {

    /**
     * Constants are compile-time values, so changing one means recompiling the callers that inline
     * it.
     */
    companion object ResultCodesAccessor {
        const val ZERO = 0
        const val ONE = 1
        const val TWO = 2
        const val THREE = 3
        const val FOUR = 4

        @JvmStatic
        fun getZero(): Int = ZERO

        @JvmStatic
        fun getTwo(): Int = TWO

        @JvmStatic
        fun getFour(): Int = FOUR

        @JvmStatic
        fun getThree(): Int = THREE

        @JvmStatic
        fun getOne(): Int = ONE
    }

}
