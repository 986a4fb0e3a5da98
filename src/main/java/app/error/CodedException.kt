/*
 * An exception with only a message. Its private code is always 0 and cannot be read from outside.
 */
package app.error

class CodedException(
    message: String
) : Exception(message) {
    private val code: Int = 0
}
