/*
 * Lists the two places a comment can appear.
 */
package app.playback

enum class CommentLocation {
    IN_POPUP,
    IN_PROFILE
}
