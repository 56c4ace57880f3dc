/*
 * Profile screen acting as the MVP view for ProfilePresenterRE. It forwards user actions (save,
 * logout, birthday pick, address add and edit, profile deletion) to the presenter and renders what
 * the presenter sends back. initViews requests profile data and addresses. setCredentialsOnView
 * fills the fields and then starts the Rx text bindings, so later edits flow back to the
 * presenter. Address editing goes through MapsActivityRE via startActivityForResult, and its
 * result is routed into an update or a create call. The calendar and snackbar fields are shared
 * between several methods, as their comments describe.
 */
package ru.quasafen.android.ui.profileRE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.remote.params.sendorder.CheckRoutingParams;
import ru.quasafen.android.data.remote.responses.ProfileData;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.customviews.MaskedEditText;
import ru.quasafen.android.ui.mapRE.MapsActivityRE;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

import timber.log.Timber;

@SuppressLint("SetTextI18n")
public class ProfileActivityRE extends ToolbarActivityRE implements ProfileMvpViewRE, ProfileHorizontalAddressesAdapterRE.OnItemInteractionListener,
		DeletionProfileBottomSheetDialog.OnDeletionProfileListener, DeletionProfileResultBottomSheetDialog.OnDeletionProfileListener {

	/**
	 * Passed to startActivityForResult in openDeliveryAddress and matched in onActivityResult;
	 * results with any other request code go to the superclass.
	 */
	private static final int ADDRESS_REQUEST_CODE = 1;

	@BindView(R.id.name_tv) TextView headerUserName;
	@BindView(R.id.email_tv) TextView headerUserEmail;
	@BindView(R.id.email_et) EditText editTextUserEmail;
	@BindView(R.id.name_et) EditText editTextUserName;
	@BindView(R.id.birthday_et) TextView editTextBirthday;

	@BindView(R.id.birthday_calendar_icon) ImageView birthdayIcon;

	@BindView(R.id.phone_et) MaskedEditText editTextUserPhone;
	@BindView(R.id.email_error_tv) TextView emailError;
	@BindView(R.id.name_error_tv) TextView nameError;
	@BindView(R.id.buttonSave) AppCompatButton buttonSave;
	@BindView(R.id.tvDeleteProfile) TextView tvDeleteProfile;
	@BindView(R.id.address_recycler_loader) AppCompatImageView addressRecyclerLoader;
	@BindView(R.id.recyclerViewlistAddress) RecyclerView recyclerViewListAddresses;
	@BindView(R.id.birthday_hint) TextView tvBirthdayHint;

	@Inject ProfilePresenterRE presenter;
	@Inject NavigationManager navigationManager;
	@Inject ProfileHorizontalAddressesAdapterRE listAddressAdapter;

	/**
	 * Built once in initViews and dismissed in detachView; the logout menu item shows it only
	 * while online.
	 */
	public MaterialDialog logoutAlertDialog;
	/**
	 * Rebuilt by updateCalendar for every picked date, because its text contains that date.
	 */
	public MaterialDialog birthdayCheckDateDialog;

	/**
	 * The most recently shown error snackbar, kept so dismissSnackbar can close it before a new
	 * one replaces it.
	 */
	public Snackbar snackbar = null;

	/**
	 * Both are created by initRxBinding and disposed in detachView; while either is null,
	 * rxBindingNotPrepared returns true.
	 */
	public Disposable userNameEditingDisposable;
	public Disposable userEmailEditingDisposable;
	/**
	 * elapsedRealtime of the last accepted add-address tap, used by addNewAddress as a 1000 ms
	 * debounce.
	 */
	public long lastClickTime = 0;

	/**
	 * Shared state: showSetBirthdayDialog resets it to now, the onDateSet listener writes the
	 * picked date into it, and updateCalendar formats it.
	 */
	public Calendar calendar = Calendar.getInstance();

	public static Intent createStartIntent(Context context) {
		return new Intent(context, ProfileActivityRE.class);
	}

	@Override
	public void inject() { activityComponent().inject(this); }

	@Override
	public void emptyButtonClick() { getProfileData(); }

	@Override
	public void errorButtonClick() { getProfileData(); }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case ADDRESS_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					if (data.hasExtra(MapsActivityRE.RESULT_ADDRESS)) {
						RealmUserAddress address = (RealmUserAddress) data.getSerializableExtra(MapsActivityRE.RESULT_ADDRESS);
						if (address != null && address.getId() != null) {
							if (listAddressAdapter != null && listAddressAdapter.ifAddressExist(address)) {
								presenter.sendUpdatedUserAddress(address);
							} else {
								if (listAddressAdapter != null) recyclerViewListAddresses.scrollToPosition(0);
								presenter.sendNewUserAddress(address);
							}
						} else getUserAddress();
					} else getUserAddress();
				}
			// Ends the address case for both OK and non-OK results, so neither falls through to
			// the superclass.
			break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void initToolbar() {
		toolbar.setNavigationIcon(R.drawable.ic_back_blueberry);
		// Finishes first; if the save button is still enabled at that moment, a cancel-change
		// event is also logged.
		toolbar.setNavigationOnClickListener(v -> {
			finishThis();
			if (buttonSave != null && buttonSave.isEnabled()) {
				presenter.logCancelProfileChangeEvent();
			}
		});
		setWhiteColor();
		hideToolbarLogo();
		cleanTitle();
		setWhiteColor();
		inflateMenu(R.menu.re_menu_profile);
		setOnMenuItemClickListener(menuItem -> {
			switch (menuItem.getItemId()) {
				case R.id.action_logout:
					// The confirmation dialog is shown only when online; offline, the screen
					// switches to the internet-error state instead.
					if (QuasafenApplication.get(this).isOnline()) logoutAlertDialog.show();
					else setStateInternetError();
			}
			return true;
		});
	}

	@Override
	public void attachView() { presenter.attachView(this); }

	@Override
	public void initViews() {
		logoutAlertDialog = createLogoutAlertDialog();
		// The current online flag is read at click time and handed to the presenter with the save
		// request.
		buttonSave.setOnClickListener(v -> presenter.updateProfileData(QuasafenApplication.get(this).isOnline()));
		tvDeleteProfile.setOnClickListener(view -> showRemoveProfileBottomSheetDialog());
		editTextBirthday.setOnClickListener(v -> showSetBirthdayDialog());
		birthdayIcon.setOnClickListener(v -> showSetBirthdayDialog());
		// Profile data and addresses are requested separately. The recycler view gets its adapter
		// and listener before addresses are requested.
		getProfileData();
		initHorizontalAddressRecyclerView();
		getUserAddress();
	}

	public final void showSetBirthdayDialog() {
		// Resets to the current moment, so the picker opens on today and setMaxDate blocks future
		// dates; onDateSet then writes into this same object.
		calendar = Calendar.getInstance();
		DatePickerDialog dialog = DatePickerDialog.newInstance(onDateSet(),
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)
		);
		dialog.setMaxDate(calendar);
		dialog.show(getSupportFragmentManager(), "Datepickerdialog");
	}

	public final DatePickerDialog.OnDateSetListener onDateSet() {
		// Copies the picked year, month and day into the shared calendar; monthOfYear goes into
		// Calendar.MONTH unchanged.
		return (view, year, monthOfYear, dayOfMonth) -> {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateCalendar();
		};
	}

	/**
	 * Formats as dd.MM.yyyy (5 March 1990 gives "05.03.1990") and writes it to the field. The date
	 * reaches the presenter only if the user taps yes in the confirmation dialog.
	 */
	public final void updateCalendar() {
		String myFormat = "dd.MM.yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		editTextBirthday.setText(sdf.format(calendar.getTime()));

		birthdayCheckDateDialog = createCheckCorrectBirthdayDateDialog();
		birthdayCheckDateDialog.show();
	}

	public final MaterialDialog createCheckCorrectBirthdayDateDialog() {
		// Reads the text that updateCalendar has just set, so the field must be updated before
		// this is called; the captured string is what the yes button sends to setBirthday.
		String birthday = editTextBirthday.getText().toString();
		ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.birthday_dialog_content, null);
		TextView birthdayDate = constraintLayout.findViewById(R.id.birthday_dialog_date_info);
		birthdayDate.setText("Ваш день рождения - " + birthday + "?");
		AppCompatButton yesButton = constraintLayout.findViewById(R.id.birthday_yes_button);
		AppCompatButton noButton = constraintLayout.findViewById(R.id.birthday_no_button);

		MaterialDialog dialog = new MaterialDialog.Builder(this)
				.customView(constraintLayout, false)
				.build();

		yesButton.setOnClickListener(v -> {
			presenter.setBirthday(birthday);
			dialog.dismiss();
		});
		// No closes the dialog, but the field keeps showing the picked date; only the presenter is
		// left uninformed.
		noButton.setOnClickListener(v -> {
			dialog.dismiss();
		});
		return dialog;
	}

	@Override
	public void getUserAddress() { presenter.getUserAddress(QuasafenApplication.get(this).isOnline()); }

	@Override
	@SuppressLint("CheckResult")
	public void showAddressesLoader() {
		// The loader is skipped once the adapter has more than one item; with 0 or 1 item the GIF
		// loader is shown.
		if (listAddressAdapter != null && listAddressAdapter.getItemCount() > 1) return;
		addressRecyclerLoader.setVisibility(View.VISIBLE);
		Glide.with(this).asGif().apply(
				RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false)
		).load(R.drawable.address_loader).into(addressRecyclerLoader);
	}

	@Override
	public void onBackPressed() {
		// The superclass handles back first; a cancel event is logged if the save button is still
		// enabled.
		super.onBackPressed();
		if (buttonSave != null && buttonSave.isEnabled()) {
			presenter.logCancelProfileChangeEvent();
		}
	}

	@Override
	@SuppressLint("CheckResult")
	public void hideAddressesLoader() {
		// Hides the loader view and clears its current image.
		addressRecyclerLoader.setVisibility(View.GONE);
		addressRecyclerLoader.setImageDrawable(null);
		Glide.with(this).asGif().apply(
				RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false)
		).load(R.drawable.address_loader).into(addressRecyclerLoader);
	}

	public final void dismissSnackbar() {
		// Only a snackbar that is currently shown is dismissed; the field keeps its reference
		// either way.
		if (snackbar != null && snackbar.isShown()) {
			snackbar.dismiss();
		}
	}

	@Override
	public void showUpdateAddressErrorSnackbar(RealmUserAddress address) {
		dismissSnackbar();
		// Indefinite snackbar anchored on the save button; retry resends the same address as an
		// update and then closes the snackbar.
		snackbar = Utils.getIndefiniteSnackBar(buttonSave, R.string.save_address_error)
				.setAction(R.string.repeat, v -> {
					presenter.sendUpdatedUserAddress(address);
					dismissSnackbar();
				});
		snackbar.show();
	}

	@Override
	public void showSaveAddressErrorSnackbar(RealmUserAddress address) {
		dismissSnackbar();
		// Retry repeats the create path from onActivityResult, including the scroll to position 0,
		// then closes the snackbar.
		snackbar = Utils.getIndefiniteSnackBar(buttonSave, R.string.save_address_error)
				.setAction(R.string.repeat, v -> {
					if (listAddressAdapter != null) recyclerViewListAddresses.scrollToPosition(0);
					presenter.sendNewUserAddress(address);
					dismissSnackbar();
				});
		snackbar.show();
	}

	public final void initHorizontalAddressRecyclerView() {
		// Horizontal, non-reversed list; the adapter reports edit, select and add taps back to
		// this activity through OnItemInteractionListener.
		LinearLayoutManager linearLayoutManager =
				new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		listAddressAdapter.setOnItemInteractionListener(this);
		recyclerViewListAddresses.setLayoutManager(linearLayoutManager);
		recyclerViewListAddresses.setAdapter(listAddressAdapter);
	}

	public final void addNewAddress() {
		// A tap within 1000 ms of the last accepted one is ignored; taps at 5000 ms and 5600 ms
		// open the map once. lastClickTime is updated only after an accepted tap.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
		// A null address asks the presenter to open the map for a new address.
		presenter.openDeliveryAddress(null);
		lastClickTime = SystemClock.elapsedRealtime();
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void openDeliveryAddress(RealmUserAddress address, String phone, String sender) {
		// Both branches build routing params with an empty Cart, zero coordinates, the flag true,
		// and an empty sender turned into null. For an existing address, a numeric id is passed as
		// an Integer ("42" gives 42, "abc" gives null), and the address itself also goes into the
		// intent.
		CheckRoutingParams params;
		Intent intent;
		if (address == null) {
			params = new CheckRoutingParams(
					new Cart(),
					0.0,
					0.0,
					null,
					phone,
					TextUtils.isEmpty(sender) ? null : sender,
					true
			);
			intent = MapsActivityRE.createStartIntent(this, params, "profile");
		} else {
			params = new CheckRoutingParams(
					new Cart(),
					0.0,
					0.0,
					isInteger(address.getId()) ? Integer.valueOf(Integer.parseInt(address.getId())) : null,
					phone,
					TextUtils.isEmpty(sender) ? null : sender,
					true
			);
			intent = MapsActivityRE.createStartIntent(this, address, params, "profile");
		}
		startActivityForResult(intent, ADDRESS_REQUEST_CODE);
	}

	@Override
	public void showListAddress(List<RealmUserAddress> addresses, City city) {
		// Passes 70% of the display width in pixels, truncated to int, to setData; a 1080 px
		// screen gives 756.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		listAddressAdapter.setData(city, addresses, (int) ((size.x) * 0.7));
	}

	@Override
	public void onEditAddress(RealmUserAddress address) { presenter.openDeliveryAddress(address); }

	@Override
	public void onSelectAddress(RealmUserAddress address) { presenter.openDeliveryAddress(address); }

	@Override
	public void onAddAddress() {
		addNewAddress();
	}

	@Override
	public void detachView() {
		// Besides detaching the presenter, it removes the logout item, re-initializes the cart
		// toolbar, closes the logout dialog and disposes both text subscriptions.
		super.detachView();
		presenter.detachView();
		removeMenuItem(R.id.action_logout);
		initCartToolbar();
		logoutAlertDialog.dismiss();
		RxUtils.dispose(userEmailEditingDisposable, userNameEditingDisposable);
	}

	public void getProfileData() { presenter.getProfileData(QuasafenApplication.get(this).isOnline()); }

	public final void initRxBinding() {
		// skip(1) drops the current-text value that textChanges emits on subscription, so the
		// values prefilled by setCredentialsOnView are not echoed back. Each real edit clears the
		// matching error colour and message; the name is trimmed, the email is not.
		userNameEditingDisposable = RxTextView.textChanges(editTextUserName)
				.skip(1)
				.map(CharSequence::toString)
				.subscribe(s -> {
					presenter.setName(s.trim());
					headerUserName.setTextColor(ContextCompat.getColor(this, R.color.new_black));
					nameError.setVisibility(View.INVISIBLE);
				});
		userEmailEditingDisposable = RxTextView.textChanges(editTextUserEmail)
				.skip(1)
				.map(CharSequence::toString)
				.subscribe(s -> {
					presenter.setEmail(s);
					headerUserEmail.setTextColor(ContextCompat.getColor(this, R.color.new_black));
					emailError.setVisibility(View.INVISIBLE);
				});
	}

	public final MaterialDialog createLogoutAlertDialog() {
		return new MaterialDialog.Builder(this)
				.content(R.string.logout_alert)
				.positiveText(R.string.logout_yes)
				.positiveColor(ContextCompat.getColor(this, R.color.blueberry))
				.negativeText(R.string.logout_no)
				.negativeColor(ContextCompat.getColor(this, R.color.pinkish_grey))
				.onPositive((dialog, which) -> presenter.logout())
				.onNegative((dialog, which) -> dialog.dismiss())
				.build();
	}

	/**
	 * setCredentialsOnView uses this so the text bindings are created once, even if profile data
	 * arrives again.
	 */
	public final boolean rxBindingNotPrepared() { return userEmailEditingDisposable == null || userNameEditingDisposable == null; }

	@Override
	public void finishThis() {
		// Returns RESULT_OK to the caller before finishing.
		setResult(Activity.RESULT_OK);
		finishActivity();
	}

	@Override
	public void setCredentialsOnView(ProfileData profileData) {
		// A non-empty birthday locks the birthday input: changed hint, disabled field and icon,
		// hidden icon, half alpha. An empty birthday leaves the picker usable.
		String birthday = formatBirthday(profileData.getBirthday());
		editTextUserEmail.setText(profileData.getEmail());
		editTextUserName.setText(profileData.getName());
		editTextUserPhone.setText(profileData.getPhone());
		if (!birthday.isEmpty()) {
			tvBirthdayHint.setText(R.string.birthday_date_cant_be_changed);
			editTextBirthday.setEnabled(false);
			birthdayIcon.setEnabled(false);
			birthdayIcon.setVisibility(View.INVISIBLE);
			editTextBirthday.setText(birthday);
			editTextBirthday.setAlpha(0.5f);
		}
		setStateData();
		// Bindings start only after the fields are filled, so the initial setText calls do not
		// reach the presenter.
		if (rxBindingNotPrepared()) initRxBinding();
	}

	@SuppressLint("SimpleDateFormat")
	public final String formatBirthday(String birthday) {
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
		try {
			Date date = parser.parse(birthday);
			if (date != null) {
				String formattedDate = formatter.format(date);
				if (!(formattedDate.equals("01.01.1970"))) return formattedDate;
			}
		} catch (ParseException e) { Timber.tag("PARSE_EXCEPTION").d(e); }
		return "";
	}

	@Override
	public void setBadEmailError() {
		// Stays red until the next email edit, which the Rx subscription resets.
		headerUserEmail.setTextColor(ContextCompat.getColor(this, R.color.new_red));
		emailError.setVisibility(View.VISIBLE);
	}

	@Override
	public void setEmptyNameError() {
		// Stays red until the next name edit, which the Rx subscription resets.
		headerUserName.setTextColor(ContextCompat.getColor(this, R.color.new_red));
		nameError.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideKeyboardAndUnfocus() {
		hideKeyboard();
		// Clears focus only when some view currently holds it.
		if (getCurrentFocus() != null) {
			getCurrentFocus().clearFocus();
		}
	}

	@Override
	public void showUpdateProfileSuccess() {
		new MaterialDialog.Builder(this)
				.content(R.string.save_profile_success)
				.positiveText(R.string.ok)
				.positiveColor(ContextCompat.getColor(this, R.color.blueberry))
				.onPositive(((dialog, which) -> dialog.dismiss()))
				.build()
				.show();
	}

	@Override
	public void showUpdateProfileError(String message) {
		new MaterialDialog.Builder(this)
				.content(message)
				.positiveText(R.string.ok)
				.positiveColor(ContextCompat.getColor(this, R.color.blueberry))
				.onPositive(((dialog, which) -> dialog.dismiss()))
				.build()
				.show();
	}

	@Override
	public void disableUpdateButton() {
		// The enabled state is also read on back navigation to decide whether a cancel event is
		// logged.
		buttonSave.setEnabled(false);
		buttonSave.setClickable(false);
		buttonSave.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.re_background_button_blueberry_30));
	}

	@Override
	public void enableUpdateButton() {
		buttonSave.setEnabled(true);
		buttonSave.setClickable(true);
		buttonSave.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.re_background_button_blueberry));
	}

	@Override
	public int getDataView() { return R.layout.fragment_profile_re; }

	/**
	 * Returns true only if parseInt succeeds: "12" gives true, while "1.5", null and values
	 * outside the int range give false.
	 */
	public boolean isInteger(String input) {
		try {
			Integer.parseInt(input);
			return true;
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}

	@Override
	public EmptyBundle getEmptyBundle() { return null; }

	public final void showRemoveProfileBottomSheetDialog() {
		// Shown under its class name as the tag, so hideAllBottomSheets and
		// showDeletionProfileErrorSnackbar can find it.
		DeletionProfileBottomSheetDialog dialog = DeletionProfileBottomSheetDialog.Companion.newInstance();
		dialog.setListener(this);
		//show dialog
		dialog.show(getSupportFragmentManager(), DeletionProfileBottomSheetDialog.class.getName());
	}

	@Override
	public void deleteProfile() {
		presenter.deleteProfile();
	}

	@Override
	public void logoutAfterDeletionProfile() {
		presenter.logout();
	}

	@Override
	public void showDeletionProfileResult(String title, String message, boolean success) {
		// Tagged with its class name so hideAllBottomSheets can dismiss it.
		DeletionProfileResultBottomSheetDialog dialog = DeletionProfileResultBottomSheetDialog.Companion.newInstance(title, message, success);
		dialog.setListener(this);
		dialog.show(getSupportFragmentManager(), DeletionProfileResultBottomSheetDialog.class.getName());
	}

	@Override
	public void hideAllBottomSheets() {
		// Each of the two sheets is looked up by tag and dismissed only if present.
		Fragment deletionDialogFragment = getSupportFragmentManager().findFragmentByTag(DeletionProfileBottomSheetDialog.class.getName());
		if (deletionDialogFragment != null) {
			((DeletionProfileBottomSheetDialog) deletionDialogFragment).dismiss();
		}
		Fragment resultDialogFragment = getSupportFragmentManager().findFragmentByTag(DeletionProfileResultBottomSheetDialog.class.getName());
		if (resultDialogFragment != null) {
			((DeletionProfileResultBottomSheetDialog) resultDialogFragment).dismiss();
		}
	}

	@Override
	public void showDeletionProfileErrorSnackbar() {
		dismissSnackbar();
		// the error snackbar is attached to the open deletion bottom sheet's window
		DeletionProfileBottomSheetDialog deletionDialogFragment = (DeletionProfileBottomSheetDialog)
				getSupportFragmentManager().findFragmentByTag(DeletionProfileBottomSheetDialog.class.getName());
		// Without an open deletion sheet no snackbar is shown, though any earlier one has already
		// been dismissed; retry calls deleteProfile again.
		if (deletionDialogFragment != null) {
			snackbar = Utils.getIndefiniteSnackBar(
					deletionDialogFragment.getDialog().getWindow().getDecorView(),
					R.string.deletion_profile_error_title)
					.setAction(R.string.repeat, v -> {
						presenter.deleteProfile();
						dismissSnackbar();
					});

			// Lifts the snackbar by 40 dp within the sheet's window.
			snackbar.getView().setTranslationY(-Utils.dpToPx(40.0));
			snackbar.show();
		}
	}
}
