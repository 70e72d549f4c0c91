/*
 * Checks names against a whitelist of ASCII letters, digits and underscore, so an empty name has
 * no invalid characters.
 */
package app.telemetry

object NameValidator {
    private val invalidCharPattern = Regex("[^a-zA-Z0-9_]")

    fun hasInvalidCharacters(name: String): Boolean {
        return invalidCharPattern.containsMatchIn(name)
    }

    fun isAsciiLetter(ch: Char): Boolean {
        return (ch in 'a'..'z') || (ch in 'A'..'Z')
    }
}
