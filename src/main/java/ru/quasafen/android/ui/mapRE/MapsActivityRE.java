/*
 * Lets the user pick or edit a delivery address by moving a map under a fixed centre marker, with
 * the Google Maps SDK when Play services are available and Yandex MapKit otherwise. The activity
 * is the view side of MapPresenterRE. Start intents and initViews pass routing parameters and any
 * address being edited to the presenter, and the map callbacks send the camera centre to
 * presenter.findAddress after a user gesture. The presenter answers through the show/hide methods:
 * location, geocoded street and house, autocomplete lists, delivery price and time. Saving from
 * the clarification panel ends in complete(), which returns the address as the activity result.
 */
package ru.quasafen.android.ui.mapRE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.snackbar.Snackbar;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.CameraUpdateSource;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.mapview.MapView;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.remote.params.sendorder.CheckRoutingParams;
import ru.quasafen.android.data.remote.responses.GeoCoderData;
import ru.quasafen.android.ui.customviews.TouchSupportMapFragment;
import ru.quasafen.android.ui.customviews.VectorsSupportTextView;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.progressRE.ProgressActivityRE;
import ru.quasafen.android.utils.BlackErrorDialogFragment;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.DialogUtils;
import ru.quasafen.android.utils.PermissionUtils;
import ru.quasafen.android.utils.PlatformUtils;
import ru.quasafen.android.utils.Utils;

/**
 * Both map backends feed the same presenter. Each callback below passes
 * PlatformUtils.isGoogleServicesAvailable() along, so the presenter learns which backend is
 * active, and the two showLocation and showDefaultCityLocation overloads split the work by
 * coordinate type.
 */
public class MapsActivityRE extends ProgressActivityRE implements MapMvpViewRE, OnMapReadyCallback,
                                                                GoogleMap.OnCameraMoveStartedListener,
                                                                GoogleMap.OnCameraIdleListener,
                                                                TouchSupportMapFragment.NonConsumingTouchListener,
                                                                AutoCompleteSearchAdapterRE.OnItemClickListener,
                                                                CameraListener {
  /**
   * Extra key for the result intent built in complete(). The simple class name prefix makes it
   * "MapsActivityRE.result.address".
   */
  public static final String RESULT_ADDRESS = MapsActivityRE.class.getSimpleName() + ".result.address";
  /**
   * When the start intent carries this extra, the activity is in edit mode. initMapKit and
   * onMapReady then position the map on the saved address instead of the default city and the
   * user's location.
   */
  public static final String EDITABLE_ADDRESS = MapsActivityRE.class.getSimpleName() + ".editable.address";

  private static final String EXTRA_ROUTING_PARAMS = "ru.quasafen.android.extras.CheckRoutingParams";
  /**
   * The two request codes decide what happens once location permission is granted. Code 1 enables
   * the location layer and also asks the presenter to find the user; code 11 only enables the
   * layer.
   */
  private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
  private static final int MOVE_TO_MY_LOCATION_PERMISSION_REQUEST_CODE = 11;

  @Inject
  MapPresenterRE presenter;

  @BindView(R.id.root_clarification_layout)
  NestedScrollView clarificationRoot;
  @BindView(R.id.address_layout)
  CardView addressLayout;
  @BindView(R.id.delivery_street)
  AppCompatEditText deliveryStreetEditText;
  @BindView(R.id.delivery_house)
  AppCompatEditText deliveryHouseEditText;
  @BindView(R.id.imageBack)
  AppCompatImageView imageBackButton;
  @BindView(R.id.findLocation)
  AppCompatImageView findLocationButton;
  @BindView(R.id.textSaveAddress)
  TextView textSaveAddress;
  @BindView(R.id.delivery_message_text_view)
  TextView deliveryMessageTextView;
  @BindView(R.id.toolbar_layout)
  ConstraintLayout toolbarLayout;
  @BindView(R.id.recyclerSearchResult)
  RecyclerView recyclerSearchResult;
  @BindView(R.id.staircase_edit_text)
  AppCompatEditText staircase;
  @BindView(R.id.unverified_address_warning)
  AppCompatTextView unverifiedAddressWarning;
  @BindView(R.id.floor_edit_text)
  AppCompatEditText floor;
  @BindView(R.id.button_save_address)
  AppCompatButton buttonSaveAddress;
  @BindView(R.id.clarification_title)
  TextView clarificationTitle;
  @BindView(R.id.delete_address)
  AppCompatButton deleteAddress;
  @BindView(R.id.comment_edit_text)
  AppCompatEditText comment;
  @BindView(R.id.apartment_edit_text)
  AppCompatEditText apartment;
  @BindView(R.id.clear_delivery_address)
  AppCompatImageView clearDeliveryAddress;
  @BindView(R.id.delivery_time_for_address)
  VectorsSupportTextView deliveryTimeForAddress;
  @BindView(R.id.delivery_price_for_address)
  VectorsSupportTextView deliveryPriceForAddress;

  @BindView(R.id.rootView)
  ConstraintLayout rootView;
  /**
   * The one snackbar on screen. Every show method dismisses the previous one before replacing this
   * reference.
   */
  public Snackbar snackbar = null;
  @BindView(R.id.name_address_edit_text)
  AppCompatEditText nameAddress;
  @BindView(R.id.street_title)
  AppCompatTextView streetTitle;
  @BindView(R.id.imageMapMarker)
  AppCompatImageView imageMapMarker;
  @BindView(R.id.complete_address_text_view)
  AppCompatTextView completeAddressTextView;
  @BindView(R.id.button_select_address)
  AppCompatButton buttonSelectAddress;
  @BindView(R.id.item_unknown_layout)
  FrameLayout unknownLayout;
  @BindView(R.id.unknown_address)
  AppCompatTextView unknownAddress;
  /**
   * Set in onMapReady. It stays null until then, and for the whole session on the MapKit path,
   * which is why every Google call is guarded.
   */
  public GoogleMap googleMaps;
  public AutoCompleteSearchAdapterRE searchAdapter;
  /**
   * Assigned only in initMapKit, so it is null on the Google path.
   */
  public MapView yandexMapView;
  public TouchSupportMapFragment mapFragment;
  /**
   * Set on finger lift in onTouch and consumed by onCameraIdle. Camera moves made by the code
   * itself then do not trigger reverse geocoding.
   */
  public boolean isMovedByUser = false;
  /**
   * Visibilities saved by saveToolbarState. Both stay null until the clarification toolbar is
   * first opened, and restoreToolbarState skips them while null.
   */
  public Integer deliveryMessageState;
  public Integer findLocationButtonState;
  /**
   * Set when location permission is refused. It is read and reset in onResumeFragments, so the
   * error dialog appears once per refusal.
   */
  public boolean mPermissionDenied = false;

  /**
   * Start intent for a new address. Without EDITABLE_ADDRESS, the map opens on the default city
   * and then tries to locate the user.
   */
  public static Intent createStartIntent(Context context, CheckRoutingParams routingParams, String from) {
    Intent intent = new Intent(context, MapsActivityRE.class);
    intent.putExtra(EXTRA_ROUTING_PARAMS, routingParams);
    intent.putExtra("from", from);
    return intent;
  }

  /**
   * Start intent for editing an existing address. The address goes in as a Serializable extra and
   * is read back with getSerializableExtra in initViews and the map-ready paths.
   */
  public static Intent createStartIntent(Context context, RealmUserAddress userAddress, CheckRoutingParams routingParams,
                                         String from) {
    Intent intent = new Intent(context, MapsActivityRE.class);
    intent.putExtra(EDITABLE_ADDRESS, userAddress);
    intent.putExtra(EXTRA_ROUTING_PARAMS, routingParams);
    intent.putExtra("from", from);
    return intent;
  }

  @Override
  public void inject() {
    activityComponent().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // MapKit is initialized only on the Yandex path, and before super.onCreate, so it is ready
    // before the base class's creation steps run.
    if (!PlatformUtils.isGoogleServicesAvailable()) {
      MapKitFactory.initialize(this);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void attachView() {
    presenter.attachView(this);
  }

  @Override
  public void initViews() {
    setStateData();

    // Lays the content out full screen and clears FLAG_TRANSLUCENT_STATUS, so the transparent
    // status bar colour takes effect and the map shows beneath the status bar.
    getWindow().getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    initToolbar();

    // The presenter gets the routing parameters, the caller tag and the edited address before any
    // map callback can ask it to geocode. In new-address mode getSerializableExtra returns null,
    // and that null is what fillEditableAddress receives.
    presenter.setRoutingParams((CheckRoutingParams) getIntent().getParcelableExtra(EXTRA_ROUTING_PARAMS));
    presenter.setFrom(getIntent().getStringExtra("from"));
    presenter.fillEditableAddress((RealmUserAddress) getIntent().getSerializableExtra(EDITABLE_ADDRESS));

    subscribeQueryGeoCoder();

    // Opening the clarification panel also swaps the toolbar into its save mode. The back button
    // then closes the panel instead of the activity.
    buttonSelectAddress.setOnClickListener(view -> {
      presenter.showClarificationView();
      initClarificationToolbar();
    });
    unknownLayout.setOnClickListener(view -> unknownLayout.setVisibility(View.GONE));
    Glide.with(this).asGif().apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
        .load(R.drawable.current_location_marker).into(imageMapMarker);
    // The same five field values, in the same order, are also sent by textSaveAddress and by the
    // snackbar retry action. Keep the three calls in step when the signature changes.
    buttonSaveAddress.setOnClickListener(view -> presenter.saveAddress(QuasafenApplication.get(this).isOnline(),
        apartment.getText().toString(), floor.getText().toString(), staircase.getText().toString(),
        comment.getText().toString(), nameAddress.getText().toString()));
    // Deletion runs only after the user confirms. The presenter reports completion back through
    // onRemoveAddress.
    deleteAddress.setOnClickListener(view -> new MaterialDialog.Builder(this).content(R.string.delete_address_alert)
        .positiveText(R.string.delete)
        .positiveColor(ContextCompat.getColor(this, R.color.blueberry))
        .negativeText(R.string.cancel)
        .negativeColor(ContextCompat.getColor(this, R.color.pinkish_grey))
        .onPositive((dialog, which) -> presenter.deleteAddress())
        .onNegative((dialog, which) -> dialog.dismiss())
        .build()
        .show());

    clearDeliveryAddress.setOnClickListener(view -> {
      presenter.clearAddressViews(deliveryStreetEditText, deliveryHouseEditText);
    });

    // This activity is the adapter's click listener. onItemClick routes the chosen suggestion to
    // the street or house update.
    searchAdapter = new AutoCompleteSearchAdapterRE();
    searchAdapter.setOnItemClickListener(this);
    recyclerSearchResult.setHasFixedSize(true);
    recyclerSearchResult.setItemAnimator(new DefaultItemAnimator());
    recyclerSearchResult.setAdapter(searchAdapter);

    // The backend is chosen once here. The Google map arrives asynchronously in onMapReady, while
    // MapKit's view is set up synchronously in initMapKit.
    if (PlatformUtils.isGoogleServicesAvailable()) {
      mapFragment = (TouchSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
      mapFragment.getMapAsync(this);
    } else {
      initMapKit();
    }
  }

  /**
   * MapKit counterpart of onMapReady. It registers this activity as camera listener, then follows
   * the same new-address or edit-mode branch.
   */
  public final void initMapKit() {
    yandexMapView = findViewById(R.id.mapview);
    yandexMapView.getMap().addCameraListener(this);
    showMyLocationButton();

    // A new address starts from the default city and then locates the user. An edited address only
    // enables the location layer, so the camera stays on the saved place filled in by the
    // presenter.
    if (!getIntent().hasExtra(EDITABLE_ADDRESS)) {
      presenter.showDefaultLocation(PlatformUtils.isGoogleServicesAvailable());
      enableAndFindMyLocation();
    } else {
      enableMyLocation();
      presenter.fillEditableLocation((RealmUserAddress) getIntent().getSerializableExtra(EDITABLE_ADDRESS),
          PlatformUtils.isGoogleServicesAvailable());
    }
  }

  @Override
  public void complete(@NonNull RealmUserAddress newUserAddress) {
    // TextUtils.isEmpty covers both null and "", so every returned address carries an id. A fresh
    // random UUID is assigned only when none was set.
    if (TextUtils.isEmpty(newUserAddress.getId())) {
      newUserAddress.setId(UUID.randomUUID().toString());
    }
    Intent intent = new Intent();
    intent.putExtra(RESULT_ADDRESS, newUserAddress);
    setResult(RESULT_OK, intent);
    finishActivity();
  }

  @Override
  public void subscribeQueryGeoCoder() {
    presenter.subscribeQueriesGeoCoder(deliveryStreetEditText, deliveryHouseEditText);
  }

  @Override
  public void detachView() {
    presenter.detachView();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Other request codes are ignored and not passed to super.
    if (requestCode != LOCATION_PERMISSION_REQUEST_CODE && requestCode != MOVE_TO_MY_LOCATION_PERMISSION_REQUEST_CODE) {
      return;
    }

    // On grant, the follow-up depends on the code that started the request. On refusal, the dialog
    // is deferred to onResumeFragments, where the activity has resumed and showing a
    // DialogFragment is allowed.
    if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
      if (requestCode == MOVE_TO_MY_LOCATION_PERMISSION_REQUEST_CODE) {
        enableMyLocation();
      } else {
        enableAndFindMyLocation();
      }
    } else {
      mPermissionDenied = true;
    }

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    if (googleMap == null) {
      return;
    }

    googleMaps = googleMap;
    googleMaps.setOnCameraMoveStartedListener(this);
    googleMaps.setOnCameraIdleListener(this);
    // The built-in location button is turned off. findLocationButton plays its role through
    // showMyLocationButton.
    googleMaps.getUiSettings().setMyLocationButtonEnabled(false);
    showMyLocationButton();

    mapFragment.setNonConsumingTouchListener(this);
    // The camera cannot zoom out beyond level 7.
    googleMaps.setMinZoomPreference(7);

    if (!getIntent().hasExtra(EDITABLE_ADDRESS)) {
      presenter.showDefaultLocation(PlatformUtils.isGoogleServicesAvailable());
      enableAndFindMyLocation();
    } else {
      enableMyLocation();
      presenter.fillEditableLocation((RealmUserAddress) getIntent().getSerializableExtra(EDITABLE_ADDRESS),
          PlatformUtils.isGoogleServicesAvailable());
    }
  }

  /**
   * Without permission, this requests it with code 1 and hides the button; a grant comes back
   * through onRequestPermissionsResult and calls this method again. With permission, only the
   * branch for the active backend runs, and only once its map object exists. If the map is still
   * null, nothing happens.
   */
  public final void enableAndFindMyLocation() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION);
      hideMyLocationButton();
    } else if (!PlatformUtils.isGoogleServicesAvailable() && yandexMapView != null) {
      showMyLocationButton();
      presenter.findMyLocation(PlatformUtils.isGoogleServicesAvailable());
    } else if (PlatformUtils.isGoogleServicesAvailable() && googleMaps != null) {
      googleMaps.setMyLocationEnabled(true);
      showMyLocationButton();
      presenter.findMyLocation(PlatformUtils.isGoogleServicesAvailable());
    }
  }

  /**
   * Same permission flow as enableAndFindMyLocation, but with code 11 and without
   * presenter.findMyLocation. The camera therefore stays where the caller put it.
   */
  public final void enableMyLocation() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      PermissionUtils.requestPermission(this, MOVE_TO_MY_LOCATION_PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION);
      hideMyLocationButton();
    } else if (!PlatformUtils.isGoogleServicesAvailable() && yandexMapView != null) {
      showMyLocationButton();
    } else if (PlatformUtils.isGoogleServicesAvailable() && googleMaps != null) {
      googleMaps.setMyLocationEnabled(true);
      showMyLocationButton();
    }
  }

  /**
   * Clearing the listener as well as hiding the button means an invisible button cannot start a
   * permission request.
   */
  public final void hideMyLocationButton() {
    findLocationButton.setVisibility(View.INVISIBLE);
    findLocationButton.setOnClickListener(null);
  }

  public final void showMyLocationButton() {
    findLocationButton.setVisibility(View.VISIBLE);
    findLocationButton.setOnClickListener(view -> enableAndFindMyLocation());
  }

  /**
   * Sets or clears the given bits in the window flags and writes the attributes back. Example:
   * flags 0b1100, bits 0b0100 and on = false give 0b1000.
   */
  public static void setWindowFlag(final AppCompatActivity activity, final int bits, boolean on) {
    final Window window = activity.getWindow();
    WindowManager.LayoutParams winParams = window.getAttributes();
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    window.setAttributes(winParams);
  }

  @Override
  public void onResumeFragments() {
    super.onResumeFragments();
    if (mPermissionDenied) {
      // Permission was not granted, display error dialog.
      showMissingPermissionError();
      mPermissionDenied = false;
    }
  }

  public final void showMissingPermissionError() {
    PermissionUtils.PermissionDeniedDialog.newInstance().show(getSupportFragmentManager(), "dialog");
  }

  /**
   * The current visibilities are saved before being changed, so initToolbar can put the delivery
   * message and location button back as they were.
   */
  public final void initClarificationToolbar() {
    saveToolbarState();
    addressLayout.setVisibility(View.GONE);
    clarificationTitle.setVisibility(View.VISIBLE);
    deliveryMessageTextView.setVisibility(View.GONE);
    findLocationButton.setVisibility(View.INVISIBLE);
    textSaveAddress.setVisibility(View.VISIBLE);
    imageBackButton.setOnClickListener(view -> {
      hideClarificationView();
      initToolbar();
    });
    textSaveAddress.setOnClickListener(view -> presenter.saveAddress(QuasafenApplication.get(this).isOnline(),
        apartment.getText().toString(), floor.getText().toString(), staircase.getText().toString(),
        comment.getText().toString(), nameAddress.getText().toString()));
    toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.new_white));
  }

  public final void saveToolbarState() {
    deliveryMessageState = deliveryMessageTextView.getVisibility();
    findLocationButtonState = findLocationButton.getVisibility();
  }

  /**
   * At startup the saved states are still null, so restoreToolbarState changes nothing and the
   * layout defaults stand.
   */
  public final void initToolbar() {
    restoreToolbarState();
    addressLayout.setVisibility(View.VISIBLE);
    clarificationTitle.setVisibility(View.GONE);
    toolbarLayout.setBackground(null);
    textSaveAddress.setVisibility(View.GONE);
    imageBackButton.setOnClickListener(view -> finishActivity());
  }

  public final void restoreToolbarState() {
    if (deliveryMessageState != null) deliveryMessageTextView.setVisibility(deliveryMessageState);
    if (findLocationButtonState != null) findLocationButton.setVisibility(findLocationButtonState);
  }

  @Override
  public int getDataView() {
    // The layout must match the backend, because initViews looks up R.id.map on the Google path
    // and R.id.mapview on the MapKit path.
    return PlatformUtils.isGoogleServicesAvailable() ? R.layout.activity_google_maps_re : R.layout.activity_yandex_maps_re;
  }

  @Override
  public EmptyBundle getEmptyBundle() {
    return null;
  }

  @Override
  public void emptyButtonClick() {
    setStateData();
  }

  @Override
  public void errorButtonClick() {
    setStateData();
  }

  /**
   * Clearing the style undoes the silver style applied by showDefaultCityLocation. The first
   * location uses zoom 14; later calls keep the current zoom, so a user at zoom 16 who picks a
   * street stays at 16.
   */
  @Override
  public void showLocation(LatLng latLng, boolean isFirstLocation, boolean isAnimate) {
    if (googleMaps != null && latLng != null) {
      try {
        googleMaps.setMapStyle(null);
      } catch (Exception e) {
        e.printStackTrace();
      }
      imageMapMarker.setVisibility(View.VISIBLE);

      float zoom = isFirstLocation ? 14.0f : googleMaps.getCameraPosition().zoom;
      CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, zoom);

      if (isAnimate) {
        googleMaps.animateCamera(update);
      } else {
        googleMaps.moveCamera(update);
      }
    }
  }


  @Override
  public void showLocation(Point targetLocation, boolean isFirstLocation, boolean isAnimate) {
    // The saturation 0 style replaces the saturation -1 style that showDefaultCityLocation sets.
    // Zoom follows the same first-location rule as the Google overload, and animated moves run a
    // linear one-second animation with no azimuth or tilt.
    if (yandexMapView != null && targetLocation != null) {
      try {
        yandexMapView.getMap().setMapStyle("[" +
                                           "        {" +
                                           "            \"stylers\": {" +
                                           "                \"saturation\": 0" +
                                           "            }" +
                                           "        }" +
                                           "    ]");
      } catch (Exception e) {
        e.printStackTrace();
      }
      imageMapMarker.setVisibility(View.VISIBLE);

      float zoom = isFirstLocation ? 14.0f : yandexMapView.getMap().getCameraPosition().getZoom();

      if (isAnimate) {
        yandexMapView.getMap().move(new CameraPosition(targetLocation, zoom, 0, 0),
            new Animation(Animation.Type.LINEAR, 1f), null);
      } else {
        yandexMapView.getMap().move(new CameraPosition(targetLocation, zoom, 0, 0));
      }
    }
  }

  @Override
  public void showGeoCoderError() {
    showErrorSnackbar(getString(R.string.geo_coder_error));
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void showAddress(GeoCoderData geoCoderData) {
    hideUnknownAddress();
    // Null or empty geocoder parts become "". The clear button is shown as soon as either street
    // or house has text.
    deliveryStreetEditText.setText(!TextUtils.isEmpty(geoCoderData.getStreet()) ? geoCoderData.getStreet() : "");
    deliveryHouseEditText.setText(!TextUtils.isEmpty(geoCoderData.getHouse()) ? geoCoderData.getHouse() : "");
    if (TextUtils.isEmpty(geoCoderData.getStreet()) && TextUtils.isEmpty(geoCoderData.getHouse())) {
      hideClearAddressButton();
    } else {
      showClearAddressButton();
    }

    // Posted so that it runs after the new text is in place. Only a field with a visible cursor
    // gets its cursor moved to the end, and the isFinishing check skips the work once the activity
    // is closing.
    deliveryStreetEditText.post(new Runnable() {
      @Override
      public void run() {
        if (!isFinishing()) {
          try {
            if (deliveryStreetEditText.isCursorVisible()) {
              deliveryStreetEditText.setSelection(deliveryStreetEditText.getText().length());
            }
            if (deliveryHouseEditText.isCursorVisible()) {
              deliveryHouseEditText.setSelection(deliveryHouseEditText.getText().length());
            }
          } catch (Exception ignored) {
          }
        }
      }
    });
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void showAutoCompleteStreetResults(List<GeoCoderData> autoCompleteStreetResultList) {
    hideUnknownAddress();
    recyclerSearchResult.setVisibility(View.VISIBLE);
    // The second argument is true for street results and false for house results. Both lists share
    // one adapter and one RecyclerView.
    searchAdapter.swap(autoCompleteStreetResultList, true);
  }

  @Override
  public void showAutoCompleteHouseResults(List<GeoCoderData> autoCompleteHouseResultList) {
    hideUnknownAddress();
    recyclerSearchResult.setVisibility(View.VISIBLE);
    searchAdapter.swap(autoCompleteHouseResultList, false);
  }

  @Override
  public void clearAutocompleteRecyclerView() {
    searchAdapter.clearItems();
    recyclerSearchResult.setVisibility(View.GONE);
  }

  @Override
  public void showUnknownAddress(String address) {
    // An unknown address resets the map to the default city and hides the centre marker. Tapping
    // the message hides it, through the listener set in initViews.
    unknownLayout.setVisibility(View.VISIBLE);
    unknownAddress.setText(address);
    presenter.showDefaultLocation(PlatformUtils.isGoogleServicesAvailable());
    imageMapMarker.setVisibility(View.GONE);
  }

  public void hideUnknownAddress() {
    unknownLayout.setVisibility(View.GONE);
    unknownAddress.setText("");
  }

  @Override
  public void showGeoLocationDialog() {
    // The positive action opens the system location settings. The negative action does nothing
    // beyond closing the dialog.
    DialogUtils.createImpossibilityLocationDialog(this, getResources().getString(R.string.need_location_enable),
        (dialog, which) -> this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)),
        (dialog, which) -> {
        }).show();
  }

  @Override
  public void showDefaultCityLocation(LatLngBounds bounds) {
    // The camera is centred on the city bounds at zoom 9 with the silver style. The marker is
    // hidden even when the Google map is not ready yet.
    if (googleMaps != null) {
      try {
        googleMaps.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 9.0f));
        googleMaps.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_map_silver_style));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    imageMapMarker.setVisibility(View.GONE);
  }

  @Override
  public void showDefaultCityLocation(BoundingBox bounds) {
    if (yandexMapView != null) {
      try {

        // cameraPosition(bounds) is used only to get the centre of the box. The zoom is then fixed
        // at 9, regardless of the zoom that would fit the bounds.
        yandexMapView.getMap().move(
            new CameraPosition(yandexMapView.getMap().cameraPosition(bounds).getTarget(),
                /* zoom = */ 9,
                /* azimuth = */ 0,
                /* tilt = */ 0));

        yandexMapView.getMap().setMapStyle("[" +
                                           "        {" +
                                           "            \"stylers\": {" +
                                           "                \"saturation\": -1" +
                                           "            }" +
                                           "        }" +
                                           "    ]");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    imageMapMarker.setVisibility(View.GONE);
  }

  @Override
  public void showAnotherCityMessage(String city, String anotherCity) {
    // The warning appears only when both city names are present. Its retry action moves the map
    // back to the default location.
    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(anotherCity)) {
      showAnotherErrorSnackbar(getString(R.string.another_city_warning_title, city, anotherCity));
    }
  }

  @Override
  public void enableAddressButton() {
    buttonSelectAddress.setAlpha(1.0f);
    buttonSelectAddress.setClickable(true);
    buttonSelectAddress.setEnabled(true);
    buttonSelectAddress.setText(getString(R.string.take_address));
  }

  @Override
  public void disableAddressButton() {
    // Disabling keeps the current label. blockAddressButton below also swaps the label to the
    // cannot-take text, and only enableAddressButton restores the take-address text.
    buttonSelectAddress.setAlpha(0.5f);
    buttonSelectAddress.setClickable(false);
    buttonSelectAddress.setEnabled(false);
  }

  @Override
  public void blockAddressButton() {
    buttonSelectAddress.setAlpha(0.5f);
    buttonSelectAddress.setClickable(false);
    buttonSelectAddress.setEnabled(false);
    buttonSelectAddress.setText(getString(R.string.cant_take_address));
  }

  public void hideClarificationView() {
    clarificationRoot.setVisibility(View.GONE);
    unverifiedAddressWarning.setVisibility(View.GONE);
  }

  @Override
  public void onSaveAddressError() {
    showAddAddressErrorSnackbar();
  }

  @Override
  public void updateTownship(String township) {
    // Builds the title as the street label followed by "(township)" when a township exists, then
    // colours the label and the suffix differently. Example: a label of length 5 with township "X"
    // gives spans 0 to 5 and 5 to 8.
    StringBuilder streetTitleStr = new StringBuilder();
    streetTitleStr.append(getString(R.string.street));
    if (!TextUtils.isEmpty(township)) {
      streetTitleStr.append("(").append(township).append(")");
    }
    SpannableString wordToSpan = new SpannableString(streetTitleStr);
    wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.greyish_brown)), 0,
        getString(R.string.street).length(), 0);
    wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.greyish_brown_50)),
        getString(R.string.street).length(), streetTitleStr.length(), 0);
    streetTitle.setText(wordToSpan);
  }

  @Override
  public void fillEditableAddress(RealmUserAddress realmUserAddress) {
    deliveryStreetEditText.setText(!TextUtils.isEmpty(realmUserAddress.getStreet()) ? realmUserAddress.getStreet() : "");
    deliveryHouseEditText.setText(!TextUtils.isEmpty(realmUserAddress.getHouse()) ? realmUserAddress.getHouse() : "");
    if (TextUtils.isEmpty(realmUserAddress.getStreet()) && TextUtils.isEmpty(realmUserAddress.getHouse())) {
      hideClearAddressButton();
    } else {
      showClearAddressButton();
    }
    // Same deferred cursor move as in showAddress, so a refilled field has its cursor at the end
    // of the text.
    deliveryStreetEditText.post(new Runnable() {
      @Override
      public void run() {
        if (!isFinishing()) {
          try {
            if (deliveryStreetEditText.isCursorVisible()) {
              deliveryStreetEditText.setSelection(deliveryStreetEditText.getText().length());
            }
            if (deliveryHouseEditText.isCursorVisible()) {
              deliveryHouseEditText.setSelection(deliveryHouseEditText.getText().length());
            }
          } catch (Exception ignored) {
          }
        }
      }
    });

    // The street title changes only when the saved address has a township. Otherwise it keeps its
    // current text.
    if (!TextUtils.isEmpty(realmUserAddress.getTownship())) {
      updateTownship(realmUserAddress.getTownship());
    }

    // The presenter gets the saved clarification values before the edit texts show them. Empty or
    // null values are written as "" into the fields below.
    presenter.updateSelectedClarificationAddress(realmUserAddress.getApartment(), realmUserAddress.getFloor(),
        realmUserAddress.getStaircase(), realmUserAddress.getComment(), realmUserAddress.getName());

    apartment.setText(TextUtils.isEmpty(realmUserAddress.getApartment()) ? "" : realmUserAddress.getApartment());
    staircase.setText(TextUtils.isEmpty(realmUserAddress.getStaircase()) ? "" : realmUserAddress.getStaircase());
    floor.setText(TextUtils.isEmpty(realmUserAddress.getFloor()) ? "" : realmUserAddress.getFloor());
    nameAddress.setText(TextUtils.isEmpty(realmUserAddress.getName()) ? "" : realmUserAddress.getName());
    comment.setText(!TextUtils.isEmpty(realmUserAddress.getComment()) ? realmUserAddress.getComment() : "");
  }

  @Override
  public void onRemoveAddress() {
    // Deletion also returns RESULT_OK, but without the RESULT_ADDRESS extra. That missing extra is
    // how the caller can tell this outcome from a save.
    Intent intent = new Intent();
    setResult(RESULT_OK, intent);
    finishActivity();
  }

  @Override
  public void showClarificationView(RealmUserAddress addressToVerify, String city) {
    if (addressToVerify == null) return;

    clarificationRoot.setVisibility(View.VISIBLE);

    // Builds "city, township, street, house", dropping each empty part together with its
    // separator. Example: city "A", no township, street "B" and house "1" give "A, B, 1".
    StringBuilder addressForShow = new StringBuilder();

    addressForShow.append(TextUtils.isEmpty(city) ? "" : city);
    addressForShow.append(TextUtils.isEmpty(city) ? "" : ", ");

    addressForShow.append(TextUtils.isEmpty(addressToVerify.getTownship()) ? "" : addressToVerify.getTownship());
    addressForShow.append(TextUtils.isEmpty(addressToVerify.getTownship()) ? "" : ", ");

    addressForShow.append(TextUtils.isEmpty(addressToVerify.getStreet()) ? "" : addressToVerify.getStreet());
    addressForShow.append(TextUtils.isEmpty(addressToVerify.getStreet()) ? "" : ", ");

    addressForShow.append(!TextUtils.isEmpty(addressToVerify.getHouse()) ? addressToVerify.getHouse() : "");

    completeAddressTextView.setText(addressForShow.toString());

    // A name from the address always wins. Otherwise the default my-address label is filled in
    // only when the field is still empty, so a name the user already typed survives.
    if (TextUtils.isEmpty(addressToVerify.getName())) {
      if (TextUtils.isEmpty(nameAddress.getText().toString())) {
        nameAddress.setText(getString(R.string.my_address));
      }
    } else {
      nameAddress.setText(addressToVerify.getName());
    }

    // Focus goes to the apartment field first. Then the presenter fills the unverified warning,
    // the delivery time and the price for the address being clarified.
    focusOnView(apartment);
    presenter.checkUnferifiedAddress();
    presenter.showDeliveryTimeInfo();
    presenter.showPriceInfo();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The map objects are cleared after super.onDestroy, and only if the Google path created them.
    if (googleMaps != null) {
      googleMaps.clear();
    }

    if (mapFragment != null) {
      mapFragment.onDestroy();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mapFragment != null) {
      mapFragment.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mapFragment != null) {
      mapFragment.onPause();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // MapKit's MapView and the MapKitFactory instance are given onStop together with the activity.
    // onStart below is the matching start call.
    if (PlatformUtils.isGoogleServicesAvailable()) {
      if (mapFragment != null) {
        mapFragment.onStop();
      }
    } else {
      if (yandexMapView != null) {
        yandexMapView.onStop();
      }
      MapKitFactory.getInstance().onStop();
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    // On the Google path, low memory clears everything drawn on the map. On the MapKit path it
    // only passes a memory warning to the view.
    if (PlatformUtils.isGoogleServicesAvailable()) {
      if (googleMaps != null) {
        googleMaps.clear();
      }
      if (mapFragment != null) {
        mapFragment.onLowMemory();
      }
    } else {
      if (yandexMapView != null) {
        yandexMapView.onMemoryWarning();
      }
    }
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // Every trim level gets the same handling as onLowMemory.
    if (PlatformUtils.isGoogleServicesAvailable()) {
      if (googleMaps != null) {
        googleMaps.clear();
      }
      if (mapFragment != null) {
        mapFragment.onLowMemory();
      }
    } else {
      if (yandexMapView != null) {
        yandexMapView.onMemoryWarning();
      }
    }
  }

  @Override
  public void onCameraMoveStarted(int i) {
    // Any camera move, whatever its reason, shows the centre marker and removes a pending
    // snackbar.
    imageMapMarker.setVisibility(View.VISIBLE);
    dismissSnackbar();
  }

  @Override
  public void onCameraIdle() {
    // The flag is reset before the null check, so a user touch is spent even when the map is
    // missing. The centre of the visible region is what gets reverse geocoded.
    if (isMovedByUser) {
      isMovedByUser = false;
      if (googleMaps == null) return;
      LatLng centerLatLng = googleMaps.getProjection().getVisibleRegion().latLngBounds.getCenter();
      if (centerLatLng != null) {
        presenter.findAddress(centerLatLng.latitude, centerLatLng.longitude, PlatformUtils.isGoogleServicesAvailable());
      }
    }
  }

  @Override
  public void onTouch(@NonNull MotionEvent event) {
    // 1 is MotionEvent.ACTION_UP. The flag is therefore set when the finger lifts, and the camera
    // idle that follows a drag or fling geocodes the new centre.
    if (event.getAction() == 1) {
      isMovedByUser = true;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!PlatformUtils.isGoogleServicesAvailable()) {
      if (yandexMapView != null) {
        yandexMapView.onStart();
      }
      MapKitFactory.getInstance().onStart();
    }
  }

  @Override
  public void onCameraPositionChanged(@NonNull Map map, @NonNull CameraPosition cameraPosition,
                                      @NonNull CameraUpdateSource cameraUpdateSource, boolean finished) {
    // This is the MapKit version of the move-started and idle pair. While the camera moves, the
    // marker is shown and the snackbar dismissed. Once it stops, only moves from gestures geocode
    // the target, so moves made through showLocation do not.
    if (finished) {
      if (cameraUpdateSource == CameraUpdateSource.GESTURES) {
        if (yandexMapView == null) return;
        Point centerPoint = map.getCameraPosition().getTarget();
        if (centerPoint != null) {
          presenter.findAddress(centerPoint.getLatitude(), centerPoint.getLongitude(),
              PlatformUtils.isGoogleServicesAvailable());
        }
      }
    } else {
      imageMapMarker.setVisibility(View.VISIBLE);
      dismissSnackbar();
    }
  }

  @Override
  public void onItemClick(@NonNull GeoCoderData geoCoderData, boolean isFromStreetAutoComplete) {
    // The flag coming back from the adapter decides whether the suggestion replaces the street or
    // the house. The list is then emptied and hidden.
    if (isFromStreetAutoComplete) {
      presenter.updateStreet(geoCoderData, PlatformUtils.isGoogleServicesAvailable());
    } else {
      presenter.updateHouse(geoCoderData, PlatformUtils.isGoogleServicesAvailable());
    }
    clearAutocompleteRecyclerView();
  }

  @Override
  public void showErrorSnackbar(String message) {
    dismissSnackbar();
    // Long-duration snackbar with no action.
    snackbar = Utils.getLongSnackBar(rootView, message);
    snackbar.show();
  }

  @Override
  public void showBlackErrorDialog(String error) {
    DialogFragment errorDialog = BlackErrorDialogFragment.newInstance(error);
    // The dialog is tagged with its own class name.
    errorDialog.show(getSupportFragmentManager(), errorDialog.getClass().getName());
  }

  @Override
  public void hideDeliveryMessage() {
    deliveryMessageTextView.setText("");
    deliveryMessageTextView.setVisibility(View.GONE);
  }

  @Override
  public void showDeliveryPriceForAddress(Integer price) {
    // The price goes into the delivery message line. That line's visibility is what
    // saveToolbarState records while the clarification panel is open.
    deliveryMessageTextView.setText(getString(R.string.delivery_price_for_address, price));
    deliveryMessageTextView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showDeliveryUnavailableForAddress() {
    deliveryMessageTextView.setText(getString(R.string.delivery_unavailable_for_address));
    deliveryMessageTextView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showDeliveryTimeInfo(String time, boolean isBadDeliveryTime) {
    deliveryTimeForAddress.setVisibility(View.VISIBLE);
    // A bad estimate uses the bad-time string with the yellow icon; otherwise the normal string
    // with the leaf icon.
    if (isBadDeliveryTime) {
      deliveryTimeForAddress.setText(getString(R.string.bad_estimated_time, time));
      deliveryTimeForAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time_yellow_re, 0, 0, 0);
    } else {
      deliveryTimeForAddress.setText(getString(R.string.estimated_time, time));
      deliveryTimeForAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time_leaf_re, 0, 0, 0);
    }
  }

  @Override
  public void showCertainDeliveryTimeInfo(String time, boolean isBadDeliveryTime) {
    deliveryTimeForAddress.setVisibility(View.VISIBLE);
    // The certain-time variant always uses its own string and the red icon, whatever
    // isBadDeliveryTime holds.
    deliveryTimeForAddress.setText(getString(R.string.ceertain_estimated_time, time));
    deliveryTimeForAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time_red_re, 0, 0, 0);
  }

  @Override
  public void hideDeliveryTimeInfo() {
    deliveryTimeForAddress.setVisibility(View.GONE);
    deliveryTimeForAddress.setText("");
  }

  @Override
  public void showAddressUnverifiedMessage() {
    unverifiedAddressWarning.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideAddressUnverifiedMessage() {
    unverifiedAddressWarning.setVisibility(View.GONE);
  }

  @Override
  public void showDeliveryPriceInfo(Integer price) {
    deliveryPriceForAddress.setVisibility(View.VISIBLE);
    // This is the price line inside the clarification panel, separate from the delivery message
    // line set by showDeliveryPriceForAddress.
    deliveryPriceForAddress.setText(getString(R.string.delivery_price_for_address_2, price));
  }

  @Override
  public void hideDeliveryPriceInfo() {
    deliveryPriceForAddress.setVisibility(View.GONE);
    deliveryPriceForAddress.setText("");
  }

  @Override
  public void showClearAddressButton() {
    clearDeliveryAddress.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideClearAddressButton() {
    clearDeliveryAddress.setVisibility(View.GONE);
  }

  public final void showAddAddressErrorSnackbar() {
    dismissSnackbar();
    // Stays until acted on. Retry re-reads the current field values, so edits made after the
    // failure are sent.
    snackbar = Utils.getIndefiniteSnackBar(rootView, R.string.add_address_error);
    snackbar.setAction(R.string.repeat, view -> {
      presenter.saveAddress(QuasafenApplication.get(this).isOnline(), apartment.getText().toString(),
          floor.getText().toString(), staircase.getText().toString(), comment.getText().toString(),
          nameAddress.getText().toString());
      dismissSnackbar();
    });
    snackbar.show();
  }

  public final void showAnotherErrorSnackbar(String message) {
    dismissSnackbar();
    snackbar = Utils.getIndefiniteSnackBar(rootView, message);
    // Despite the repeat label, this action moves the map back to the default location rather than
    // repeating a request.
    snackbar.setAction(R.string.repeat, view -> {
      presenter.showDefaultLocation(PlatformUtils.isGoogleServicesAvailable());
      dismissSnackbar();
    });
    snackbar.show();
  }

  public final void dismissSnackbar() {
    // Only a snackbar still on screen is dismissed. A null or already gone one is left alone.
    if (snackbar != null && snackbar.isShown()) {
      snackbar.dismiss();
    }
  }

  public final void focusOnView(final View view) {
    // The focus change is posted to run after pending layout, such as the clarification panel
    // becoming visible. Clearing focus first makes an already-focused view go through a fresh
    // focus request.
    new Handler().post(() -> {
      if (view.hasFocus()) view.clearFocus();
      view.requestFocus();
    });
  }
}
