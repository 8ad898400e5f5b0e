/*
 * Builds WorkManager constraint controllers and starts constraint tracking for a work spec. Every
 * list starts with the battery-not-low, battery-charging and storage-not-low controllers. Network
 * controllers are then chosen by API level: one request-based controller backed by the
 * connectivity service on API 28 and above, or four controllers sharing the network state tracker
 * below that. launchTracking collects one spec's constraint states on a given dispatcher and
 * passes each state to a listener.
 */
package unnamed

import androidx.work.Logger
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.NetworkRequestConstraintController
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.controllers.BatteryChargingController
import androidx.work.impl.constraints.controllers.BatteryNotLowController
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.controllers.NetworkConnectedController
import androidx.work.impl.constraints.controllers.NetworkMeteredController
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController
import androidx.work.impl.constraints.controllers.StorageNotLowController
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.model.WorkSpec
import java.util.Objects
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

object ConstraintTrackers {
    private val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")
    val tag: String
        get() = TAG


    fun createNetworkMonitor(context: Context?): NetworkRequestConstraintController {
        // The context must be non-null. The service returned for CONNECTIVITY_SERVICE is cast to
        // ConnectivityManager.
        val systemService = context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
        val connectivityManager: ConnectivityManager = systemService as ConnectivityManager
        return NetworkRequestConstraintController(connectivityManager)
    }

    /**
     * Returns the same list as createConstraintControllers, typed as read-only.
     */
    fun createTrackers(ma: Trackers?): List<ConstraintController> {
        return createConstraintControllers(ma)
    }

    fun createConstraintControllers(ma: Trackers?): kotlin.collections.MutableList<ConstraintController> {
        // ma must be non-null. The three controllers that do not depend on the network always come
        // first, in this order.
        val controllers: kotlin.collections.MutableList<ConstraintController> = mutableListOf<ConstraintController>(BatteryNotLowController(
            ma!!.batteryNotLowTracker), BatteryChargingController(
            ma.batteryChargingTracker), StorageNotLowController(ma.storageNotLowTracker))
        val sdkInt = Build.VERSION.SDK_INT
        // Example: API 28 gives 3 + 1 = 4 controllers, while API 26 gives 3 + 4 = 7.
        if (sdkInt >= 28) {
            controllers.add(createNetworkMonitor(ma.context))
        } else {
            val createList: List<ConstraintController> = listOf<ConstraintController>(
                NetworkConnectedController(
                    Objects.requireNonNull(ma.networkStateTracker)),
                NetworkMeteredController(
                    ma.networkStateTracker),
                NetworkUnmeteredController(
                    ma.networkStateTracker),
                NetworkNotRoamingController(
                    ma.networkStateTracker))
            controllers.addAll(createList)
        }
        return controllers
    }

    fun launchTracking(
        s: WorkConstraintsTracker,
        t: WorkSpec,
        dr: CoroutineDispatcher,
        u: OnConstraintsStateChangedListener
    ): Job {
        // The new scope uses only the given dispatcher. Collection runs until the flow completes
        // or the returned Job is cancelled.
        val invokeOnCompletion = CoroutineScope(dr).launch {
            s.track(t).collect(object : FlowCollector<ConstraintsState> {
                override suspend fun emit(value: ConstraintsState) {
                    // Every emitted state is reported together with the spec being tracked.
                    u.onConstraintsStateChanged(t, value)
                }
            })
        }
        return invokeOnCompletion
    }
}
