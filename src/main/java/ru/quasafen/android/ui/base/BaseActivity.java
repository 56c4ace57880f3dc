/*
 * Base activity that keeps a per-instance Dagger ConfigPersistentComponent alive across
 * configuration changes, keyed by an activity id held in a static map. Saved state goes through
 * SavedInstanceFragment instead of the system Bundle. onCreate calls the subclass hooks in a fixed
 * order. Shared helpers show and hide the progress dialog, the 500-error dialog and the soft
 * keyboard.
 */
package ru.quasafen.android.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.injection.component.ActivityComponent;
import ru.quasafen.android.injection.component.ConfigPersistentComponent;
import ru.quasafen.android.injection.component.DaggerConfigPersistentComponent;
import ru.quasafen.android.injection.module.ActivityModule;
import ru.quasafen.android.ui.SavedInstanceFragment;
import ru.quasafen.android.utils.DialogUtils;
import ru.quasafen.android.utils.Error500DialogFragment;

public abstract class BaseActivity extends AppCompatActivity {

    /** Стандартный диалог прогресса */
    public MaterialDialog progressDialog = null;

    /** Диалог ошибки 500 */
    public Error500DialogFragment error500DialogFragment = null;

    /** ID экземпляра активити используется для управления сохранением компонента внедрения */
    public static final AtomicLong NEXT_ID = new AtomicLong(0);
    /**
     * Static, so it is shared by every activity instance. Each entry lives until its activity is
     * destroyed for a reason other than a configuration change.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Long, ConfigPersistentComponent> sComponentsMap = new HashMap<>();
    /**
     * Key into sComponentsMap, saved under "KEY_ACTIVITY_ID" so a recreated instance finds the
     * same component.
     */
    public long mActivityId;

    public ActivityComponent mActivityComponent;

    /**
     * The savedInstanceState parameter is not used; state comes from
     * SavedInstanceFragment.popData(). The order matters: the component must exist before
     * inject(), the layout before ButterKnife.bind, and the bound views before attachView() and
     * init().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // восстанавливаем состояние
        Bundle restoredState = SavedInstanceFragment.getInstance(getFragmentManager()).popData();
        // super receives the popped Bundle, which is the one pushed in onSaveInstanceState.
        super.onCreate(restoredState);

        /* инициализируем компонент внедрения */
        initActivityComponent(restoredState);

        inject();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(getLayout());

        /* сообщите подклассам, что представление было создано */
        inflateView();

        /* разрешаем внедрение представлений в активити */
        ButterKnife.bind(this);

        /* сообщаем подклассам, что mvp view привязана */
        attachView();

        init();
    }

    /**
     * Writes the id, pushes a clone to SavedInstanceFragment, then clears outState so the system
     * Bundle carries nothing. The clone is taken first so that clearing outState leaves the pushed
     * copy intact.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("KEY_ACTIVITY_ID", mActivityId);

        /* сохраняем состояние активити */
        SavedInstanceFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone());

        /* очищаем состояние */
        outState.clear();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Ignores the Bundle it is given and passes whatever popData() now returns.
        super.onRestoreInstanceState(SavedInstanceFragment.getInstance(getFragmentManager()).popData());
    }

    @Override
    public void onDestroy() {
        // remove the internal reference to the component
        // so it can be cleared by the GC
        if (!isChangingConfigurations()) {
            sComponentsMap.remove(mActivityId);
        }

        // detachView runs before super.onDestroy, while the subclass can still release its
        // presenter.
        this.detachView();

        super.onDestroy();
    }

    public abstract void attachView();

    public abstract void detachView();

    @LayoutRes
    public abstract int getLayout();

    public void inflateView() { }

    public abstract void initViews();

    public abstract void inject();

    public void init() {
        /* инициализация представлений */
        initViews();
    }

    /**
     * Создание компонентов внедрения активити
     */
    public void initActivityComponent(Bundle savedInstanceState) {
        // A recreated activity reads back its old id, for example 3. A fresh launch takes the
        // counter's value, for example 0, and the counter becomes 1.
        if (savedInstanceState != null) {
            mActivityId = savedInstanceState.getLong("KEY_ACTIVITY_ID");
        } else {
            mActivityId = NEXT_ID.getAndIncrement();
        }

        ConfigPersistentComponent configPersistentComponent;
        // A missing key, including a restored id whose entry is gone, builds a new component from
        // the application component and stores it.
        if (!sComponentsMap.containsKey(mActivityId)) {
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(QuasafenApplication.get(this).getComponent())
                    .build();
            sComponentsMap.put(mActivityId, configPersistentComponent);
        } else {
            configPersistentComponent = sComponentsMap.get(mActivityId);
        }

        // The ActivityComponent is rebuilt for each instance with a new ActivityModule(this). Only
        // the config-persistent part is shared across recreations.
        mActivityComponent = configPersistentComponent.activityComponent(new ActivityModule(this));
    }

    public ActivityComponent activityComponent() {
        return mActivityComponent;
    }

    /**
     * Показываем диалог прогресса
     */
    public void showProgressDialog() {
        // The dialog is created lazily and reused, and it is shown only if it is not already
        // visible.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Убираем диалог прогресса
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Nulled so the next show builds a fresh dialog for this activity.
            progressDialog = null;
        }
    }

    /**
     * Показываем диалог ошибки
     */
    public void show500ErrorDialog(PublishSubject<Object> retrySubject) {
        // Shows a new fragment, or shows the existing one again if it is no longer added. The
        // class name serves as the fragment tag.
        if (error500DialogFragment == null) {
            error500DialogFragment = Error500DialogFragment.newInstance();
            error500DialogFragment.show(getSupportFragmentManager(), error500DialogFragment.getClass().getName());
        } else if (!error500DialogFragment.isAdded()){
            error500DialogFragment.show(getSupportFragmentManager(), error500DialogFragment.getClass().getName());
        }
        // The retry subject is replaced on every call, even when the dialog is already visible,
        // and a retry that failed again gets its button back.
        error500DialogFragment.setRetrySubject(retrySubject);
        error500DialogFragment.hideButtonProgress();
    }

    /**
     * Убираем диалог ошибки
     */
    public void hide500ErrorDialog() {
        if (error500DialogFragment != null) {
            error500DialogFragment.dismiss();
            // Cleared so the next show call creates a new fragment.
            error500DialogFragment = null;
        }
    }

    /**
     * Показываем клавиатуру
     */
    public void showKeyboard() {
        showKeyboard(null);
    }

    public void showKeyboard(AppCompatEditText forFocusEditText) {
        // With null, focus is left as it is and only the keyboard is toggled.
        if (forFocusEditText != null) {
            forFocusEditText.requestFocus();
        }

        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Прячем клавиатуру
     */
    public void hideKeyboard() {
        // Does nothing while the keyboard is hidden.
        if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            View focusView = this.getCurrentFocus();
            // With nothing focused, a new View keeps getWindowToken() from being called on null.
            if (focusView == null) {
                focusView = new View(this);
            }
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * Прячем клавиатуру и закрываем активити
     */
    public void finishActivity() {
        // The keyboard is hidden before the exit transition starts.
        hideKeyboard();
        finishAfterTransition();
    }
}
