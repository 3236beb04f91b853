package app.network

// The call form of isFailure that the store helpers use.
fun ApiResult<String, Exception>.isFailure(): Boolean = isFailure
