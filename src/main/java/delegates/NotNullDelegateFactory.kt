package delegates

internal object NotNullDelegateFactory {

    /**
     * Each call returns a new, independent delegate instance, exposed only through the
     * ReadWriteDelegate interface.
     */
    fun <T : Any> notNullDelegate(): ReadWriteDelegate<Any?, T> = NotNullDelegate()
}
