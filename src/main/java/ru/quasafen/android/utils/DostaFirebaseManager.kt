/*
 * A Firebase messaging service that passes each new push token to several SDKs and the backend
 * profile, and routes incoming pushes. onMessageReceived first clears the stored Yandex and
 * Mindbox push bodies and lets Mindbox claim the message. If Mindbox declines, it checks the data
 * keys in a fixed order to choose Metrica, silent AppsFlyer handling, or one of two local
 * notification builders. Both builders share createPendingIntent and post with notification id 0.
 * PreferencesHelper holds the token and the raw body of the last Yandex or Mindbox push.
 */
package ru.quasafen.android.utils

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import cloud.mindbox.mobile_sdk.Mindbox

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.yandex.metrica.push.firebase.MetricaMessagingService

import io.reactivex.schedulers.Schedulers

import ru.quasafen.android.BuildConfig
import ru.quasafen.android.R
import ru.quasafen.android.data.local.PreferencesHelper
import ru.quasafen.android.data.remote.ApiQuasafenService
import ru.quasafen.android.data.remote.params.PatchTokenProfileParams
import ru.quasafen.android.ui.launchscreen.LaunchScreenActivity
import ru.bradetro.sdk.BradeTro

/**
 * Routes each FCM token and push to Mindbox, Yandex Metrica, AppsFlyer, BradeTro or the app's own
 * notifications.
 */
class DostaFirebaseManager : FirebaseMessagingService() {
    companion object {
        private const val MINDBOX_CHANNEL_ID = "Dosta_notifications"
        private const val YANDEX_PUSH_KEY = "yamp"
        private const val APPSFLYER_KEY = "af-uinstall-tracking"
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // The token is stored locally before any SDK or network call, and each new token
        // overwrites the previous one.
        PreferencesHelper(applicationContext).saveBradetroRegId(token)

        // Send the appsflyer registration id to appsflyer server
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
        // This is a no-op unless the user is authenticated, so a token issued while logged out
        // never reaches the backend from this method.
        updateProfileToken(token)
        // Send the push token to metrika push
        MetricaMessagingService().processToken(this, token)
        // Send the push token to bradetro chat
        initBradeTro(token)
        // Send the push token to mindbox
        Mindbox.updatePushToken(this, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val preferencesHelper = PreferencesHelper(applicationContext)
        // Both stored bodies are cleared on every push, so after handling only the body belonging
        // to this push, if any, is left saved.
        preferencesHelper.deleteYandexPushBody()
        preferencesHelper.deleteMindboxPushBody()
        // Mindbox gets first refusal, and when it reports the message as its own, none of the
        // branches below run.
        val isMindboxPush = handleMindboxRemoteMessage(remoteMessage, preferencesHelper)

        if (!isMindboxPush) {
            // Checks run in this order, so a message carrying several keys goes to the first
            // match. Anything else, including an "origin" other than "Quasafen", falls through
            // to the chat notification.
            if (remoteMessage.data.containsKey(YANDEX_PUSH_KEY)) {
                // Saving Yandex Push Notification Body
                try {
                    // Any exception from the cast or the save is swallowed, so Metrica still
                    // processes the push even when saving fails.
                    preferencesHelper.saveYandexPushBody(remoteMessage.data[YANDEX_PUSH_KEY] as String)
                } catch (e: Exception) {
                    // Do nothing
                }
                // Display push from Yandex Metrika
                MetricaMessagingService().processPush(this, remoteMessage)
            } else if (remoteMessage.data.containsKey(APPSFLYER_KEY)) {
                // Uninstall tracking push, nothing to display
            } else if (remoteMessage.data.containsKey("origin")
                && remoteMessage.data["origin"] == "Quasafen"
            ) {
                // Display a notification sent by our own backend
                sendDostaNotification(remoteMessage)
            } else {
                // Display a generic chat notification
                sendNotification(remoteMessage)
            }
        }
    }

    /**
     * The request is fire-and-forget: it runs on the io scheduler, and its result is not observed.
     * A null token does nothing, just like a logged-out user.
     */
    fun updateProfileToken(token: String?) {
        val preferencesHelper = PreferencesHelper(this@DostaFirebaseManager)
        if (preferencesHelper.isAuth()) {
            token?.let {
                // A new API service instance is created on each call.
                val methods = ApiQuasafenService.Creator.newApiService(this)

                methods.updateProfile(PatchTokenProfileParams(it))
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            }
        }
    }

    /**
     * Returns true only when Mindbox accepts the message, and only then is the data map stored.
     */
    fun handleMindboxRemoteMessage(
        remoteMessage: RemoteMessage,
        preferencesHelper: PreferencesHelper
    ): Boolean {
        // The Mindbox channel id is passed as both the channel id and the channel name, which is
        // the same channel sendDostaNotification posts to.
        val isMindboxPush = Mindbox.handleRemoteMessage(
            this,
            remoteMessage,
            MINDBOX_CHANNEL_ID,
            MINDBOX_CHANNEL_ID,
            R.drawable.ic_dosta_push,
            LaunchScreenActivity::class.java,
            "",
            null
        )
        if (isMindboxPush) {
            try {
                // Gson writes the data map as a JSON object; for example, a map with a single
                // entry "a" to "1" becomes {"a":"1"}.
                preferencesHelper.saveMindboxPushBody(Gson().toJson(remoteMessage.data))
            } catch (e: Exception) {
                // Do nothing
            }
        }
        return isMindboxPush
    }

    /**
     * Create and show a notification containing the received FCM message.
     */
    fun sendNotification(remoteMessage: RemoteMessage) {
        // The title and body pass through three stages: these defaults, then the notification
        // payload, then the data keys "header" and "description". The data keys therefore win; a
        // notification title "A" with a data header "B" yields the title "B".
        var title = "Quasafen"
        var body = "Вам новое сообщение"

        if (remoteMessage.notification != null) {
            if (!TextUtils.isEmpty(remoteMessage.notification!!.title)) {
                title = remoteMessage.notification!!.title!!
            }
            if (!TextUtils.isEmpty(remoteMessage.notification!!.body)) {
                body = remoteMessage.notification!!.body!!
            }
        }

        // This is the Map's toString form, such as {header=Hi, deeplink=x}, not JSON like the
        // stored Mindbox body.
        val pushBody = remoteMessage.data.toString()
        if (remoteMessage.data.containsKey("header")
            && !TextUtils.isEmpty(remoteMessage.data["header"])
        ) {
            title = remoteMessage.data["header"].toString()
        }
        if (remoteMessage.data.containsKey("description")
            && !TextUtils.isEmpty(remoteMessage.data["description"])
        ) {
            body = remoteMessage.data["description"].toString()
        }

        // The key read here is lowercase "deeplink", whereas sendDostaNotification reads
        // "deepLink".
        var deeplink = ""
        if (remoteMessage.data.containsKey("deeplink")
            && !TextUtils.isEmpty(remoteMessage.data["deeplink"])
        ) {
            deeplink = remoteMessage.data["deeplink"].toString()
        }

        val intent = Intent(this, LaunchScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // When no deep link is present, the intent is tagged with the chat type string instead.
        if (!TextUtils.isEmpty(deeplink)) {
            intent.putExtra("ru.quasafen.android.selected.deeplink.type", "deeplink")
            intent.putExtra("deeplink", deeplink)
        } else {
            intent.putExtra(
                "ru.quasafen.android.selected.deeplink.type",
                Constants.DeepLinkTypes.CHAT.typeString
            )
        }

        intent.putExtra("title", title)
        // The "body" extra carries the raw data string, not the text shown in the notification.
        intent.putExtra("body", pushBody)
        val pendingIntent = createPendingIntent(intent)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "Chat_notifications")
            .setColor(applicationContext.resources.getColor(R.color.ic_launcher_background))
            .setSmallIcon(R.drawable.ic_dosta_push)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On API 26 and above, the channel must exist before notify, otherwise the notification is
        // not shown. Creating a channel with an existing id again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(
                    "Chat_notifications", "Chat_notifications",
                    NotificationManager.IMPORTANCE_HIGH)

            notificationManager.createNotificationChannel(notificationChannel)
        }
        // Id 0 means each new notification replaces the previous one, including notifications
        // posted by sendDostaNotification.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Create and show a notification containing the received FCM message.
     */
    fun sendDostaNotification(remoteMessage: RemoteMessage) {
        // Both defaults are "Quasafen" here, and the empty-text fallback is applied again inside
        // the branch.
        var title = "Quasafen"
        var body = "Quasafen"

        if (remoteMessage.notification != null) {
            title = if (!TextUtils.isEmpty(remoteMessage.notification!!.title)) {
                remoteMessage.notification!!.title!!
            } else {
                "Quasafen"
            }
            body = if (!TextUtils.isEmpty(remoteMessage.notification!!.body)) {
                remoteMessage.notification!!.body!!
            } else {
                "Quasafen"
            }
        }

        val pushBody = remoteMessage.data.toString()
        if (remoteMessage.data.containsKey("header")
            && !TextUtils.isEmpty(remoteMessage.data["header"])
        ) {
            title = remoteMessage.data["header"].toString()
        }
        if (remoteMessage.data.containsKey("description")
            && !TextUtils.isEmpty(remoteMessage.data["description"])
        ) {
            body = remoteMessage.data["description"].toString()
        }

        var deepLink = ""
        // The key read here is camel-case "deepLink", but the extra is still written under
        // "deeplink".
        if (remoteMessage.data.containsKey("deepLink")
            && !TextUtils.isEmpty(remoteMessage.data["deepLink"])
        ) {
            deepLink = remoteMessage.data["deepLink"].toString()
        }

        val intent = Intent(this, LaunchScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Unlike sendNotification, no type extra is set when the deep link is absent.
        if (!TextUtils.isEmpty(deepLink)) {
            intent.putExtra("ru.quasafen.android.selected.deeplink.type", "deeplink")
            intent.putExtra("deeplink", deepLink)
        }

        intent.putExtra("title", title)
        intent.putExtra("body", pushBody)
        val pendingIntent = createPendingIntent(intent)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Posts to the Mindbox channel id rather than "Chat_notifications".
        val notificationBuilder = NotificationCompat.Builder(this, MINDBOX_CHANNEL_ID)
            .setColor(applicationContext.resources.getColor(R.color.ic_launcher_background))
            .setSmallIcon(R.drawable.ic_dosta_push)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(
                    MINDBOX_CHANNEL_ID, MINDBOX_CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH)

            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * The app key depends on whether the build type is exactly "release". Each call builds a new
     * BradeTro client with the given device token.
     */
    fun initBradeTro(pushToken: String) {
        val bradetroChatToken =
            if (TextUtils.equals(BuildConfig.BUILD_TYPE, "release")) {
                "<BRADETRO_RELEASE_APP_KEY>" // release builds
            } else {
                "<BRADETRO_DEBUG_APP_KEY>" // non-release builds
            }

        BradeTro.Builder(bradetroChatToken).setDeviceToken(pushToken).build()
    }

    /**
     * Request code 0 with the same target activity makes every notification share one
     * PendingIntent slot. FLAG_UPDATE_CURRENT replaces its extras with the latest ones, and
     * FLAG_ONE_SHOT lets it fire only once.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun createPendingIntent(intent: Intent): PendingIntent {
        // FLAG_IMMUTABLE is added only from API 23, the first level where it exists.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
