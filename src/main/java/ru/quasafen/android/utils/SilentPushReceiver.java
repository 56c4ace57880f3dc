/*
 * On each broadcast, reads the intent's string extra stored under the ".extra.payload" key.
 */
package ru.quasafen.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SilentPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra(".extra.payload");
    }

}
