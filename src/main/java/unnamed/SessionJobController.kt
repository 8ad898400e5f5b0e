package unnamed

class SessionJobController(
    @JvmField var flow: EventFlow
) : ScopeHost.Node(), StateChangeObserver {

    @JvmField var activeJob: SessionJob? = null

    fun setFlow(value: EventFlow) {
        // The running job is cancelled on the old flow before the new flow is set.
        if (flow != value) {
            cancelActiveJob()
            flow = value
        }
    }

    /** On the Main dispatcher, starts the job for a start event and cancels it for a stop event. */
    override fun onStateChanged(
        source: StateSource,
        dispatcher: Dispatcher2,
        timestamp: Long
    ) {
        // Events from other dispatchers are ignored.
        if (dispatcher != Dispatcher2.Main) return

        val mask = source.event
        when {
            LifecycleEvents.matches(mask, LifecycleEvents.startMask()) -> {
                CoroutineBuilders.launch(scope()) { ensureJobStarted() }
            }

            LifecycleEvents.matches(mask, LifecycleEvents.stopMask()) -> {
                CoroutineBuilders.launch(scope()) { cancelJobSuspend() }
            }
        }
    }

    override fun onStop() { cancelActiveJob() }

    override fun onCleared() { cancelActiveJob() }

    suspend fun ensureJobStarted() {
        // At most one job at a time; a second start event does nothing while one is active.
        if (activeJob == null) {
            val job = SessionJob()
            flow.emit(job)
            activeJob = job
        }
    }

    suspend fun cancelJobSuspend() {
        activeJob?.let { current ->
            flow.emit(DelegateHolder(current))
            activeJob = null
        }
    }

    /** Non-suspending cancellation, used from onStop, onCleared and setFlow. */
    fun cancelActiveJob() {
        activeJob?.let { current ->
            flow.tryEmit(DelegateHolder(current))
            activeJob = null
        }
    }
}
