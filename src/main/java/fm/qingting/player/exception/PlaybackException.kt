/*
 * Common sealed base for player errors, each carrying a message and a cause.
 */
package fm.qingting.player.exception

sealed class PlaybackException(message: String, cause: Throwable) : Exception(message, cause)
