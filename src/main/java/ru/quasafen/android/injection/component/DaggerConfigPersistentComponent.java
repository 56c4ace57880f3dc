/*
 * Wires dependencies into the app's activities, fragments and dialogs using Dagger's Provider,
 * DoubleCheck and Preconditions. The Builder takes an ApplicationComponent and builds a
 * ConfigPersistentComponentImpl. That object holds the single memoized binding in this file, the
 * MainActivityPresenterRE, and creates one ActivityComponentImpl per ActivityModule it is given.
 * Each inject call on an ActivityComponentImpl fills the target's fields through the per-class
 * members-injector helpers. It builds fresh presenters and adapters and pulls managers from the
 * ApplicationComponent, null-checking every fetched value. Calls must come in this order: builder,
 * applicationComponent, build, activityComponent, then inject.
 */
package ru.quasafen.android.injection.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.injection.module.ActivityModule;
import ru.quasafen.android.injection.module.ActivityModule_ProvideActivityFactory;
import ru.quasafen.android.injection.module.ActivityModule_ProvideInternalNotificationsFactory;
import ru.quasafen.android.ui.adapter.RecommendationsAdapter;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.authRE.AuthActivityRE_MembersInjector;
import ru.quasafen.android.ui.authRE.AuthPresenterRE_Factory;
import ru.quasafen.android.ui.authRE.confirmcode.EnterConfirmCodeFragmentRE;
import ru.quasafen.android.ui.authRE.confirmcode.EnterConfirmCodeFragmentRE_MembersInjector;
import ru.quasafen.android.ui.authRE.confirmcode.EnterConfirmCodePresenterRE_Factory;
import ru.quasafen.android.ui.authRE.phonenumber.EnterPhoneNumberFragmentRE;
import ru.quasafen.android.ui.authRE.phonenumber.EnterPhoneNumberFragmentRE_MembersInjector;
import ru.quasafen.android.ui.authRE.phonenumber.EnterPhoneNumberPresenterRE;
import ru.quasafen.android.ui.authRE.phonenumber.EnterPhoneNumberPresenterRE_Factory;
import ru.quasafen.android.ui.call.ChooseCityToCallBottomSheetDialog;
import ru.quasafen.android.ui.call.ChooseCityToCallBottomSheetDialog_MembersInjector;
import ru.quasafen.android.ui.cartRE.CartAdapterRE_Factory;
import ru.quasafen.android.ui.cartRE.CartFragmentRE;
import ru.quasafen.android.ui.cartRE.CartFragmentRE_MembersInjector;
import ru.quasafen.android.ui.cartRE.CartPresenterRE_Factory;
import ru.quasafen.android.ui.cartRE.CartVisAdapter;
import ru.quasafen.android.ui.cartRE.CartVisAdapterRE;
import ru.quasafen.android.ui.cartRE.CartVisBottomSheet;
import ru.quasafen.android.ui.cartRE.activityCartRE.ActivityCartPresenterRE_Factory;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE_MembersInjector;
import ru.quasafen.android.ui.catalogRE.CatalogFragmentRE;
import ru.quasafen.android.ui.catalogRE.CatalogFragmentRE_MembersInjector;
import ru.quasafen.android.ui.catalogRE.CatalogPresenterRE_Factory;
import ru.quasafen.android.ui.categoryRE.CategoryAdapterRE;
import ru.quasafen.android.ui.categoryRE.CategoryAdapterRE_Factory;
import ru.quasafen.android.ui.categoryRE.CategoryFragmentRE;
import ru.quasafen.android.ui.categoryRE.CategoryFragmentRE_MembersInjector;
import ru.quasafen.android.ui.categoryRE.CategoryPresenterRE_Factory;
import ru.quasafen.android.ui.chat.ChatActivity;
import ru.quasafen.android.ui.chat.ChatActivity_MembersInjector;
import ru.quasafen.android.ui.compositionRE.CompositionActivityRE;
import ru.quasafen.android.ui.compositionRE.CompositionActivityRE_MembersInjector;
import ru.quasafen.android.ui.compositionRE.CompositionAdapterRE_Factory;
import ru.quasafen.android.ui.compositionRE.CompositionPresenterRE;
import ru.quasafen.android.ui.compositionRE.CompositionPresenterRE_Factory;
import ru.quasafen.android.ui.favoriteRE.FavoriteActivityRE;
import ru.quasafen.android.ui.favoriteRE.FavoriteActivityRE_MembersInjector;
import ru.quasafen.android.ui.favoriteRE.FavoriteAdapterRE;
import ru.quasafen.android.ui.favoriteRE.FavoriteAdapterRE_Factory;
import ru.quasafen.android.ui.favoriteRE.FavoriteFragmentRE;
import ru.quasafen.android.ui.favoriteRE.FavoriteFragmentRE_MembersInjector;
import ru.quasafen.android.ui.favoriteRE.FavoritePresenterRE_Factory;
import ru.quasafen.android.ui.favoriteRE.FavoriteRecommendationsAdapterVM;
import ru.quasafen.android.ui.infoRE.DocumentsActivityRE;
import ru.quasafen.android.ui.infoRE.DocumentsActivityRE_MembersInjector;
import ru.quasafen.android.ui.infoRE.InfoFragmentRE;
import ru.quasafen.android.ui.infoRE.InfoFragmentRE_MembersInjector;
import ru.quasafen.android.ui.infoRE.InfoPresenterRE_Factory;
import ru.quasafen.android.ui.internalNotifications.InternalNotifications;
import ru.quasafen.android.ui.launchscreen.LaunchScreenActivity;
import ru.quasafen.android.ui.launchscreen.LaunchScreenActivity_MembersInjector;
import ru.quasafen.android.ui.launchscreen.LaunchScreenPresenter;
import ru.quasafen.android.ui.launchscreen.LaunchScreenPresenter_Factory;
import ru.quasafen.android.ui.mainactivityRE.MainActivityPresenterRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityPresenterRE_Factory;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE_MembersInjector;
import ru.quasafen.android.ui.mainfragmentRE.MainFragmentPresenterRE_Factory;
import ru.quasafen.android.ui.mainfragmentRE.MainFragmentRE;
import ru.quasafen.android.ui.mainfragmentRE.MainFragmentRE_MembersInjector;
import ru.quasafen.android.ui.mainfragmentRE.NotFoundBottomSheetDialog;
import ru.quasafen.android.ui.mainfragmentRE.NotFoundBottomSheetDialog_MembersInjector;
import ru.quasafen.android.ui.mainfragmentRE.SearchAdapterRE;
import ru.quasafen.android.ui.mainfragmentRE.SearchAdapterRE_Factory;
import ru.quasafen.android.ui.mainfragmentRE.SearchPresenterRE;
import ru.quasafen.android.ui.mainfragmentRE.SearchPresenterRE_Factory;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoActivity;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoActivity_MembersInjector;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoBottomSheetDialog;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoBottomSheetDialog_MembersInjector;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoPresenter;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoPresenter_Factory;
import ru.quasafen.android.ui.mapRE.MapPresenterRE;
import ru.quasafen.android.ui.mapRE.MapPresenterRE_Factory;
import ru.quasafen.android.ui.mapRE.MapsActivityRE;
import ru.quasafen.android.ui.mapRE.MapsActivityRE_MembersInjector;
import ru.quasafen.android.ui.newChat.ChatFragment;
import ru.quasafen.android.ui.newChat.ChatFragment_MembersInjector;
import ru.quasafen.android.ui.newChat.ChatManager;
import ru.quasafen.android.ui.newChat.ChatViewModelFactory;
import ru.quasafen.android.ui.orderconfirmationRE.DeliveryTypesAdapterRE;
import ru.quasafen.android.ui.orderconfirmationRE.DeliveryTypesAdapterRE_Factory;
import ru.quasafen.android.ui.orderconfirmationRE.HorizontalAddressesAdapterRE;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationFragmentRE;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationFragmentRE_MembersInjector;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationPresenterRE;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationPresenterRE_Factory;
import ru.quasafen.android.ui.orderconfirmationRE.OrderWebViewActivity;
import ru.quasafen.android.ui.orderconfirmationRE.OrderWebViewActivity_MembersInjector;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedRE.OrderConfirmedActivityRE;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedRE.OrderConfirmedActivityRE_MembersInjector;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedRE.OrderConfirmedPresenterRE;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedRE.OrderConfirmedPresenterRE_Factory;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedVM.OrderConfirmedActivityVM;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedVM.OrderConfirmedActivityVM_MembersInjector;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedVM.SubscriptionsAdapterVM;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.OrderSbpPaymentFailedActivity;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryActivityRE_MembersInjector;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryAdapterRE_Factory;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryFragmentRE;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryFragmentRE_MembersInjector;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryPresenterRE_Factory;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoActivityRE_MembersInjector;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoAdapterRE_Factory;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoPresenterRE_Factory;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.RateBottomSheetDialog;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.RateBottomSheetDialog_MembersInjector;
import ru.quasafen.android.ui.productRE.HorizontalProductAdapterRE;
import ru.quasafen.android.ui.productRE.ModifierGroupProductAdapterRE;
import ru.quasafen.android.ui.productRE.ProductFragmentRE;
import ru.quasafen.android.ui.productRE.ProductFragmentRE_MembersInjector;
import ru.quasafen.android.ui.productRE.ProductPresenterRE;
import ru.quasafen.android.ui.productRE.ProductPresenterRE_Factory;
import ru.quasafen.android.ui.productRE.ProductToppingsAdapter;
import ru.quasafen.android.ui.productRE.ProductToppingsBottomSheetAdapter;
import ru.quasafen.android.ui.productRE.ProductToppingsBottomSheetDialog;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE_MembersInjector;
import ru.quasafen.android.ui.productcarousel.CarouselPresenterRE_Factory;
import ru.quasafen.android.ui.profileRE.ProfileActivityRE;
import ru.quasafen.android.ui.profileRE.ProfileActivityRE_MembersInjector;
import ru.quasafen.android.ui.profileRE.ProfileHorizontalAddressesAdapterRE;
import ru.quasafen.android.ui.profileRE.ProfilePresenterRE_Factory;
import ru.quasafen.android.ui.progressRE.ProgressActivityRE_MembersInjector;
import ru.quasafen.android.ui.promoactionsRE.PromoActionAdapterRE_Factory;
import ru.quasafen.android.ui.promoactionsRE.PromoActionFragmentRE;
import ru.quasafen.android.ui.promoactionsRE.PromoActionFragmentRE_MembersInjector;
import ru.quasafen.android.ui.promoactionsRE.PromoActionPresenterRE_Factory;
import ru.quasafen.android.ui.promoactionsRE.PromoactionsActivityRE;
import ru.quasafen.android.ui.promoactionsRE.PromoactionsActivityRE_MembersInjector;
import ru.quasafen.android.ui.promoactionsRE.infoRE.PromoActionInfoActivityRE;
import ru.quasafen.android.ui.promoactionsRE.infoRE.PromoActionInfoActivityRE_MembersInjector;
import ru.quasafen.android.ui.promoactionsRE.infoRE.PromoActionInfoPresenterRE;
import ru.quasafen.android.ui.promoactionsRE.infoRE.PromoActionInfoPresenterRE_Factory;
import ru.quasafen.android.ui.promotionRE.ChooseActionPieAdapterRE_Factory;
import ru.quasafen.android.ui.promotionRE.PromotionFragmentRE;
import ru.quasafen.android.ui.promotionRE.PromotionFragmentRE_MembersInjector;
import ru.quasafen.android.ui.promotionRE.PromotionPresenterRE;
import ru.quasafen.android.ui.promotionRE.PromotionPresenterRE_Factory;
import ru.quasafen.android.ui.recommendationsVM.RecommendationsActivityVM;
import ru.quasafen.android.ui.recommendationsVM.RecommendationsActivityVM_MembersInjector;
import ru.quasafen.android.ui.recommendationsVM.RecommendedItemsAdapterVM;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityPresenterRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityPresenterRE_Factory;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityPresenterRE_MembersInjector;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE_MembersInjector;
import ru.quasafen.android.ui.selectcityRE.SelectCityAdapterRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityFragmentPresenterRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityFragmentPresenterRE_Factory;
import ru.quasafen.android.ui.selectcityRE.SelectCityFragmentRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityFragmentRE_MembersInjector;
import ru.quasafen.android.ui.toolbarRE.CartQuantityPresenter;
import ru.quasafen.android.ui.toolbarRE.CartQuantityPresenter_Factory;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_MembersInjector;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE_MembersInjector;
import ru.quasafen.android.ui.toolbarRE.TransparentToolbarActivityRE_MembersInjector;
import ru.quasafen.android.ui.update.UpdateVersionDialogFragment;
import ru.quasafen.android.ui.update.UpdateVersionDialogFragment_MembersInjector;
import ru.quasafen.android.utils.Error500DialogFragment;
import ru.quasafen.android.utils.Error500DialogFragment_MembersInjector;

/**
 * Suppresses unchecked warnings for the whole class, including the nested component types and the
 * generic Provider wiring done in initialize.
 */
@SuppressWarnings("unchecked")
public final class DaggerConfigPersistentComponent {
  /**
   * Private, so the outer class is never instantiated and builder() is its only entry point.
   */
  private DaggerConfigPersistentComponent() {
  }

  /**
   * Returns a new Builder with no ApplicationComponent set. A caller must supply one before build,
   * or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the state that lives as long as this object: the ApplicationComponent and four
   * providers. Every ActivityComponentImpl it creates reads managers through applicationComponent
   * and reaches the same mainActivityPresenterREProvider. Activities injected through different
   * activity components of one instance therefore receive the same MainActivityPresenterRE.
   */
  public static final class ConfigPersistentComponentImpl implements ConfigPersistentComponent {
    /**
     * Assigned once in initialize and read there only by the MainActivityPresenterRE factory.
     * Every other binding in this file calls applicationComponent.dataManager() directly instead.
     */
    public Provider<DataManager> dataManagerProvider;

    public Provider<AnalyticsManager> analyticsManagerProvider;

    public Provider<ChatManager> chatManagerProvider;

    /**
     * Wrapped in DoubleCheck. The first get() builds the presenter, and every later call, from any
     * thread, returns that same instance.
     */
    public Provider<MainActivityPresenterRE> mainActivityPresenterREProvider;

    /**
     * Handed to each ActivityComponentImpl, so injection code reaches applicationComponent and the
     * shared presenter provider through this one reference.
     */
    public final ConfigPersistentComponentImpl configPersistentComponentImpl = this;

    /**
     * Source of every manager, context, config and cache object used in this file. It is final and
     * set before initialize runs.
     */
    public final ApplicationComponent applicationComponent;

    /**
     * Builder.build is the caller shown here, and it has already rejected a null argument, so
     * applicationComponent is non-null on that path.
     */
    public ConfigPersistentComponentImpl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
      // Runs inside the constructor so the providers exist before activityComponent can pass this
      // instance to any child component.
      initialize(applicationComponent);
    }

    /**
     * Builds the provider graph. The three manager providers must be assigned before the
     * DoubleCheck line, because MainActivityPresenterRE_Factory.create receives the current field
     * values. Moving that line first would hand it null providers.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final ApplicationComponent applicationComponent) {
      // No manager is read from applicationComponent here. These wrappers only store the
      // component, and the lookup happens when their get() is called.
      this.dataManagerProvider = new DataManagerProvider(applicationComponent);
      this.analyticsManagerProvider = new AnalyticsManagerProvider(applicationComponent);
      this.chatManagerProvider = new ChatManagerProvider(applicationComponent);
      // One presenter instance is shared for the lifetime of this component
      this.mainActivityPresenterREProvider = DoubleCheck.provider(MainActivityPresenterRE_Factory.create(dataManagerProvider, analyticsManagerProvider, chatManagerProvider));
    }

    /**
     * Each call returns a new ActivityComponentImpl tied to the given module, and nothing is
     * cached. Two calls with the same module give two components that still share this instance's
     * MainActivityPresenterRE provider. A null module throws NullPointerException before anything
     * is built.
     */
    @Override
    public ActivityComponent activityComponent(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return new ActivityComponentImpl(configPersistentComponentImpl, activityModule);
    }

    /**
     * Adapts applicationComponent.dataManager() to the Provider interface. Each get() asks the
     * component again and throws NullPointerException if the result is null. A missing binding
     * therefore fails where the value is first needed, not when this provider is constructed.
     */
    public static final class DataManagerProvider implements Provider<DataManager> {
      public final ApplicationComponent applicationComponent;

      public DataManagerProvider(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
      }

      @Override
      public DataManager get() {
        return Preconditions.checkNotNullFromComponent(applicationComponent.dataManager());
      }
    }

    /**
     * Same delegation as DataManagerProvider, for the analytics manager: each get() calls the
     * component and null-checks the result.
     */
    public static final class AnalyticsManagerProvider implements Provider<AnalyticsManager> {
      public final ApplicationComponent applicationComponent;

      public AnalyticsManagerProvider(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
      }

      @Override
      public AnalyticsManager get() {
        return Preconditions.checkNotNullFromComponent(applicationComponent.analyticsManager());
      }
    }

    /**
     * Same delegation for the chat manager. Its only consumer in this file is the
     * MainActivityPresenterRE factory; other chat users call the component directly.
     */
    public static final class ChatManagerProvider implements Provider<ChatManager> {
      public final ApplicationComponent applicationComponent;

      public ChatManagerProvider(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
      }

      @Override
      public ChatManager get() {
        return Preconditions.checkNotNullFromComponent(applicationComponent.chatManager());
      }
    }
  }

  /**
   * Performs injection for one activity scope and holds no providers of its own. Each binding
   * method below builds a new object per call, so every inject call produces fresh presenters and
   * adapters. The one exception is MainActivityPresenterRE, which comes from the parent's memoized
   * provider.
   */
  public static final class ActivityComponentImpl implements ActivityComponent {
    public final ActivityComponentImpl activityComponentImpl = this;

    /**
     * The parent component. All manager lookups and the shared main presenter go through it.
     */
    public final ConfigPersistentComponentImpl configPersistentComponentImpl;

    /**
     * Read only by internalNotifications(); every other binding here ignores it.
     */
    public final ActivityModule activityModule;

    public ActivityComponentImpl(ConfigPersistentComponentImpl configPersistentComponentImpl,
        ActivityModule activityModuleParam) {
      this.configPersistentComponentImpl = configPersistentComponentImpl;
      this.activityModule = activityModuleParam;
    }

    /**
     * Each public inject overload forwards to the matching inject helper below. The helpers return
     * the instance, but the overloads drop it, so callers see the effect only as fields set on the
     * object they passed.
     */
    @Override
    public void inject(LaunchScreenActivity launchScreenActivity) {
      injectLaunchScreenActivity(launchScreenActivity);
    }

    @Override
    public void inject(TechInfoActivity techInfoActivity) {
      injectTechInfoActivity(techInfoActivity);
    }

    @Override
    public void inject(MainActivityRE mainActivityRE) {
      injectMainActivityRE(mainActivityRE);
    }

    @Override
    public void inject(ChatActivity chatActivity) {
      injectChatActivity(chatActivity);
    }

    @Override
    public void inject(AuthActivityRE authActivityRE) {
      injectAuthActivityRE(authActivityRE);
    }

    @Override
    public void inject(SelectCityActivityRE selectCityActivityRE) {
      injectSelectCityActivityRE(selectCityActivityRE);
    }

    @Override
    public void inject(CompositionActivityRE compositionActivityRE) {
      injectCompositionActivityRE(compositionActivityRE);
    }

    @Override
    public void inject(CartActivityRE cartActivityRE) {
      injectCartActivityRE(cartActivityRE);
    }

    @Override
    public void inject(PromoActionInfoActivityRE promoActionInfoActivityRE) {
      injectPromoActionInfoActivityRE(promoActionInfoActivityRE);
    }

    @Override
    public void inject(FavoriteActivityRE favoriteActivityRE) {
      injectFavoriteActivityRE(favoriteActivityRE);
    }

    @Override
    public void inject(OrderConfirmedActivityRE orderConfirmedActivityRE) {
      injectOrderConfirmedActivityRE(orderConfirmedActivityRE);
    }

    @Override
    public void inject(OrderConfirmedActivityVM orderConfirmedActivityVM) {
      injectOrderConfirmedActivityVM(orderConfirmedActivityVM);
    }

    @Override
    public void inject(OrderWebViewActivity orderWebViewActivity) {
      injectOrderWebViewActivity(orderWebViewActivity);
    }

    @Override
    public void inject(OrderInfoActivityRE orderInfoActivityRE) {
      injectOrderInfoActivityRE(orderInfoActivityRE);
    }

    @Override
    public void inject(MapsActivityRE mapsActivityRE) {
      injectMapsActivityRE(mapsActivityRE);
    }

    @Override
    public void inject(ProfileActivityRE profileActivityRE) {
      injectProfileActivityRE(profileActivityRE);
    }

    @Override
    public void inject(CarouselActivityRE carouselActivityRE) {
      injectCarouselActivityRE(carouselActivityRE);
    }

    @Override
    public void inject(DocumentsActivityRE documentsActivityRE) {
      injectDocumentsActivityRE(documentsActivityRE);
    }

    @Override
    public void inject(PromoactionsActivityRE promoactionsActivityRE) {
      injectPromoactionsActivityRE(promoactionsActivityRE);
    }

    @Override
    public void inject(OrderHistoryActivityRE orderHistoryActivityRE) {
      injectOrderHistoryActivityRE(orderHistoryActivityRE);
    }

    @Override
    public void inject(CatalogFragmentRE catalogFragmentRE) {
      injectCatalogFragmentRE(catalogFragmentRE);
    }

    @Override
    public void inject(EnterPhoneNumberFragmentRE enterPhoneNumberFragmentRE) {
      injectEnterPhoneNumberFragmentRE(enterPhoneNumberFragmentRE);
    }

    @Override
    public void inject(EnterConfirmCodeFragmentRE enterConfirmCodeFragmentRE) {
      injectEnterConfirmCodeFragmentRE(enterConfirmCodeFragmentRE);
    }

    @Override
    public void inject(SelectCityFragmentRE selectCityFragmentRE) {
      injectSelectCityFragmentRE(selectCityFragmentRE);
    }

    @Override
    public void inject(CategoryFragmentRE categoryFragmentRE) {
      injectCategoryFragmentRE(categoryFragmentRE);
    }

    @Override
    public void inject(OrderConfirmationFragmentRE orderConfirmationFragmentRE) {
      injectOrderConfirmationFragmentRE(orderConfirmationFragmentRE);
    }

    @Override
    public void inject(PromoActionFragmentRE promoActionFragmentRE) {
      injectPromoActionFragmentRE(promoActionFragmentRE);
    }

    @Override
    public void inject(FavoriteFragmentRE favoriteFragmentRE) {
      injectFavoriteFragmentRE(favoriteFragmentRE);
    }

    @Override
    public void inject(InfoFragmentRE infoFragmentRE) {
      injectInfoFragmentRE(infoFragmentRE);
    }

    @Override
    public void inject(MainFragmentRE mainFragmentRE) {
      injectMainFragmentRE(mainFragmentRE);
    }

    @Override
    public void inject(OrderHistoryFragmentRE orderHistoryFragmentRE) {
      injectOrderHistoryFragmentRE(orderHistoryFragmentRE);
    }

    @Override
    public void inject(CartFragmentRE cartFragmentRE) {
      injectCartFragmentRE(cartFragmentRE);
    }

    @Override
    public void inject(PromotionFragmentRE promotionFragmentRE) {
      injectPromotionFragmentRE(promotionFragmentRE);
    }

    @Override
    public void inject(UpdateVersionDialogFragment updateVersionDialogFragment) {
      injectUpdateVersionDialogFragment(updateVersionDialogFragment);
    }

    @Override
    public void inject(RateBottomSheetDialog rateBottomSheetDialog) {
      injectRateBottomSheetDialog(rateBottomSheetDialog);
    }

    @Override
    public void inject(Error500DialogFragment error500DialogFragment) {
      injectError500DialogFragment(error500DialogFragment);
    }

    @Override
    public void inject(ProductFragmentRE productFragmentRE) {
      injectProductFragmentRE(productFragmentRE);
    }

    @Override
    public void inject(ChooseCityToCallBottomSheetDialog chooseCityToCallBottomSheetDialog) {
      injectChooseCityToCallBottomSheetDialog(chooseCityToCallBottomSheetDialog);
    }

    @Override
    public void inject(ChatFragment chatFragment) {
      injectChatFragment(chatFragment);
    }

    @Override
    public void inject(TechInfoBottomSheetDialog techInfoBottomSheetDialog) {
      injectTechInfoBottomSheetDialog(techInfoBottomSheetDialog);
    }

    @Override
    public void inject(NotFoundBottomSheetDialog notFoundBottomSheetDialog) {
      injectNotFoundBottomSheetDialog(notFoundBottomSheetDialog);
    }

    @Override
    public void inject(OrderSbpPaymentFailedActivity orderSbpPaymentFailedActivity) {
      injectOrderSbpPaymentFailedActivity(orderSbpPaymentFailedActivity);
    }

    @Override
    public void inject(RecommendationsActivityVM recommendationsActivityVM) {
      injectRecommendationsActivityVM(recommendationsActivityVM);
    }

    /**
     * Sets the presenter first, then the navigation manager. The presenter is new per call, so
     * injecting the same activity twice replaces the field with a different object.
     */
    public final LaunchScreenActivity injectLaunchScreenActivity(LaunchScreenActivity instance) {
      LaunchScreenActivity_MembersInjector.injectLaunchScreenPresenter(instance, launchScreenPresenter());
      LaunchScreenActivity_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * Builds the presenter from four component values passed to newInstance in this order:
     * context, remote config, data manager, analytics manager. Each is null-checked, so a null
     * from the ApplicationComponent throws NullPointerException here rather than later inside the
     * presenter.
     */
    public final LaunchScreenPresenter launchScreenPresenter() {
      return LaunchScreenPresenter_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.context()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.firebaseRemoteConfig()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * This activity receives neither an analytics manager nor a cart quantity presenter from this
     * component, only navigation and its own presenter.
     */
    public final TechInfoActivity injectTechInfoActivity(TechInfoActivity instance) {
      TechInfoActivity_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      TechInfoActivity_MembersInjector.injectTechInfoPresenter(instance, techInfoPresenter());
      return instance;
    }

    /**
     * New per call from the data and analytics managers. TechInfoBottomSheetDialog does not
     * receive this presenter; its helper sets only the analytics manager.
     */
    public final TechInfoPresenter techInfoPresenter() {
      return TechInfoPresenter_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Fills fields in a fixed order: the ProgressActivityRE injector, then ToolbarActivityRE, then
     * MainActivityRE's own. cartQuantityPresenter() is called twice, so the toolbar-level and
     * main-activity-level fields hold two separate CartQuantityPresenter objects. The analytics
     * and navigation managers are each fetched from the component more than once.
     */
    public final MainActivityRE injectMainActivityRE(MainActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      MainActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      // The only place the memoized presenter is read. The first injection of a MainActivityRE
      // triggers its construction. Any later MainActivityRE injected through an activity component
      // of the same parent receives that same object.
      MainActivityRE_MembersInjector.injectMainActivityPresenter(instance, configPersistentComponentImpl.mainActivityPresenterREProvider.get());
      MainActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * New per call, built with only the data manager. Nearly every activity and fragment helper
     * calls this, so each injected screen gets its own instance instead of one shared across
     * screens.
     */
    public final CartQuantityPresenter cartQuantityPresenter() {
      return CartQuantityPresenter_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
    }

    /**
     * Gets the standard progress and toolbar fields plus the chat manager. The chat manager is
     * fetched straight from the component, not through the parent's chatManagerProvider, so this
     * path never touches the DoubleCheck binding.
     */
    public final ChatActivity injectChatActivity(ChatActivity instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      ChatActivity_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      ChatActivity_MembersInjector.injectChatManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.chatManager()));
      return instance;
    }

    public final AuthActivityRE injectAuthActivityRE(AuthActivityRE instance) {
      // AuthPresenterRE_Factory.newInstance takes no arguments, so this presenter receives no
      // managers from this component through its constructor.
      AuthActivityRE_MembersInjector.injectAuthPresenter(instance, AuthPresenterRE_Factory.newInstance());
      AuthActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * Follows the progress, then toolbar, then own-fields order. Its presenter comes from the
     * two-step builder below rather than a single factory call.
     */
    public final SelectCityActivityRE injectSelectCityActivityRE(SelectCityActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      SelectCityActivityRE_MembersInjector.injectSelectCityActivityPresenter(instance, selectCityActivityPresenterRE());
      SelectCityActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * Builds in two steps: constructor injection with the data manager, then field injection of
     * the analytics manager. The presenter is returned only after both steps, so the activity
     * never sees it with the analytics field unset.
     */
    public final SelectCityActivityPresenterRE selectCityActivityPresenterRE() {
      SelectCityActivityPresenterRE instance = SelectCityActivityPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
      injectSelectCityActivityPresenterRE(instance);
      return instance;
    }

    /**
     * The field-injection step for the presenter. Keeping it separate means any caller that
     * constructs this presenter must run it before handing the object out.
     */
    public final SelectCityActivityPresenterRE injectSelectCityActivityPresenterRE(SelectCityActivityPresenterRE instance) {
      SelectCityActivityPresenterRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      return instance;
    }

    /**
     * The analytics manager reaches this activity three times: for the ProgressActivityRE field,
     * for the toolbar field and for its own field. The composition adapter comes from a
     * no-argument factory, so it gets no managers here.
     */
    public final CompositionActivityRE injectCompositionActivityRE(CompositionActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      CompositionActivityRE_MembersInjector.injectCompositionPresenter(instance, compositionPresenterRE());
      CompositionActivityRE_MembersInjector.injectCompositionAdapter(instance, CompositionAdapterRE_Factory.newInstance());
      CompositionActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      return instance;
    }

    /**
     * New per call from the data and analytics managers. It is not shared between two
     * CompositionActivityRE instances.
     */
    public final CompositionPresenterRE compositionPresenterRE() {
      return CompositionPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Its presenter comes from ActivityCartPresenterRE_Factory. CartFragmentRE uses
     * CartPresenterRE_Factory instead, so this activity and the cart fragment never share a
     * presenter object through this component.
     */
    public final CartActivityRE injectCartActivityRE(CartActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      CartActivityRE_MembersInjector.injectCartPresenter(instance, activityCartPresenterRE());
      CartActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object activityCartPresenterRE() {
      return ActivityCartPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Uses the TransparentToolbarActivityRE injector in place of ToolbarActivityRE for the toolbar
     * fields. horizontalProductAdapterRE() is called once per list, so the participants field and
     * the recommended field hold two distinct adapter objects.
     */
    public final PromoActionInfoActivityRE injectPromoActionInfoActivityRE(PromoActionInfoActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      TransparentToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      TransparentToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      TransparentToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      PromoActionInfoActivityRE_MembersInjector.injectPromoActionInfoPresenter(instance, promoActionInfoPresenterRE());
      PromoActionInfoActivityRE_MembersInjector.injectParticipantsActionAdapter(instance, horizontalProductAdapterRE());
      PromoActionInfoActivityRE_MembersInjector.injectRecommendedAdapter(instance, horizontalProductAdapterRE());
      return instance;
    }

    /**
     * New per call from the data and analytics managers, in that order.
     */
    public final PromoActionInfoPresenterRE promoActionInfoPresenterRE() {
      return PromoActionInfoPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Built by calling the constructor directly rather than through a factory class. It takes four
     * arguments in this order: context, data, analytics and navigation managers. Any change to
     * that constructor's parameters must be mirrored here.
     */
    public final HorizontalProductAdapterRE horizontalProductAdapterRE() {
      return new HorizontalProductAdapterRE(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.context()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
    }

    /**
     * Gets only the progress and toolbar fields plus navigation. The favorite presenter and
     * adapters go to FavoriteFragmentRE through its own helper, not to this activity.
     */
    public final FavoriteActivityRE injectFavoriteActivityRE(FavoriteActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      FavoriteActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * Standard progress and toolbar fields, then a fresh order-confirmed presenter and the
     * navigation manager for its own fields.
     */
    public final OrderConfirmedActivityRE injectOrderConfirmedActivityRE(OrderConfirmedActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      OrderConfirmedActivityRE_MembersInjector.injectOrderConfirmedPresenter(instance, orderConfirmedPresenterRE());
      OrderConfirmedActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final OrderConfirmedPresenterRE orderConfirmedPresenterRE() {
      return OrderConfirmedPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * This variant takes no presenter. After the progress and toolbar fields it gets navigation, a
     * new no-argument SubscriptionsAdapterVM and the analytics manager again. It also gets the
     * component's cache value as its realmDataService field.
     */
    public final OrderConfirmedActivityVM injectOrderConfirmedActivityVM(OrderConfirmedActivityVM instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      OrderConfirmedActivityVM_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      OrderConfirmedActivityVM_MembersInjector.injectSubscriptionsAdapterVM(instance, new SubscriptionsAdapterVM());
      OrderConfirmedActivityVM_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      // The only binding in this file that reads cache(). A null result throws
      // NullPointerException here, like every other component lookup.
      OrderConfirmedActivityVM_MembersInjector.injectRealmDataService(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.cache()));
      return instance;
    }

    /**
     * Unlike most screens, this activity receives the data manager directly as a field instead of
     * through a presenter.
     */
    public final OrderWebViewActivity injectOrderWebViewActivity(OrderWebViewActivity instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      OrderWebViewActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
      OrderWebViewActivity_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * Its presenter and adapter are both new per call. The adapter gets only the data manager,
     * while the presenter also gets analytics.
     */
    public final OrderInfoActivityRE injectOrderInfoActivityRE(OrderInfoActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      OrderInfoActivityRE_MembersInjector.injectOrderInfoPresenter(instance, orderInfoPresenterRE());
      OrderInfoActivityRE_MembersInjector.injectOrderInfoAdapter(instance, orderInfoAdapterRE());
      OrderInfoActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object orderInfoPresenterRE() {
      return OrderInfoPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * New per call with only the data manager.
     */
    public final Object orderInfoAdapterRE() {
      return OrderInfoAdapterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
    }

    /**
     * Only the ProgressActivityRE injector runs before its own. This activity therefore gets no
     * toolbar fields, no cart quantity presenter and no navigation manager from this component.
     */
    public final MapsActivityRE injectMapsActivityRE(MapsActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      MapsActivityRE_MembersInjector.injectPresenter(instance, mapPresenterRE());
      return instance;
    }

    /**
     * The only binding in this file that reads locationManager(). Arguments go in this order: data
     * manager, location manager, analytics manager.
     */
    public final MapPresenterRE mapPresenterRE() {
      return MapPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.locationManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Gets the progress and toolbar fields, then its presenter, navigation and an address adapter.
     * The address adapter is a different class from the one OrderConfirmationFragmentRE receives.
     */
    public final ProfileActivityRE injectProfileActivityRE(ProfileActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      ProfileActivityRE_MembersInjector.injectPresenter(instance, profilePresenterRE());
      ProfileActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      ProfileActivityRE_MembersInjector.injectListAddressAdapter(instance, profileHorizontalAddressesAdapterRE());
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object profilePresenterRE() {
      return ProfilePresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Built directly from the context alone, with a new adapter per call.
     */
    public final ProfileHorizontalAddressesAdapterRE profileHorizontalAddressesAdapterRE() {
      return new ProfileHorizontalAddressesAdapterRE(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.context()));
    }

    /**
     * Uses the transparent-toolbar injector like PromoActionInfoActivityRE. It is the only target
     * that receives InternalNotifications, the one binding that depends on the ActivityModule.
     */
    public final CarouselActivityRE injectCarouselActivityRE(CarouselActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      TransparentToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      TransparentToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      TransparentToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      CarouselActivityRE_MembersInjector.injectCarouselPresenter(instance, carouselPresenterRE());
      CarouselActivityRE_MembersInjector.injectInternalNotifications(instance, internalNotifications());
      return instance;
    }

    /**
     * Built with only the analytics manager; no data manager is passed.
     */
    public final Object carouselPresenterRE() {
      return CarouselPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * The only binding that reads activityModule. The module first supplies the activity, and that
     * activity is passed back with the module to build the notifications. A new
     * InternalNotifications results each time this is called.
     */
    public final InternalNotifications internalNotifications() {
      return ActivityModule_ProvideInternalNotificationsFactory.provideInternalNotifications(activityModule, ActivityModule_ProvideActivityFactory.provideActivity(activityModule));
    }

    /**
     * Receives only the navigation manager, with no progress or toolbar fields.
     */
    public final DocumentsActivityRE injectDocumentsActivityRE(DocumentsActivityRE instance) {
      DocumentsActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * Gets the progress and toolbar fields plus navigation. The promo action presenter and adapter
     * go to PromoActionFragmentRE instead.
     */
    public final PromoactionsActivityRE injectPromoactionsActivityRE(PromoactionsActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      PromoactionsActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * Gets the progress and toolbar fields plus navigation. The order-history presenter and
     * adapter go to OrderHistoryFragmentRE instead.
     */
    public final OrderHistoryActivityRE injectOrderHistoryActivityRE(OrderHistoryActivityRE instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      OrderHistoryActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * Fragment helpers run the ToolbarFragmentRE injector first, which sets only the cart quantity
     * presenter, then the fragment's own fields. The search presenter and search adapter made here
     * are separate objects from those MainFragmentRE receives.
     */
    public final CatalogFragmentRE injectCatalogFragmentRE(CatalogFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      CatalogFragmentRE_MembersInjector.injectCatalogPresenter(instance, catalogPresenterRE());
      CatalogFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      CatalogFragmentRE_MembersInjector.injectSearchPresenter(instance, searchPresenterRE());
      CatalogFragmentRE_MembersInjector.injectSearchAdapter(instance, searchAdapterRE());
      CatalogFragmentRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object catalogPresenterRE() {
      return CatalogPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * New per call. CatalogFragmentRE and MainFragmentRE each receive their own instance.
     */
    public final SearchPresenterRE searchPresenterRE() {
      return SearchPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Argument order here is context, analytics manager, data manager, which differs from the
     * data-then-analytics order most factories in this file use.
     */
    public final SearchAdapterRE searchAdapterRE() {
      return SearchAdapterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.context()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
    }

    /**
     * Sets a fresh presenter and the analytics manager. There are no toolbar or navigation fields
     * on this path.
     */
    public final EnterPhoneNumberFragmentRE injectEnterPhoneNumberFragmentRE(EnterPhoneNumberFragmentRE instance) {
      EnterPhoneNumberFragmentRE_MembersInjector.injectEnterPhoneNumberPresenter(instance, enterPhoneNumberPresenterRE());
      EnterPhoneNumberFragmentRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final EnterPhoneNumberPresenterRE enterPhoneNumberPresenterRE() {
      return EnterPhoneNumberPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Sets only the presenter. The analytics manager reaches this screen only through the
     * presenter's constructor.
     */
    public final EnterConfirmCodeFragmentRE injectEnterConfirmCodeFragmentRE(EnterConfirmCodeFragmentRE instance) {
      EnterConfirmCodeFragmentRE_MembersInjector.injectEnterConfirmCodePresenter(instance, enterConfirmCodePresenterRE());
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object enterConfirmCodePresenterRE() {
      return EnterConfirmCodePresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * The adapter is built with its no-argument constructor. It is a separate object from the
     * SelectCityAdapterRE given to ChooseCityToCallBottomSheetDialog.
     */
    public final SelectCityFragmentRE injectSelectCityFragmentRE(SelectCityFragmentRE instance) {
      SelectCityFragmentRE_MembersInjector.injectSelectCityFragmentPresenter(instance, selectCityFragmentPresenterRE());
      SelectCityFragmentRE_MembersInjector.injectSelectCityAdapter(instance, new SelectCityAdapterRE());
      return instance;
    }

    /**
     * Unlike the activity's presenter, this one has no field-injection step; it receives only the
     * data manager through its constructor.
     */
    public final SelectCityFragmentPresenterRE selectCityFragmentPresenterRE() {
      return SelectCityFragmentPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
    }

    /**
     * Receives the data manager both inside the presenter and directly as its own field, along
     * with analytics, navigation and a category adapter.
     */
    public final CategoryFragmentRE injectCategoryFragmentRE(CategoryFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      CategoryFragmentRE_MembersInjector.injectCategoryPresenter(instance, categoryPresenterRE());
      CategoryFragmentRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      CategoryFragmentRE_MembersInjector.injectDataManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
      CategoryFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      CategoryFragmentRE_MembersInjector.injectCategoryAdapter(instance, categoryAdapterRE());
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object categoryPresenterRE() {
      return CategoryPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Argument order here is analytics manager then data manager, the reverse of most presenter
     * factories in this file.
     */
    public final CategoryAdapterRE categoryAdapterRE() {
      return CategoryAdapterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
    }

    /**
     * Besides the presenter and managers, it gets a delivery-types adapter and an address adapter,
     * both new per call.
     */
    public final OrderConfirmationFragmentRE injectOrderConfirmationFragmentRE(OrderConfirmationFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      OrderConfirmationFragmentRE_MembersInjector.injectPresenter(instance, orderConfirmationPresenterRE());
      OrderConfirmationFragmentRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      OrderConfirmationFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      OrderConfirmationFragmentRE_MembersInjector.injectDeliveryTypesAdapter(instance, deliveryTypesAdapterRE());
      OrderConfirmationFragmentRE_MembersInjector.injectListAddressAdapter(instance, horizontalAddressesAdapterRE());
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final OrderConfirmationPresenterRE orderConfirmationPresenterRE() {
      return OrderConfirmationPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * New per call with only the data manager.
     */
    public final DeliveryTypesAdapterRE deliveryTypesAdapterRE() {
      return DeliveryTypesAdapterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
    }

    /**
     * Built directly from the context alone, following the same pattern as the profile address
     * adapter.
     */
    public final HorizontalAddressesAdapterRE horizontalAddressesAdapterRE() {
      return new HorizontalAddressesAdapterRE(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.context()));
    }

    /**
     * The promo action adapter comes from a no-argument factory, so it receives no managers from
     * this component.
     */
    public final PromoActionFragmentRE injectPromoActionFragmentRE(PromoActionFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      PromoActionFragmentRE_MembersInjector.injectPromoActionPresenter(instance, promoActionPresenterRE());
      PromoActionFragmentRE_MembersInjector.injectPromoActionAdapter(instance, PromoActionAdapterRE_Factory.newInstance());
      PromoActionFragmentRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      PromoActionFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object promoActionPresenterRE() {
      return PromoActionPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Receives two list adapters: a favorites adapter with managers, and a no-argument
     * FavoriteRecommendationsAdapterVM for recommendations.
     */
    public final FavoriteFragmentRE injectFavoriteFragmentRE(FavoriteFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      FavoriteFragmentRE_MembersInjector.injectFavoritePresenter(instance, favoritePresenterRE());
      FavoriteFragmentRE_MembersInjector.injectFavoriteAdapter(instance, favoriteAdapterRE());
      FavoriteFragmentRE_MembersInjector.injectRecommendationsAdapter(instance, new FavoriteRecommendationsAdapterVM());
      FavoriteFragmentRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      FavoriteFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object favoritePresenterRE() {
      return FavoritePresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * New per call, taking the data manager then the analytics manager, like the favorite
     * presenter.
     */
    public final FavoriteAdapterRE favoriteAdapterRE() {
      return FavoriteAdapterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Sets the cart quantity presenter, the info presenter and navigation; there is no analytics
     * field on this fragment.
     */
    public final InfoFragmentRE injectInfoFragmentRE(InfoFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      InfoFragmentRE_MembersInjector.injectInfoPresenter(instance, infoPresenterRE());
      InfoFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object infoPresenterRE() {
      return InfoPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Gets its own search presenter and search adapter, built by the same helpers
     * CatalogFragmentRE uses but as separate objects.
     */
    public final MainFragmentRE injectMainFragmentRE(MainFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      MainFragmentRE_MembersInjector.injectMainFragmentPresenter(instance, mainFragmentPresenterRE());
      MainFragmentRE_MembersInjector.injectSearchPresenter(instance, searchPresenterRE());
      MainFragmentRE_MembersInjector.injectSearchAdapter(instance, searchAdapterRE());
      MainFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      MainFragmentRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object mainFragmentPresenterRE() {
      return MainFragmentPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Both the presenter and the adapter are new per call. The adapter gets only the data manager.
     */
    public final OrderHistoryFragmentRE injectOrderHistoryFragmentRE(OrderHistoryFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      OrderHistoryFragmentRE_MembersInjector.injectOrderHistoryPresenter(instance, orderHistoryPresenterRE());
      OrderHistoryFragmentRE_MembersInjector.injectOrderHistoryAdapter(instance, orderHistoryAdapterRE());
      OrderHistoryFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final Object orderHistoryPresenterRE() {
      return OrderHistoryPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * New per call with only the data manager.
     */
    public final Object orderHistoryAdapterRE() {
      return OrderHistoryAdapterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
    }

    /**
     * Takes the most dependencies of any fragment here. The CartVisBottomSheet wraps its own
     * CartVisAdapter, which is distinct from the CartVisAdapterRE injected as visCartAdapterRE.
     * The recommended-cart adapter is a RecommendationsAdapter built by the same helper
     * ProductFragmentRE uses.
     */
    public final CartFragmentRE injectCartFragmentRE(CartFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      CartFragmentRE_MembersInjector.injectCartPresenter(instance, cartPresenterRE());
      CartFragmentRE_MembersInjector.injectCartAdapter(instance, CartAdapterRE_Factory.newInstance());
      CartFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      CartFragmentRE_MembersInjector.injectCartVisBottomSheet(instance, cartVisBottomSheet());
      CartFragmentRE_MembersInjector.injectRecommendedCartAdapter(instance, recommendationsAdapter());
      CartFragmentRE_MembersInjector.injectVisCartAdapterRE(instance, cartVisAdapterRE());
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager. This is a different
     * factory from the one CartActivityRE uses.
     */
    public final Object cartPresenterRE() {
      return CartPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Builds an adapter first and passes it into the sheet's constructor, so each call yields a
     * new sheet and adapter pair.
     */
    public final CartVisBottomSheet cartVisBottomSheet() {
      return new CartVisBottomSheet(cartVisAdapter());
    }

    /**
     * Built directly with only the navigation manager.
     */
    public final CartVisAdapter cartVisAdapter() {
      return new CartVisAdapter(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
    }

    /**
     * New per call from the data and navigation managers. CartFragmentRE and ProductFragmentRE
     * each get a separate instance.
     */
    public final RecommendationsAdapter recommendationsAdapter() {
      return new RecommendationsAdapter(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
    }

    /**
     * Built directly with only the navigation manager, like CartVisAdapter but of a different
     * class.
     */
    public final CartVisAdapterRE cartVisAdapterRE() {
      return new CartVisAdapterRE(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
    }

    /**
     * The pie adapter comes from a no-argument factory. The presenter is new per call.
     */
    public final PromotionFragmentRE injectPromotionFragmentRE(PromotionFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      PromotionFragmentRE_MembersInjector.injectPromotionPresenter(instance, promotionPresenterRE());
      PromotionFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      PromotionFragmentRE_MembersInjector.injectChooseActionPieAdapter(instance, ChooseActionPieAdapterRE_Factory.newInstance());
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final PromotionPresenterRE promotionPresenterRE() {
      return PromotionPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Dialog helpers from here on set no cart quantity presenter; each sets only the managers its
     * dialog class asks for.
     */
    public final UpdateVersionDialogFragment injectUpdateVersionDialogFragment(UpdateVersionDialogFragment instance) {
      UpdateVersionDialogFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
      UpdateVersionDialogFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * Sets only the data manager.
     */
    public final RateBottomSheetDialog injectRateBottomSheetDialog(RateBottomSheetDialog instance) {
      RateBottomSheetDialog_MembersInjector.injectDataManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
      return instance;
    }

    /**
     * Sets data, navigation and analytics managers, in that order.
     */
    public final Error500DialogFragment injectError500DialogFragment(Error500DialogFragment instance) {
      Error500DialogFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()));
      Error500DialogFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      Error500DialogFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      return instance;
    }

    /**
     * Runs the ToolbarFragmentRE injector, then seven fields of its own. The remote config is
     * fetched here as in launchScreenPresenter. The modifier-group adapter and toppings adapter
     * are built with their no-argument constructors.
     */
    public final ProductFragmentRE injectProductFragmentRE(ProductFragmentRE instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ProductFragmentRE_MembersInjector.injectProductPresenter(instance, productPresenterRE());
      ProductFragmentRE_MembersInjector.injectRecommendedProductAdapter(instance, recommendationsAdapter());
      ProductFragmentRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      ProductFragmentRE_MembersInjector.injectRemoteConfig(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.firebaseRemoteConfig()));
      ProductFragmentRE_MembersInjector.injectModifierGroupProductAdapterRE(instance, new ModifierGroupProductAdapterRE());
      ProductFragmentRE_MembersInjector.injectProductToppingsAdapter(instance, new ProductToppingsAdapter());
      ProductFragmentRE_MembersInjector.injectViewAllToppingsDialog(instance, productToppingsBottomSheetDialog());
      return instance;
    }

    /**
     * New per call, taking the data manager then the analytics manager.
     */
    public final ProductPresenterRE productPresenterRE() {
      return ProductPresenterRE_Factory.newInstance(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
    }

    /**
     * Builds a new ProductToppingsBottomSheetAdapter inside the dialog. It is separate from the
     * ProductToppingsAdapter set directly on the fragment.
     */
    public final ProductToppingsBottomSheetDialog productToppingsBottomSheetDialog() {
      return new ProductToppingsBottomSheetDialog(new ProductToppingsBottomSheetAdapter());
    }

    /**
     * Sets only a new SelectCityAdapterRE, separate from the one SelectCityFragmentRE receives.
     */
    public final ChooseCityToCallBottomSheetDialog injectChooseCityToCallBottomSheetDialog(ChooseCityToCallBottomSheetDialog instance) {
      ChooseCityToCallBottomSheetDialog_MembersInjector.injectSelectCityAdapter(instance, new SelectCityAdapterRE());
      return instance;
    }

    /**
     * Receives a view-model factory instead of a presenter, plus the cart quantity presenter and
     * navigation.
     */
    public final ChatFragment injectChatFragment(ChatFragment instance) {
      ToolbarFragmentRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ChatFragment_MembersInjector.injectChatViewModelFactory(instance, chatViewModelFactory());
      ChatFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * The chat manager is fetched directly from the component, not from the parent's
     * chatManagerProvider. Arguments go in this order: data, analytics, chat manager.
     */
    public final ChatViewModelFactory chatViewModelFactory() {
      return new ChatViewModelFactory(Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.dataManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()), Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.chatManager()));
    }

    /**
     * Sets only the analytics manager.
     */
    public final TechInfoBottomSheetDialog injectTechInfoBottomSheetDialog(TechInfoBottomSheetDialog instance) {
      TechInfoBottomSheetDialog_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      return instance;
    }

    /**
     * Sets only the analytics manager.
     */
    public final NotFoundBottomSheetDialog injectNotFoundBottomSheetDialog(NotFoundBottomSheetDialog instance) {
      NotFoundBottomSheetDialog_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      return instance;
    }

    /**
     * Receives only the progress and toolbar fields; no class-specific injector runs for it.
     */
    public final OrderSbpPaymentFailedActivity injectOrderSbpPaymentFailedActivity(OrderSbpPaymentFailedActivity instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      return instance;
    }

    /**
     * After the progress and toolbar fields, it gets navigation and a new no-argument
     * RecommendedItemsAdapterVM.
     */
    public final RecommendationsActivityVM injectRecommendationsActivityVM(RecommendationsActivityVM instance) {
      ProgressActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectCartQuantityPresenter(instance, cartQuantityPresenter());
      ToolbarActivityRE_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.analyticsManager()));
      ToolbarActivityRE_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      RecommendationsActivityVM_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(configPersistentComponentImpl.applicationComponent.navigationManager()));
      RecommendationsActivityVM_MembersInjector.injectRecommendedItemsAdapterVM(instance, new RecommendedItemsAdapterVM());
      return instance;
    }
  }

  /**
   * Collects the one required input and turns it into a component. Instances come only from
   * DaggerConfigPersistentComponent.builder().
   */
  public static final class Builder {
    /**
     * Null until applicationComponent(...) is called. build checks this field before using it.
     */
    public ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Throws NullPointerException right away on a null argument. A second call overwrites the
     * first value. It returns this, so calls can be chained.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if no ApplicationComponent was set. Each call creates a new
     * ConfigPersistentComponentImpl, so building twice from one Builder gives two components with
     * separate MainActivityPresenterRE instances.
     */
    public ConfigPersistentComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new ConfigPersistentComponentImpl(applicationComponent);
    }
  }
}
