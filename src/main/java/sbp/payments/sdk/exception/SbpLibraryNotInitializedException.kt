package sbp.payments.sdk.exception

/** Thrown when the SDK is used before SBP.init. */
object SbpLibraryNotInitializedException : IllegalStateException("SBP.init(context) has not been called")
