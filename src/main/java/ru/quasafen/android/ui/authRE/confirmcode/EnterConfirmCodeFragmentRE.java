/*
 * Handles the four-digit confirmation code step. A single edit text takes the input while four
 * digit labels and dot images animate to mirror it, and every edit goes to the presenter. The view
 * methods updateDots, checkCode, the color methods and the toasts carry out what the presenter
 * decides. setPhoneNumber, called by the host, fills the "code sent to" label, shows the keyboard
 * and starts the resend countdown. The countdown shares one Timer between a per-second task that
 * prints the seconds left and a one-shot task that re-enables the resend link and stops the timer.
 */
package ru.quasafen.android.ui.authRE.confirmcode;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.authRE.AuthMvpViewRE;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.base.BaseFragment;
import ru.quasafen.android.utils.BlackErrorDialogFragment;
import ru.quasafen.android.utils.LockableNestedScrollView;
import ru.quasafen.android.utils.Utils;

public class EnterConfirmCodeFragmentRE extends BaseFragment implements EnterConfirmCodeMvpViewRE {

    /**
     * Tick period in milliseconds; it also turns interval seconds into the one-shot delay.
     */
    public final int oneSecondMillis = 1000;
    /**
     * First resend wait in seconds; once a countdown expires, the next one is doubled to 120.
     */
    public final int defaultInterval = 60;

    /**
     * Length in seconds of the next fresh countdown: 60 at first and after a number change, 120
     * after a countdown expires.
     */
    public int mRepeatCodeInterval = defaultInterval;
    /**
     * Seconds the current countdown actually waits: either mRepeatCodeInterval or the remainder
     * the presenter still reports.
     */
    public int repeatCodeInterval;
    /**
     * Last number shown. It stays empty until the first setPhoneNumber call, which is how that
     * first call is told apart from a change of number.
     */
    public String phone = "";
    public int tempTime = 0;
    public Timer mTimer;
    public MyTimerTask mTimerTask;
    public MyTextTimerTask mTextTimerTask;

    /**
     * Non-null means a keyboard listener is held; unregisterKeyboardVisibilityEvent nulls it, so
     * repeated calls do nothing.
     */
    public Unregistrar unregistrar = null;
    public Animation mAnimation;
    public AuthMvpViewRE authMvpView;

    @BindView(R.id.imageBack)
    protected ImageView imageBack;

    @BindView(R.id.text1)
    protected AppCompatTextView text1;

    @BindView(R.id.text2)
    protected AppCompatTextView text2;

    @BindView(R.id.text3)
    protected AppCompatTextView text3;

    @BindView(R.id.text4)
    protected AppCompatTextView text4;

    @BindView(R.id.imageDot1)
    protected ImageView imageDot1;

    @BindView(R.id.imageDot2)
    protected ImageView imageDot2;

    @BindView(R.id.imageDot3)
    protected ImageView imageDot3;

    @BindView(R.id.imageDot4)
    protected ImageView imageDot4;

    @BindView(R.id.textAuthCodeSentToNumber)
    protected AppCompatTextView textAuthCodeSentToNumber;

    @BindView(R.id.editTextConfirmCode)
    protected AppCompatEditText editTextConfirmCode;

    @BindView(R.id.textChangePhoneNumber)
    protected AppCompatTextView textChangePhoneNumber;

    @BindView(R.id.textRepeatSms)
    protected AppCompatTextView textRepeatSms;

    @BindView(R.id.check_code_error_text)
    protected AppCompatTextView textErrorCode;

    @BindView(R.id.scrollContainer)
    protected LockableNestedScrollView scrollContainer;

    @BindView(R.id.layoutNumbers)
    protected LinearLayoutCompat layoutNumbers;

    @Inject
    protected EnterConfirmCodePresenterRE enterConfirmCodePresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AuthActivityRE, because any other activity makes this cast throw.
        this.authMvpView = (AuthActivityRE) context;
    }

    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        enterConfirmCodePresenter.attachView(this);
    }

    @Override
    public void initViews() {
        // lock vertical scroll
        scrollContainer.setScrollingEnabled(false);

        // A tap on any dot or digit opens the keyboard on the code edit text, but only when the
        // keyboard is not already visible.
        View.OnClickListener l = v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                boolean keyboardVisible = KeyboardVisibilityEvent.isKeyboardVisible(activity);
                if (!keyboardVisible) {
                    showKeyboard(editTextConfirmCode);
                }
            }

        };

        imageDot1.setOnClickListener(l);
        imageDot2.setOnClickListener(l);
        imageDot3.setOnClickListener(l);
        imageDot4.setOnClickListener(l);
        text1.setOnClickListener(l);
        text2.setOnClickListener(l);
        text3.setOnClickListener(l);
        text4.setOnClickListener(l);

        editTextConfirmCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change goes to the presenter, including the clearing done by cleanCode.
                enterConfirmCodePresenter.updateCode(s);
            }
        });

        textRepeatSms.setOnClickListener(v -> {
            // Requests a new code with the current connectivity, then restarts the disabled
            // countdown at once.
            enterConfirmCodePresenter.sendCode(QuasafenApplication.get(getActivity()).isOnline(), requireContext());
            delaySendCode();
        });

        textChangePhoneNumber.setOnClickListener(v -> enterConfirmCodePresenter.changePhoneNumber());

        // Goes through the host's Back handling, which on the code step returns to the phone step.
        imageBack.setOnClickListener(v -> authMvpView.onBackPressed());
    }

    @Override
    public void detachView() {
        enterConfirmCodePresenter.detachView();
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_enter_confirm_code_re;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the keyboard on resume only while a keyboard listener is held.
        if (unregistrar != null) {
            showKeyboard(editTextConfirmCode);
        }
    }

    @Override
    public void unregisterKeyboardVisibilityEvent() {
        if (unregistrar != null) {
            unregistrar.unregister();
            unregistrar = null;
        }
    }

    @Override
    public void cleanCode() {
        // prevent possible NPE at this point
        if (editTextConfirmCode != null) {
            // Setting empty text fires afterTextChanged, so the presenter is also told the code is
            // now empty.
            editTextConfirmCode.setText(getString(R.string.empty));
        }
        // prevent possible NPE at this point
        if (enterConfirmCodePresenter != null) {
            enterConfirmCodePresenter.cleanCode();
        }
    }

    @Override
    public void setPhoneNumber(String phone) {
        // Joins the prefix and the formatted digits, places them into the "code sent to" template,
        // and then finds where they landed.
        String formattedPhoneNumber = String.format("%s %s", getString(R.string.phone_number_prefix), Utils.formatPhoneNumber(phone));
        String codeSentToNumber = getString(R.string.code_sent_to_number);
        codeSentToNumber = String.format(codeSentToNumber, formattedPhoneNumber);
        // Start and end bound the inserted number so that only that span gets the bold typeface.
        final int start = codeSentToNumber.indexOf(formattedPhoneNumber);
        final int end = start + formattedPhoneNumber.length();

        Spannable sb = new SpannableString(codeSentToNumber);
        sb.setSpan(new TypefaceSpan("font/circe_bold.ttf"), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textAuthCodeSentToNumber.setText(sb);

        enterConfirmCodePresenter.setPhone(phone);
        showKeyboard(editTextConfirmCode);
        registerKeyboardVisibilityEvent();

        // Only a real change from a number already shown resets the wait to 60 seconds and
        // restarts the presenter's end timestamp. For example, "" then A keeps any remainder, A
        // then A keeps it, and A then B resets it.
        if(!this.phone.equals(phone) && !this.phone.equals("")){
            this.phone = phone;
            mRepeatCodeInterval = defaultInterval;
            enterConfirmCodePresenter.setTimerEndTimestamp(mRepeatCodeInterval);
        } else {
            this.phone = phone;
        }

        // Always restarts the countdown; delaySendCode resumes from the presenter's remainder when
        // that remainder is nonzero.
        delaySendCode();
        enterConfirmCodePresenter.saveTryAuthPhone(this.phone);
    }

    @Override
    public void updateDots(int prevCodeLength) {
        // Any edit clears the error look first.
        setNormalColor();
        // -1 means a full reset: every digit is hidden and every dot is shown again.
        if (prevCodeLength == -1) {
            stepDownDot(imageDot1, text1);
            stepDownDot(imageDot2, text2);
            stepDownDot(imageDot3, text3);
            stepDownDot(imageDot4, text4);
        }
        else {
            // Only the slot at the edge of the change moves: growing to length n reveals digit n,
            // and shrinking to n hides slot n+1. For example, prev 2 and now 3 reveals text3 with
            // charAt(2); prev 3 and now 2 hides slot 3. Lengths above 4 match no case.
            switch (editTextConfirmCode.getText().length()) {
                case 0:
                    stepDownDot(imageDot1, text1);
                    break;
                case 1:
                    if (prevCodeLength < editTextConfirmCode.getText().length()) {
                        stepUpDot(imageDot1, text1, editTextConfirmCode.getText().charAt(0));
                    } else { stepDownDot(imageDot2, text2); }
                    break;
                case 2:
                    if (prevCodeLength < editTextConfirmCode.getText().length()) {
                        stepUpDot(imageDot2, text2, editTextConfirmCode.getText().charAt(1));
                    } else { stepDownDot(imageDot3, text3); }
                    break;
                case 3:
                    if (prevCodeLength < editTextConfirmCode.getText().length()) {
                        stepUpDot(imageDot3, text3, editTextConfirmCode.getText().charAt(2));
                    } else { stepDownDot(imageDot4, text4); }
                    break;
                case 4:
                    // Length 4 can only be reached by growing, so it always reveals the last slot.
                    stepUpDot(imageDot4, text4, editTextConfirmCode.getText().charAt(3));
                    break;
            }
        }
    }

    @Override
    public void goEnterPhoneNumberWithClean() {
        authMvpView.goEnterPhoneNumberWithClean();
    }

    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                // Runs on the Timer thread, so view changes are posted to the UI thread and
                // skipped once the fragment is no longer added.
                getActivity().runOnUiThread(() -> {
                    if((getActivity() != null) && (isAdded())) {
                        textRepeatSms.setText(getString(R.string.repeat_sms));
                        textRepeatSms.setEnabled(true);
                        textRepeatSms.setAlpha(1.0f);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Makes the next fresh countdown last 120 seconds; cancelling the timer also stops the
            // per-second text task that shares it.
            mRepeatCodeInterval = defaultInterval*2;
            mTimer.cancel();
            mTimer = null;
        }
    }

    public class MyTextTimerTask extends TimerTask {
        @Override
        public void run() {
            // Reads the remainder from the presenter on the Timer thread and then shows it on the
            // UI thread.
            final long time = enterConfirmCodePresenter.getLeftSeconds();
            try {
                getActivity().runOnUiThread(() -> {
                    if((getActivity() != null) && (isAdded())) {
                        textRepeatSms.setText(getString(R.string.repeat_sms) + getFormatDelayTime((int)time));
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Starts or resumes the resend countdown. A cancelled Timer and an already scheduled TimerTask
     * cannot be reused, so fresh ones are made on every call.
     */
    public final void delaySendCode() {
        tempTime = 0;
        repeatCodeInterval = mRepeatCodeInterval;

        //First, kill timer if it was initialized.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        mTimer = new Timer();
        mTimerTask = new MyTimerTask();
        mTextTimerTask = new MyTextTimerTask();

        // With no time left, a new countdown of mRepeatCodeInterval starts; otherwise the
        // remainder resumes, so 25 seconds left gives a 25000 ms wait.
        if (enterConfirmCodePresenter.getLeftSeconds() == 0) {
            enterConfirmCodePresenter.setTimerEndTimestamp(mRepeatCodeInterval);
        } else {
            repeatCodeInterval = enterConfirmCodePresenter.getLeftSeconds();
        }

        // The link stays disabled and half transparent until the one-shot task runs.
        textRepeatSms.setEnabled(false);
        textRepeatSms.setAlpha(0.5f);
        // Schedules the enabling task once after repeatCodeInterval seconds (60 gives 60000 ms)
        // and the label update every second, starting one second from now.
        mTimer.schedule(mTimerTask, oneSecondMillis * repeatCodeInterval);
        mTimer.scheduleAtFixedRate(mTextTimerTask, oneSecondMillis, oneSecondMillis);
    }

    /**
     * Formats seconds as " (mm:ss)"; for example, 75 gives " (01:15)".
     */
    public final String getFormatDelayTime(int time) {
        int min = time / 60;
        int sec = time % 60;
        return String.format(" (%02d:%02d)", min, sec);
    }

    /**
     * Each tag holds the view's current scale as a float string. A dot at 1.2 shrinks to 0 and a
     * digit at 1.0 grows to 1.6, so repeated calls do not animate twice.
     */
    public final void stepUpDot(ImageView imageDot, AppCompatTextView text, char s) {
        if (Float.parseFloat((String)imageDot.getTag()) == 1.2f) {
            scaleDot(imageDot, 1.2f, 0f);
        }
        if (Float.parseFloat((String)text.getTag()) == 1.0f) {
            scaleDot(text, 1.0f, 1.6f);
        }
        text.setText(String.valueOf(s));
    }

    /**
     * Does the reverse of stepUpDot: a hidden dot at 0 grows back to 1.2, an enlarged digit at 1.6
     * returns to 1.0, and the digit text is cleared.
     */
    public final void stepDownDot(ImageView imageDot, AppCompatTextView text) {
        if (Float.parseFloat((String)imageDot.getTag()) == 0.0f) {
            scaleDot(imageDot, 0.0f, 1.2f);
        }
        if (Float.parseFloat((String)text.getTag()) == 1.6f) {
            scaleDot(text, 1.6f, 1.0f);
        }
        text.setText("");
    }

    /**
     * Stores the target scale in the tag before animating so later checks see the new state; the
     * 200 ms scale runs about the view centre, and fillAfter keeps the final size.
     */
    public final void scaleDot(View dot, float prev, float size) {
        dot.setTag(Float.toString(size));
        Animation as = new ScaleAnimation(prev, size, prev, size, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        as.setFillAfter(true);
        as.setDuration(200);
        dot.startAnimation(as);
    }

    @Override
    public void showUnknownErrorToast() {
        Utils.showShortToast(getActivity(), R.string.unknown_server_error_title);
    }

    @Override
    public void showErrorToast(String errorMessage) {
        Utils.showShortToast(getActivity(), errorMessage);
    }

    @Override
    public void showInternetErrorToast() {
        Utils.showShortToast(getActivity(), R.string.internet_error_message);
    }

    @Override
    public void checkCode() {
        // Sends the current connectivity along with the check request.
        enterConfirmCodePresenter.checkCode(QuasafenApplication.get(getActivity()).isOnline());
    }

    @Override
    public void successCheckCode(){
        authMvpView.successCheckCode();
    }

    @Override
    public void setErrorColor() {
        // Shows the error text, turns all four digits red and shakes the digit row;
        // setNormalColor, run at the start of each updateDots, undoes the text and colors.
        textErrorCode.setVisibility(View.VISIBLE);
        text1.setTextColor(ContextCompat.getColor(getContext(), R.color.new_red));
        text2.setTextColor(ContextCompat.getColor(getContext(), R.color.new_red));
        text3.setTextColor(ContextCompat.getColor(getContext(), R.color.new_red));
        text4.setTextColor(ContextCompat.getColor(getContext(), R.color.new_red));
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.swinging);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {}
        });
        layoutNumbers.startAnimation(mAnimation);
    }

    @Override
    public void showBlackErrorDialog(final String errorMessage) {
        DialogFragment blackErrorDialogFragment = BlackErrorDialogFragment.newInstance(errorMessage);
        FragmentActivity fragmentActivity = getActivity();
        // Uses the dialog's class name as its fragment tag.
        blackErrorDialogFragment.show(fragmentActivity.getSupportFragmentManager(),
                blackErrorDialogFragment.getClass().getName());
    }

    public final void setNormalColor() {
        textErrorCode.setVisibility(View.INVISIBLE);
        text1.setTextColor(ContextCompat.getColor(getContext(), R.color.new_white));
        text2.setTextColor(ContextCompat.getColor(getContext(), R.color.new_white));
        text3.setTextColor(ContextCompat.getColor(getContext(), R.color.new_white));
        text4.setTextColor(ContextCompat.getColor(getContext(), R.color.new_white));
    }

    public void registerKeyboardVisibilityEvent() {}
}
