/*
 * Shows the phone-entry step of sign-in. It has an EditText that the inner text watcher regroups,
 * a Next button that stays dimmed and disabled until exactly ten digits are present, and a
 * privacy-policy link that opens a web page through the hosting activity. The overridden hooks
 * inject the presenter, attach it and build the views. A Next click hands the digits, a time-up
 * flag and a changed-phone flag to the presenter. The presenter calls back through the
 * EnterPhoneNumberMvpViewRE methods to show errors or to move the activity to the confirm-code
 * step. The watcher and the click handler both read editTextPhoneNumber, and the watcher toggles
 * layoutNext.
 */
package ru.quasafen.android.ui.authRE.phonenumber;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.authRE.AuthMvpViewRE;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.base.BaseFragment;
import ru.quasafen.android.utils.BlackErrorDialogFragment;
import ru.quasafen.android.utils.DialogUtils;
import ru.quasafen.android.utils.Utils;

public class EnterPhoneNumberFragmentRE extends BaseFragment implements EnterPhoneNumberMvpViewRE {

    @BindView(R.id.editTextPhoneNumber)
    protected EditText editTextPhoneNumber;
    @BindView(R.id.layoutNext)
    protected FrameLayout layoutNext;
    @BindView(R.id.privacyPolicyTitle)
    protected TextView privacyPolicyTitle;

    @Inject
    protected EnterPhoneNumberPresenterRE enterPhoneNumberPresenter;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Set in onAttach by casting the host context, so hosting this fragment in anything other than
     * AuthActivityRE throws ClassCastException on attach.
     */
    public AuthMvpViewRE authMvpView;

    @Override
    public int getLayout() {
        return R.layout.fragment_enter_phone_number_re;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.authMvpView = (AuthActivityRE) context;
    }

    @Override
    public void inject() {
        ((BaseActivity)getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        enterPhoneNumberPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        String privacyPolicy = getString(R.string.privacy_policy_title);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacyPolicy);
        // Indices 0 to 36 are coloured white, and 38 to the end are white and underlined; the
        // character at index 37 gets no span. The resource string must be at least 38 characters
        // long, or setSpan throws IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.new_white)), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.new_white)), 38, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), 38, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicyTitle.setText(spannableStringBuilder);

        analyticsManager.logAuthStartEvent();

        privacyPolicyTitle.setOnClickListener(v -> {
            if (authMvpView != null)
                authMvpView.openWebActivity(getString(R.string.privacy_policy), "https://delivery.example/confidentiality-of-personal-information?mobile");
        });

        editTextPhoneNumber.addTextChangedListener(new PhoneNumberTextWatcherRE(editTextPhoneNumber));

        // The watcher enables the button again once the field holds exactly ten digits.
        disableLayoutNext();
        layoutNext.setOnClickListener(v -> {
            // Every non-digit is replaced with the R.string.empty text before the result goes to
            // the presenter, which does the ten-digit check.
            String phone = editTextPhoneNumber.getText().toString().replaceAll("[^\\d]", getString(R.string.empty));

            // Both branches make the same call. isTimeUp is true when no seconds remain on the
            // wait, and isPhoneChanged is true when the digits differ from the phone saved for the
            // last auth attempt.
            if (enterPhoneNumberPresenter.getLeftSeconds() == 0) {
                enterPhoneNumberPresenter.onNextClick(QuasafenApplication.get(getActivity()).isOnline(),
                        phone, enterPhoneNumberPresenter.getLeftSeconds() == 0,
                        !enterPhoneNumberPresenter.getTryAuthPhone().equals(phone),
                        requireContext());
            } else {
                enterPhoneNumberPresenter.onNextClick(QuasafenApplication.get(getActivity()).isOnline(), phone,
                        enterPhoneNumberPresenter.getLeftSeconds() == 0,
                        !enterPhoneNumberPresenter.getTryAuthPhone().equals(phone),
                        requireContext());
            }
        });
    }

    @Override
    public void detachView() {
        enterPhoneNumberPresenter.detachView();
    }

    @Override
    public void cleanPhoneNumber() {
        editTextPhoneNumber.setText(getString(R.string.empty));
    }

    @Override
    public void setStateEnterConfirmCode(String phone) {
        editTextPhoneNumber.setText(Utils.formatPhoneNumber(phone));
        // setText fires the watcher first; the cursor is then put at the end of the formatted
        // number before the activity switches steps.
        editTextPhoneNumber.setSelection(editTextPhoneNumber.length());
        authMvpView.setStateEnterConfirmCode(phone);
    }

    @Override
    public void createDialogErrorEnterPhone() {
        MaterialDialog materialDialog = DialogUtils.createDialogErrorEnterPhone(getActivity());
        // The keyboard is reopened on any dismissal of the error dialog, whether by button or by
        // cancel.
        materialDialog.setOnDismissListener((dlg) -> showKeyboard());
        materialDialog.show();
    }

    @Override
    public void showUnknownErrorSnackbar() {
        Utils.getShortSnackBar(layoutNext, R.string.unknown_server_error_title).show();
    }

    @Override
    public void showErrorSnackbar(String message) {
        Utils.getShortSnackBar(layoutNext, message).show();
    }

    @Override
    public void showInternetErrorSnackbar() {
        Utils.getShortSnackBar(layoutNext, R.string.internet_error_message).show();
    }

    @Override
    public void showBlackErrorDialog(String email) {
        DialogFragment blackErrorDialogFragment = BlackErrorDialogFragment.newInstance(email);
        // The dialog class name doubles as the fragment manager tag.
        blackErrorDialogFragment.show(getActivity().getSupportFragmentManager(), blackErrorDialogFragment.getClass().getName());
    }

    public final void disableLayoutNext() {
        // The alpha only dims the button. setOnClickListener in initViews runs after this call and
        // makes the view clickable again, so setEnabled(false) is what actually blocks clicks.
        layoutNext.setAlpha(0.3f);
        layoutNext.setClickable(false);
        layoutNext.setEnabled(false);
    }

    public final void enableLayoutNext() {
        layoutNext.setAlpha(1.0f);
        layoutNext.setClickable(true);
        layoutNext.setEnabled(true);
    }

    /**
     * Overrides the platform formatter's callbacks without calling super, so its own grouping
     * replaces the platform one, and it regroups only while the user types forward: three to five
     * digits become 3 plus the rest, six or seven become 3-3-rest, and eight or more go through
     * Utils.formatPhoneNumber.
     */
    public class PhoneNumberTextWatcherRE extends PhoneNumberFormattingTextWatcher {

        public final EditText editText;

        /**
         * True when the last change removed more characters than it inserted; formatting is
         * skipped then, so a deleted separator is not put straight back.
         */
        public boolean backspacingFlag = false;
        public boolean editedFlag = false;
        /**
         * The number of characters after the cursor before the edit, used to restore the cursor at
         * the same distance from the end after reformatting.
         */
        public int cursorComplement;

        public PhoneNumberTextWatcherRE(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Example: for "123 45" (length 6) with the cursor after "123" (selection 3), the
            // complement is 3.
            cursorComplement = s.length() - editText.getSelectionStart();
            backspacingFlag = count > after;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            String phone = string.replaceAll("[^\\d]", editText.getResources().getString(R.string.empty));

            // This runs on every callback, including the nested one from setText, so eleven or
            // more digits disable the button again.
            if (phone.length() == 10) {
                enableLayoutNext();
            } else {
                disableLayoutNext();
            }

            // editedFlag skips the callback caused by our own setText below
            if (!editedFlag) {
                // Fewer than three digits are left as typed. Example: typing 12345 gives "123 45";
                // a sixth digit gives "123 456 " with a trailing space, because substring(6) is
                // empty; a seventh digit gives "123 456 7".
                if(phone.length() >= 3 && !backspacingFlag){
                    editedFlag = true;
                    String finalPhone;
                    // The later branches depend on phone having at least 6 or 3 digits for their
                    // substring calls.
                    if (phone.length() >= 8 && !backspacingFlag) {
                        editedFlag = true;
                        finalPhone = Utils.formatPhoneNumber(phone);
                    } else if (phone.length() >= 6 && !backspacingFlag) {
                        editedFlag = true;
                        finalPhone = String.format("%s %s %s", phone.substring(0, 3), phone.substring(3, 6), phone.substring(6));
                    } else {
                        finalPhone = String.format("%s %s", phone.substring(0, 3), phone.substring(3));
                    }

                    editText.setText(finalPhone);
                    // When typing at the end the complement is 0, so the cursor lands at the end
                    // of the reformatted text.
                    editText.setSelection(editText.getText().length() - cursorComplement);
                }
            } else {
                // The nested call caused by setText clears the flag here, so the next user edit is
                // formatted again.
                editedFlag = false;
            }
        }

        // Formatting is done in afterTextChanged only
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
