/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.core.exception.RuStoreException: the base of the
 * exceptions the RuStore client reports.
 */
package ru.rustore.sdk.core.exception

open class RuStoreException(message: String) : RuntimeException(message)
