package unnamed

class BackPressCallback(
    private val handler: BackHandler,
    private val activity: BaseXwActivity,
) : BackCallbackBase(true) {

    /**
     * When the handler declines, this callback deactivates, removes itself and refreshes the
     * session. Otherwise it stays active.
     */
    override fun handleBack() {
        if (!handler.onBack()) {
            setActive(false)
            remove()
            activity.refreshSession()
            return
        }
        setActive(true)
    }
}
