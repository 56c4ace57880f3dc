/*
 * Shows the select-city screen as a bottom sheet over a transparent activity. It reuses all of
 * SelectCityActivityRE and swaps in its own layout. It supplies 0 as the data view, and in place
 * of the toolbar setup it opens a BottomSheetDialog. Cancelling the sheet finishes the activity.
 */
package ru.quasafen.android.ui.selectcityRE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ru.quasafen.android.R;

public class SelectCityBottomSheetActivityRE extends SelectCityActivityRE {
    public static Intent createStartIntent(Context context) {
        return new Intent(context, SelectCityBottomSheetActivityRE.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the window is built with it.
        setTheme(R.style.Transparent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.bottom_sheet_activity_select_city_re;
    }

    @Override
    public int getDataView() {
        return 0;
    }

    @Override
    public void initToolbar() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_fragment_select_city_re);
        // Without this listener, cancelling the sheet would leave an empty transparent activity
        // open.
        bottomSheetDialog.setOnCancelListener(dialog -> finishActivity());
        bottomSheetDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the transition animation when the activity pauses, so the transparent window
        // does not animate.
        overridePendingTransition(0, 0);
    }
}
