/*
 * Keeps a Bundle alive across activity recreation inside a retained headless fragment found by a
 * fixed tag. Callers push data before the activity is destroyed and pop it from the new activity.
 * The first push stores the given Bundle itself and later pushes merge into it. Popping hands the
 * Bundle over and clears it, so a second pop returns an empty Bundle.
 */
package ru.quasafen.android.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class SavedInstanceFragment extends Fragment {

    public Bundle mInstanceBundle = null;

    public SavedInstanceFragment() {
        super();
        // A retained instance survives configuration changes with its field intact, but not
        // process death.
        setRetainInstance(true);
    }

    public SavedInstanceFragment pushData(Bundle instanceBundle) {
        if (mInstanceBundle == null) {
            mInstanceBundle = instanceBundle;
        } else {
            // putAll copies entries into the first Bundle pushed, so that caller's object is
            // changed too, and keys pushed later overwrite earlier ones.
            mInstanceBundle.putAll(instanceBundle);
        }
        return this;
    }

    public Bundle popData() {
        if (mInstanceBundle == null) {
            return new Bundle();
        } else {
            Bundle ret = mInstanceBundle;
            mInstanceBundle = null;
            return ret;
        }
    }

    public static final SavedInstanceFragment getInstance(FragmentManager fragmentManager) {
        SavedInstanceFragment ret =
                (SavedInstanceFragment) fragmentManager.findFragmentByTag("SavedInstanceFragment");
        if (ret == null) {
            ret = new SavedInstanceFragment();
            // commit() schedules the transaction rather than running it at once, so
            // findFragmentByTag can return this fragment only after the transaction has executed.
            fragmentManager
                    .beginTransaction()
                    .add(ret, "SavedInstanceFragment")
                    .commit();
        }
        return ret;
    }
}
