package coroutines.support

import coroutines.ExceptionSupport
import kotlin.coroutines.CoroutineContext

// Calls onUndeliveredElement; a thrown exception is wrapped into a new UndeliveredElementException
// or added as suppressed to the given one.
internal fun <E> ((E) -> Unit).callUndeliveredElementCatching(element: E, undeliveredElementException: UndeliveredElementException? = null): UndeliveredElementException? {
    try {
        this(element)
    } catch (ex: Throwable) {
        // If the handler rethrows the exception the given one already wraps, a fresh wrapper is
        // returned so that exception is not added as suppressed to itself.
        if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
            return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
        }
        undeliveredElementException.addSuppressed(ex)
    }
    // Null only when the handler returned normally and no exception was passed in.
    return undeliveredElementException
}

/**
 * Calls [callUndeliveredElementCatching] and reports resulting [UndeliveredElementException]
 * to the given context using [ExceptionSupport.handleCoroutineException].
 */
internal fun <E> ((E) -> Unit).callUndeliveredElement(element: E, context: CoroutineContext) {
    callUndeliveredElementCatching(element)?.let {
        ExceptionSupport.handleCoroutineException(context, it)
    }
}

/**
 * Creates a handler that calls [callUndeliveredElement] for the
 * specified [element].
 */
internal fun <E> ((E) -> Unit).onCancellationHandler(element: E, context: CoroutineContext): (cause: Throwable) -> Unit =
    { _ -> callUndeliveredElement(element, context) }
