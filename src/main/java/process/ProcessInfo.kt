package process

/**
 * One running process: its name, pid, importance and whether it is the current one.
 */
data class ProcessInfo(val name: String, val pid: Int, val importance: Int, val isCurrent: Boolean) {
    class Builder {
        var name: String? = null
        var pid = 0
        var importance = 0
        var isCurrent = false

        fun build() = ProcessInfo(name ?: throw NullPointerException("Null processName"), pid, importance, isCurrent)
    }
}
