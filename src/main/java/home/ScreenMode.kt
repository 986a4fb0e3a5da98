/*
 * Three-value screen mode state; declaration order fixes each constant's ordinal.
 */
package home

enum class ScreenMode {
    Unset, Portrait, Minibar
}
