// Stand-in for cloud.mindbox.mobile_sdk.Mindbox (Mindbox SDK): keeps only the device's id and logs
// operations instead of sending them (no server takes its settings, token or callback). It shows
// its own pushes (data with "uniqueKey", "title", "message" and an optional "clickUrl") and knows
// their clicks from the extras it put in.
package cloud.mindbox.mobile_sdk

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import cloud.mindbox.mobile_sdk.inapp.presentation.InAppCallback
import cloud.mindbox.mobile_sdk.models.operation.request.OperationBodyRequestBase
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID

object Mindbox {

    private const val TAG = "Mindbox"

    private const val DATA_UNIQUE_KEY = "uniqueKey"
    private const val DATA_TITLE = "title"
    private const val DATA_MESSAGE = "message"
    private const val DATA_CLICK_URL = "clickUrl"

    private const val EXTRA_UNIQUE_KEY = "cloud.mindbox.mobile_sdk.push.uniqueKey"
    private const val EXTRA_URL = "cloud.mindbox.mobile_sdk.push.url"

    // Made on first use and kept for the life of the process.
    private val deviceUuid: String by lazy { UUID.randomUUID().toString() }

    /**
     * Does nothing with its arguments, while the SDK starts itself here and registers the given
     * push services.
     */
    fun init(context: Context, configuration: MindboxConfiguration, pushServices: List<Any>) {
    }

    /**
     * Calls back at once with a UUID made fresh in each process, while the SDK keeps one device
     * UUID across launches.
     */
    fun subscribeDeviceUuid(subscription: (String) -> Unit) {
        subscription(deviceUuid)
    }

    fun updatePushToken(context: Context, token: String) {
    }

    /** No in-app messages come without a server, so the callback is never called. */
    fun registerInAppCallback(callback: InAppCallback) {
    }

    /** Link clicks would be reported to the server; there is none here. */
    fun onNewIntent(intent: Intent?) {
    }

    /** True when the intent comes from a Mindbox push this stand-in showed. */
    fun onPushClicked(context: Context, intent: Intent): Boolean = intent.hasExtra(EXTRA_UNIQUE_KEY)

    /** The push's click URL, or null when the intent carries none. */
    fun getUrlFromPushIntent(intent: Intent?): String? = intent?.getStringExtra(EXTRA_URL)

    fun executeAsyncOperation(
        context: Context,
        operationSystemName: String,
        operationBody: OperationBodyRequestBase,
    ) {
        Log.d(TAG, "$operationSystemName $operationBody")
    }

    /**
     * Returns false for a message that is not a Mindbox push. Otherwise it shows the notification,
     * whose tap opens the first activity whose key starts the click URL, else defaultActivity.
     */
    fun handleRemoteMessage(
        context: Context,
        message: RemoteMessage,
        channelId: String,
        channelName: String,
        pushSmallIcon: Int,
        defaultActivity: Class<out Activity>,
        channelDescription: String?,
        activities: Map<String, Class<out Activity>>?,
    ): Boolean {
        val data = message.data
        val uniqueKey = data[DATA_UNIQUE_KEY] ?: return false
        val url = data[DATA_CLICK_URL]

        val target = activities?.entries?.firstOrNull { url != null && url.startsWith(it.key) }?.value
            ?: defaultActivity
        val intent = Intent(context, target)
            .putExtra(EXTRA_UNIQUE_KEY, uniqueKey)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (url != null) {
            intent.putExtra(EXTRA_URL, url)
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            uniqueKey.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = channelDescription
            manager.createNotificationChannel(channel)
        }
        // Only the title and text are shown. A Mindbox push can also carry an image and buttons,
        // and these are dropped here.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(pushSmallIcon)
            .setContentTitle(data[DATA_TITLE])
            .setContentText(data[DATA_MESSAGE])
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(uniqueKey.hashCode(), notification)
        return true
    }
}
