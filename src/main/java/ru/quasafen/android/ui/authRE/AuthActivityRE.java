/*
 * Runs a two-step sign-in screen inside a ViewFlipper. Child 0 shows the phone-number fragment and
 * child 1 the confirmation-code fragment, and each fragment is found by its string tag. The
 * presenter decides what Back and the close icon do. The fragments call back into the state
 * methods here, which switch the flipper child and recolor the window background and status bar.
 * Leaving the code step clears the entered code and its keyboard listener, and a passed code check
 * finishes the activity with RESULT_OK.
 */
package ru.quasafen.android.ui.authRE;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.authRE.confirmcode.EnterConfirmCodeMvpViewRE;
import ru.quasafen.android.ui.authRE.phonenumber.EnterPhoneNumberMvpViewRE;
import ru.quasafen.android.ui.base.BaseActivity;

public class AuthActivityRE extends BaseActivity implements AuthMvpViewRE {

    @Inject
    protected AuthPresenterRE authPresenter;

    @Inject
    NavigationManager navigationManager;

    @BindView(R.id.imageClose)
    protected ImageView imageClose;

    @BindView(R.id.viewFlipperAuth)
    protected ViewFlipper viewFlipper;

    /**
     * Returns a plain explicit intent with no extras, since the screen needs no input to start.
     */
    public static Intent createStartIntent(Context context) {
        return new Intent(context, AuthActivityRE.class);
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        authPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        // Opens on the phone step, so the confirm-code fragment must already be findable by its
        // tag here: setStateEnterPhoneNumber casts and uses it without a check.
        setStateEnterPhoneNumber();
        // Closing always finishes the activity, whichever step is showing.
        imageClose.setOnClickListener(v -> authPresenter.closeAuth());
    }

    @Override
    public void detachView() {
        authPresenter.detachView();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_auth_re;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the window background to the phone step's color on every resume.
        getWindow().setBackgroundDrawableResource(R.color.new_blueberry);
    }

    @Override
    public void onBackPressed() {
        // Passes true so that, on child 1, the presenter returns to the phone step instead of
        // finishing; on child 0 it finishes.
        authPresenter.onBackPressed(true, viewFlipper.getDisplayedChild());
    }

    @Override
    public void openWebActivity(String url, String title) {
        navigationManager.startWebActivity(this, url, title);
    }

    @Override
    public void setStateEnterPhoneNumber() {
        getWindow().setBackgroundDrawableResource(R.color.new_blueberry);

        final EnterConfirmCodeMvpViewRE viewConfirmCode = (EnterConfirmCodeMvpViewRE)getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_fragment_enter_confirm_code_re));
        // Stops the code step's keyboard listener and empties its code, which also resets the
        // presenter's copy, before the step is hidden.
        viewConfirmCode.unregisterKeyboardVisibilityEvent();
        viewConfirmCode.cleanCode();
        hideKeyboard();

        // Switches only when needed, so a call while already on child 0 leaves the flipper alone.
        if (viewFlipper.getDisplayedChild() != 0) {
            viewFlipper.setDisplayedChild(0);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.new_blueberry));
    }

    @Override
    public void goEnterPhoneNumberWithClean() {
        final EnterPhoneNumberMvpViewRE viewPhoneNumber = (EnterPhoneNumberMvpViewRE)getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_fragment_enter_phone_number_re));
        // Empties the phone input first, then makes the usual return to child 0.
        viewPhoneNumber.cleanPhoneNumber();
        setStateEnterPhoneNumber();
    }

    @Override
    public void setStateEnterConfirmCode(String phoneNumber) {
        getWindow().setBackgroundDrawableResource(R.color.blueberry);

        EnterConfirmCodeMvpViewRE viewConfirmCode = (EnterConfirmCodeMvpViewRE)getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_fragment_enter_confirm_code_re));
        // Hands the number to the code fragment, which fills its label, shows the keyboard and
        // starts or resumes the resend countdown.
        viewConfirmCode.setPhoneNumber(phoneNumber);
        if (viewFlipper.getDisplayedChild() != 1) {
            viewFlipper.setDisplayedChild(1);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blueberry_dark));

    }

    @Override
    public void successCheckCode() {
        // Sets the result before finishing so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finishActivity();
    }

}
