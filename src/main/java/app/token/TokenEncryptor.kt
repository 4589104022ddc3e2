package app.token

interface TokenEncryptor {
    fun encrypt(uid: Long): ByteArray
}
