package resource

// Closes the resource; a failure while closing is attached to the cause as suppressed
fun AutoCloseable?.closeWithCause(cause: Throwable?) {
    when {
        this == null -> {}
        // With no cause, an exception from close propagates to the caller.
        cause == null -> this.close()
        else -> try {
            this.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

/**
 * Keeps the block's exception so that a failure while closing is added to it as suppressed instead
 * of replacing it.
 */
private inline fun <T : AutoCloseable?, R> T.useResource(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        this.closeWithCause(exception)
    }
}
