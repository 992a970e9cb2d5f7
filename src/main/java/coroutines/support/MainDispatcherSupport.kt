/*
 * Replaces a failed main-dispatcher load with a MainDispatcherError placeholder instead of an
 * exception. loadOrFallback catches any Throwable from loadMainDispatcher and passes it, with
 * hintOnError's text, to createDispatcherError. hasMissingDispatcher recognises the placeholder
 * through its immediate dispatcher.
 */
@file:JvmName("MainDispatcherSupport")

package coroutines.support

import coroutines.MainDispatcher

private val fallbackEnabled: Boolean = true

fun MainDispatcherFactory.loadOrFallback(factories: List<MainDispatcherFactory>): MainDispatcher =
    try {
        loadMainDispatcher(factories)
    } catch (t: Throwable) {
        createDispatcherError(t, hintOnError())
    }

fun MainDispatcher.hasMissingDispatcher(): Boolean = immediate is MainDispatcherError

fun throwMissingMainDispatcher(): Nothing {
    throw IllegalStateException(
        "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}

/**
 * While fallbackEnabled is set, the cause is wrapped and returned. Otherwise the cause is
 * rethrown, or the missing-dispatcher error is thrown when there is no cause.
 */
private fun createDispatcherError(cause: Throwable? = null, errorHint: String? = null): MainDispatcherError {
    if (fallbackEnabled) {
        return MainDispatcherError(cause, errorHint)
    }

    if (cause != null) throw cause
    throwMissingMainDispatcher()
}
