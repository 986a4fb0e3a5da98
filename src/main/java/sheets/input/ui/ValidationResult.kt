/*
 * The outcome of validating one input; the default values describe a pass with no message.
 */
package sheets.input.ui

internal data class ValidationResult(
    val valid: Boolean = true,
    val errorText: String? = null,
)
