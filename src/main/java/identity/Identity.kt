/*
 * Pairs an optional user id with an optional device id.
 */
package identity

data class Identity(
    val userId: String? = null,
    val deviceId: String? = null
)
