package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import java.util.Objects

object ConstraintTrackers {
    private val TAG = TagUtil.createTag("WorkConstraintsTracker")
    val tag: String
        get() = TAG


    fun createNetworkMonitor(context: Context?): NetworkMonitor {
        val systemService = context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
        val connectivityManager: ConnectivityManager = systemService as ConnectivityManager
        return NetworkMonitor(connectivityManager)
    }

    fun createTrackers(ma: TrackerComponents?): List<TransformFilter> {
        return createConstraintControllers(ma)
    }

    fun createConstraintControllers(ma: TrackerComponents?): MutableList<TransformFilter> {
        // Battery, charging and storage filters always come first, so the network filters sit at
        // the end of the list.
        val controllers: MutableList<TransformFilter> = CollectionUtils.asMutableList<TransformFilter>(BatteryNotLowFilter(
            ma!!.getBattery()), InvertedBooleanConverter(
            ma.getCharging()), StorageNotLowFilter(ma.getStorage()))
        val sdkInt = Build.VERSION.SDK_INT
        // API 28 and later get a single monitor built on ConnectivityManager. Older versions get
        // four separate filters that share one network tracker.
        if (sdkInt >= 28) {
            controllers.add(createNetworkMonitor(ma.getContext()))
        } else {
            val createList: List<TransformFilter> = CollectionUtils.asList<TransformFilter>(
                NetworkConnectedFilter(
                    Objects.requireNonNull(ma.getNetwork())),
                NetworkMeteredFilter(
                    ma.getNetwork()),
                NetworkUnmeteredFilter(
                    ma.getNetwork()),
                NetworkNotRoamingFilter(
                    ma.getNetwork()))
            controllers.addAll(createList)
        }
        return controllers
    }

    fun launchTracking(
        s: TrackingSource,
        t: WorkSpec,
        dr: CoroutineDispatcher,
        u: ConstraintListener
    ): Filter2 {
        // The returned handle controls the collector. Each state emitted for the spec goes to the
        // listener until collection ends.
        val invokeOnCompletion = CoroutineBuilders.start(CoroutineScopes.create(dr)) {
            s.track(t).collect(object : FlowCollector<ConstraintState?> {
                override suspend fun emit(value: ConstraintState?) {
                    u.onConstraintChanged(t, value)
                }
            })
        }
        return invokeOnCompletion
    }
}
