/*
 * Exposes a LifecycleProvider's lifecycle as a LifecycleFlow by delegating to toFlow.
 */
package unnamed

public fun LifecycleProvider.asFlow(): LifecycleFlow = lifecycle.toFlow()
