// Stand-in for the parts of mcumgr (not served) that the app calls: named loggers.
package logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object Logs {
    @JvmStatic
    fun get(name: String): Logger = LoggerFactory.getLogger(name)
}
