package consent

import com.google.android.ump.FormError

/**
 * SOURCE retention means the annotation is dropped at compile time and exists only for source
 * checks.
 */
@Retention(AnnotationRetention.SOURCE)
internal annotation class ConsentStatus {
  companion object FormErrorMapper {
    /**
     * Converts UMP form errors to status.
     *
     * Error codes 1 to 4 map to the same status; anything else, including a missing error, maps to 0.
     *
     * @param formError form error.
     * @return status.
     */
    fun fromError(formError: FormError?): Int =
        when (formError?.errorCode) {
          // Codes 1 to 4 come back unchanged as the status, so this mapping relies on the status
          // values matching the UMP form error codes one to one.
          4 ->
              4
          3 ->
              3
          2 ->
              2
          1 ->
              1
          else ->
              0
        }
  }
}
