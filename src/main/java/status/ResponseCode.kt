// Stand-in for the parts of mcumgr (not served) that the app calls: SMP return codes.
package status

enum class ResponseCode(val rc: Int) {
    OK(0), UNKNOWN(1), NO_MEMORY(2), IN_VALUE(3), TIMEOUT(4), NO_ENTRY(5), BAD_STATE(6), TOO_LARGE(7), NOT_SUPPORTED(8);

    companion object {
        @JvmStatic
        fun fromRc(rc: Int) = entries.find { it.rc == rc } ?: UNKNOWN
    }
}
