/*
 * Starts loading requests whose source is a SourceList. Items are picked through one
 * ProgressEvents instance shared by every host and resolved at once by ImmediateLoader. The result
 * is either returned directly or handed to an AsyncLoader that is launched in this host's scope.
 * Because the scope uses a SupervisorJob, one failing load does not cancel the other loads.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CoroutineHost(
    val stateHolder: StateHolder = StateHolder(),
    customContext: CoroutineContext = EmptyCoroutineContext
) {
    /**
     * The SupervisorJob comes after customContext, so it replaces any Job there, but that Job
     * becomes its parent: cancelling the caller's job cancels every launched load. A dispatcher in
     * customContext overrides the main one.
     */
    private val coroutineScope =
        CoroutineScope(
            exceptionHandler + DispatcherProvider.getMain() + customContext + SupervisorJob(customContext[Job])
        )

    private companion object {
        private val events = ProgressEvents()

        // Failures of background loads are dropped.
        private val exceptionHandler =
            CoroutineExceptionHandler { coroutineContext, throwable -> }
    }

    fun startCollection(
        progressFlow: LoadRequest,
        loader: ResourceLoader,
        collectorData: Function1<*, *>,
        resolveData: Function1<*, *>
    ): LoadResult? {

        var maybeFlow = progressFlow.source

        // Only list sources are handled here.
        if (maybeFlow is SourceList) {
            val pair = ImmediateLoader.resolve(
                events.select(
                    maybeFlow.items,
                    progressFlow.matchKey,
                    progressFlow.matchMode
                ), progressFlow,
                stateHolder, loader, resolveData
            );
            val typeAid = pair.component1() as List<*>?

            var optB = pair.component2()

            // A null list means nothing is left for background work, so the second component is
            // the whole answer.
            if (typeAid == null) {
                return LoadResult.Immediate(
                    optB
                )
            } else {
                val collector = AsyncLoader(
                    typeAid,
                    optB,
                    progressFlow,
                    stateHolder,
                    collectorData,
                    loader
                )
                // With UNDISPATCHED, collector.load() runs on the calling thread up to its first
                // suspension before Async is returned.
                coroutineScope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = { collector.load() }
                )
                return LoadResult.Async(collector)
            }
        } else {
            return null
        }
    }
}
