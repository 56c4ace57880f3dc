/*
 * Entry point for deep links: passes the incoming intent to AppsFlyerLib, then starts the launch
 * screen with the same data URI and finishes itself.
 */
package ru.quasafen.android.ui.deeplink;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.appsflyer.AppsFlyerLib;

import ru.quasafen.android.ui.launchscreen.LaunchScreenActivity;

public class DeepLinkActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppsFlyerLib.getInstance().performOnDeepLinking(getIntent(), this);

        Intent launchIntent = LaunchScreenActivity.createStartIntent(getApplicationContext());
        launchIntent.setData(getIntent().getData());
        // Clears activities above an existing launch screen, suppresses the transition and allows
        // starting in a new task.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(launchIntent);
        // Finishing right after the start leaves no entry for this activity in the back stack.
        finish();
    }
}
