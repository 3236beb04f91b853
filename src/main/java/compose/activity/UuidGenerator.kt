/*
 * Supplies a random UUID string, which rememberLauncher saves as its registry key.
 */
package compose.activity

import java.util.UUID

internal object UuidGenerator : () -> String {

	override fun invoke(): String = UUID.randomUUID().toString()

}
