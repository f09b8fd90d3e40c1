/*
 * Holds the worker's log tag and two extension helpers that complete a SettableFuture of
 * ListenableWorker.Result, one with Result.a() and one with Result.b(), each returning set's
 * Boolean.
 */
package unnamed

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

internal fun SettableFuture<ListenableWorker.Result>.succeed(): Boolean = setSuccessResult()
internal fun SettableFuture<ListenableWorker.Result>.fail(): Boolean = setFailureResult()

private fun SettableFuture<ListenableWorker.Result>.setSuccessResult() = set(ListenableWorker.Result.a())
private fun SettableFuture<ListenableWorker.Result>.setFailureResult() = set(ListenableWorker.Result.b())
