/*
 * Backs a CompletableDeferred with JobSupport's completion state: complete and
 * completeExceptionally both finish the job through makeCompleting, and await, onAwait and
 * getCompleted read that state back, cast to T.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.selects.SelectClause1

/**
 * Concrete implementation of [CompletableDeferred].
 */
class CompletableDeferredImpl<T>(parent: Job?) : JobSupport(true), CompletableDeferred<T> {
    override val onCancelComplete get() = true
    override fun complete(value: T) = makeCompleting(value)
    override fun completeExceptionally(exception: Throwable): Boolean = makeCompleting(CompletedExceptionally(exception))
    override suspend fun await(): T = awaitInternal() as T
    override val onAwait: SelectClause1<T> get() = onAwaitInternal as SelectClause1<T>
    override fun getCompleted(): T = getCompletedInternal() as T

    /**
     * Attaches this job to parent at construction, so it joins the parent's job hierarchy; a null
     * parent leaves it standalone.
     */
    init { initParentJob(parent) }
}
