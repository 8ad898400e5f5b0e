package unnamed

abstract class BaseController(
    val repository: ScrollState,
    val dispatcher: SuspendFunction2<*, *, *>,
    var listener: FontSpec
) {

    val isLogging: Boolean
        get() = isLoggingEnabled

    private var isLoggingEnabled = false
    val queue = DualAxisValue()

    fun runAll(t: StateSource?) {
        // Throws on a null source, a null item list or a null item; items execute in list order.
        val actions = t!!.getItems()
        var i = 0
        val actionsSize = actions!!.size
        while (i < actionsSize) {
            val action: SessionState?
            action = actions[i]
            action!!.execute()
            i++
        }
    }

    suspend fun handleUserInput(t: SuspendFunction2<*, *, *>) {
        // isLogging reads true only while the send below is being awaited.
        isLoggingEnabled = true
        awaitResult {
            repository.send(InputKind.UserInput, t!!)
        }
        isLoggingEnabled = false
    }
}
