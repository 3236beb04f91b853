package app.network

/** Classes for managing the results of asynchronous work.
 *
 * The provided semantics are:
 * - success: the work on the object was completed with a result
 * - fail: the work on the object was unable to be completed
 *
 */

/** A discriminated union of the possible results of a piece of work. */
sealed class ApiResult<out SUCCESS, out FAIL> {
    /** Represents that work on the object is complete, and the result of that work. */
    data class Success<out SUCCESS>(val value: SUCCESS) : ApiResult<SUCCESS, Nothing>()

    /** Represents that work on the object could not be performed successfully, and the reason for it. */
    data class Fail<out FAIL>(val value: Exception) : ApiResult<Nothing, FAIL>()
}
