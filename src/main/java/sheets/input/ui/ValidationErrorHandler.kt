/*
 * Shows or hides a text input layout's error according to a ValidationResult.
 */
package sheets.input.ui

import com.maxkeppeler.sheets.core.views.SheetsTextInputLayout

internal class ValidationErrorHandler(private val layout: SheetsTextInputLayout) : (ValidationResult) -> Unit {
    override fun invoke(result: ValidationResult) {
        // A valid result leaves the old error text in place but turns off its display.
        if (!result.valid) layout.error = result.errorText
        layout.isErrorEnabled = !result.valid
    }
}
