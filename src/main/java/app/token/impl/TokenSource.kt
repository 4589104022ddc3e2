package app.token.impl

/**
 * The game's token source, handed to UidTokenProvider.
 */
interface TokenSource {
    fun encrypt(uid: Long): ByteArray
}
