package response

/** The answer to Unity when there is nothing to give (the reply carries code 1001). */
object NullResponse
