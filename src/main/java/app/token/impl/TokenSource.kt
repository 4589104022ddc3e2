package app.token.impl

import app.token.TokenEncryptor

/**
 * The game's token source, handed to UidTokenProvider.
 */
interface TokenSource : TokenEncryptor
