/*
 * Runs the app's bottom-navigation screen. Each tab tap goes through the listener installed by
 * setOnNavigationItemSelectedListener, which sets up the app bar and toolbar and swaps that tab's
 * fragment into the content container through replaceFragmentInMainContainer; the cart tab starts
 * a separate activity instead. The fields lastItemId, catalogPosition and resumeFromCart hold the
 * tab state that back presses, activity results and onResume read to pick the tab to select again.
 * onResume subscribes to chat and onStop unsubscribes. The presenters decide whether the chat item
 * and the chat and cart badges are shown.
 */
package ru.quasafen.android.ui.mainactivityRE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.catalogRE.CatalogFragmentRE;
import ru.quasafen.android.ui.infoRE.InfoFragmentRE;
import ru.quasafen.android.ui.mainfragmentRE.MainFragmentRE;
import ru.quasafen.android.ui.newChat.ChatFragment;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.CartQuantityPresenter;
import ru.quasafen.android.ui.toolbarRE.ChatToolbarMvpView;
import ru.quasafen.android.ui.toolbarRE.MainToolbarActivityRe;

public class MainActivityRE extends MainToolbarActivityRe implements MainActivityMvpViewRE, ChatToolbarMvpView {

    /**
     * Fragment commits are posted here instead of being run inline; replaceFragmentInMainContainer
     * first drops every pending callback, so after quick repeated taps only the latest posted
     * commit runs.
     */
    public final Handler mHandler = new Handler();

    @Inject
    protected MainActivityPresenterRE mainActivityPresenter;

    @Inject
    CartQuantityPresenter cartQuantityPresenter;

    @BindView(R.id.bottomNavView)
    protected BottomNavigationView navigationView;

    @BindView(R.id.app_bar)
    protected AppBarLayout appBarLayout;

    @BindView(R.id.toolbar_re)
    protected Toolbar toolbar;

    @BindView(R.id.error_view)
    @Nullable
    protected TextView errorView;

    @BindView(R.id.chat_toolbar)
    @Nullable
    protected View chatToolbar;

    @Inject
    NavigationManager navigationManager;

    /**
     * Set when the cart tab opens the cart activity. onResume consumes it once to select
     * lastItemId again, because the cart tap leaves the cart item selected but has no fragment of
     * its own.
     */
    public boolean resumeFromCart = false;
    /**
     * True between onPostResume and onPause; it decides whether a posted transaction uses commit
     * or commitAllowingStateLoss.
     */
    public boolean isTransactionSafe;

    /**
     * Menu id of the last tab that has a fragment; the cart tap never writes it. 0 means no tab
     * has been opened yet, which onResume and updateCurrentFragment treat as "select main".
     */
    public int lastItemId = 0;
    /**
     * Catalog category to open on the next catalog selection, or -1 for the plain catalog. The
     * listener consumes it once and resets it to -1.
     */
    public int catalogPosition = -1;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, MainActivityRE.class);
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        mainActivityPresenter.attachView(this);
        cartQuantityPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main_re;
    }

    @Override
    public int getDataView() {
        return R.layout.content_main;
    }

    /**
     * The soft keyboard hides the bottom bar while it is open. If registering the keyboard
     * listener throws, the bar is just left visible.
     */
    @Override
    public void initViews() {
        try {
            KeyboardVisibilityEvent.setEventListener(MainActivityRE.this,
                    new KeyboardVisibilityEventListener() {
                        @Override
                        public void onVisibilityChanged(boolean isOpen) {
                            if (isOpen) {
                                hideNavigationView();
                            } else {
                                showNavigationView();
                            }
                        }
                    });
        } catch (IllegalArgumentException exception) {
            showNavigationView();
        }
        setOnNavigationItemSelectedListener();
        // Asks the presenter to set up the chat item; inflateChat(boolean) below does the work on
        // the view side.
        mainActivityPresenter.inflateChat();
        clearMenuItems();
        initToolbar();
    }

    @Override
    public void initToolbar() {
        clearMenuItems();
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }

    /**
     * After a back-stack pop, brings the bottom bar back in line with the fragment that is now
     * primary, matched by its tag. The listener is detached around setSelectedItemId so the
     * selection does not open the fragment again and push another back-stack entry. An unknown tag
     * changes neither the selection nor lastItemId, but the app bar is still reapplied for the old
     * lastItemId. Example: popping back to the fragment tagged "CatalogFragmentRE" selects the
     * catalog item, stores its id and resets catalogPosition.
     */
    public final void silentlyReselectNavigationItem() {
        Fragment fragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        if (fragment == null) {
            return;
        }
        String tag = fragment.getTag();
        if (tag == null) {
            return;
        }
        navigationView.setOnNavigationItemSelectedListener(null);
        Integer id = null;
        if (tag.equals(MainFragmentRE.class.getSimpleName())) {
            id = R.id.bottomNavigationMainMenuId;
        } else if (tag.equals(CatalogFragmentRE.class.getSimpleName())) {
            id = R.id.bottomNavigationCatalogMenuId;
            // Resets the pending category so that a later catalog tap does not reopen a category
            // from before the pop.
            catalogPosition = -1;
        } else if (tag.equals(ChatFragment.class.getSimpleName())) {
            id = R.id.bottomNavigationChatMenuId;
        } else if (tag.equals(InfoFragmentRE.class.getSimpleName())) {
            id = R.id.bottomNavigationMoreMenuId;
        }
        if (id != null) {
            navigationView.setSelectedItemId(id);
            lastItemId = id;
        }
        // Runs after lastItemId is updated, so the unseen-count choice matches the tab that was
        // restored.
        resetUnseenCount();
        setOnNavigationItemSelectedListener();
        silentlySetAppbar();
    }

    /**
     * Applies the same app bar and toolbar setup as the tab-opening methods, keyed on lastItemId,
     * without touching any fragment. The cart case only marks resumeFromCart.
     */
    public final void silentlySetAppbar() {
        hideError();
        hideChatToolbar();
        switch (lastItemId) {
            case R.id.bottomNavigationCartMenuId:
                resumeFromCart = true;
                break;
            case R.id.bottomNavigationCatalogMenuId:
                appBarLayout.setExpanded(true);
                enableSnapAppBar();
                break;
            case R.id.bottomNavigationChatMenuId:
                appBarLayout.setExpanded(true);
                disableAppBar();
                hideChatNotification();
                showChatToolbar();
                break;
            case R.id.bottomNavigationMainMenuId:
                appBarLayout.setExpanded(true);
                enableSnapAppBar();
                break;
            case R.id.bottomNavigationMoreMenuId:
                appBarLayout.setExpanded(true);
                disableSnapAppBar();
                break;
            default:
                break;
        }
    }

    /**
     * On the chat tab the unseen-message count is reset; on every other tab the badge is allowed
     * again.
     */
    public final void resetUnseenCount() {
        if (lastItemId == R.id.bottomNavigationChatMenuId) {
            mainActivityPresenter.resetUnseenCount();
        } else {
            mainActivityPresenter.allowBadge();
        }
    }

    /**
     * Every fragment tab clears the error view and the chat toolbar, opens its fragment, records
     * its id and updates the unseen state. Returning true makes the item appear selected. The cart
     * branch also returns true but leaves lastItemId alone, so onResume can fall back to the
     * previous tab. Any other id returns false and stays unselected.
     */
    public final void setOnNavigationItemSelectedListener() {
        navigationView.setOnNavigationItemSelectedListener((item) -> {
            hideError();
            hideChatToolbar();
            switch (item.getItemId()) {
                case R.id.bottomNavigationMainMenuId:
                    openMain(false);
                    lastItemId = item.getItemId();
                    resetUnseenCount();
                    return true;
                case R.id.bottomNavigationCatalogMenuId:
                    // The pending category is used once and then cleared. Example: openCatalog(3)
                    // stores 3, this opens category 3 with the back stack cleared, and the next
                    // plain tap sees -1.
                    openCatalogFragment(catalogPosition);
                    catalogPosition = -1;
                    lastItemId = item.getItemId();
                    resetUnseenCount();
                    return true;
                case R.id.bottomNavigationCartMenuId:
                    // The cart open is logged with "menu" as its source before the activity
                    // starts.
                    mainActivityPresenter.logOpenOrderCartEvent(cartTotalPrice, cartProductCount, "menu", cart);
                    resumeFromCart = true;
                    openCartActivity();
                    return true;
                case R.id.bottomNavigationChatMenuId:
                    openChat(false);
                    // Must come after the hideChatToolbar call at the top of the listener, which
                    // would otherwise undo it.
                    showChatToolbar();
                    lastItemId = item.getItemId();
                    resetUnseenCount();
                    return true;
                case R.id.bottomNavigationMoreMenuId:
                    openInfo(false);
                    lastItemId = item.getItemId();
                    resetUnseenCount();
                    return true;
                default:
                    return false;
            }
        });
    }

    public final void hideNavigationView() {
        if (navigationView != null) {
            navigationView.setVisibility(View.GONE);
        }
    }

    public final void showNavigationView() {
        if (navigationView != null) {
            navigationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Transactions are allowed only from this point, after the fragment state has been
        // restored.
        isTransactionSafe = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isTransactionSafe = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with subscribeChat in onResume.
        mainActivityPresenter.unsubscribeChat(this);
    }

    /**
     * With more than one back-stack entry, one entry is popped and the bar is brought back in
     * line; if the pop does nothing, or throws because state is already saved, nothing else
     * happens. With one entry or none, on a tab other than main, the whole stack is cleared and
     * main is selected, which runs the listener. On main, the activity finishes. Example: Main,
     * then Catalog, then Chat leaves three entries, and back returns to Catalog with its item
     * selected.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            try {
                if (!getSupportFragmentManager().popBackStackImmediate()) {
                    return;
                }
                silentlyReselectNavigationItem();
            } catch (IllegalStateException e) {
                // ignored
            }
        } else if (navigationView.getSelectedItemId() != R.id.bottomNavigationMainMenuId) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            navigationView.setSelectedItemId(R.id.bottomNavigationMainMenuId);
        } else {
            finishActivity();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        mainActivityPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 202 comes from openSelectCity; with OK the current tab is rebuilt. 203 comes from openEnter
     * and 158 from openProfile; with OK the chat item is checked again before the rebuild, and 205
     * does the same for result code 10. With OK, 204, 205 and 208 select the catalog, and 206
     * opens the cart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    updateCurrentFragment();
                }
                break;
            case 203:
            case 158:
                if (resultCode == Activity.RESULT_OK) {
                    mainActivityPresenter.inflateChat();
                    updateCurrentFragment();
                }
                break;
            case 204:
            case 208:
                if (resultCode == Activity.RESULT_OK) {
                    openCatalog();
                }
                break;
            case 205:
                if (resultCode == Activity.RESULT_OK) {
                    openCatalog();
                } else if (resultCode == 10) {
                    mainActivityPresenter.inflateChat();
                    updateCurrentFragment();
                }
                break;
            case 206:
                if (resultCode == RESULT_OK) {
                    mainActivityPresenter.logOpenOrderCartEvent(cartTotalPrice, cartProductCount, "menu", cart);
                    openCartActivity();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides the current primary fragment, then shows the fragment tagged fragmentUniqueTag or adds
     * it, and makes it primary. All of this goes on the back stack, so one pop reverses the
     * switch. If that tag is already primary, nothing happens and no entry is added. With
     * clearBackStack, an existing fragment with the tag is removed and fragmentNew is added;
     * without it, the existing instance is reused and fragmentNew is dropped. The commit is
     * posted, so it runs after the current callback.
     */
    public final void replaceFragmentInMainContainer(boolean clearBackStack, @NonNull Fragment fragmentNew, @NonNull String fragmentUniqueTag) {
        // This runs before the early return below, so even a tap on the current tab cancels a
        // switch that is still pending.
        mHandler.removeCallbacksAndMessages(null);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragmentPrimary = fm.getPrimaryNavigationFragment();
        Fragment fragmentNewOld = fm.findFragmentByTag(fragmentUniqueTag);

        if ((fragmentPrimary != null) && (fragmentPrimary.getTag() != null) && (fragmentPrimary.getTag().equals(fragmentUniqueTag))) {
            return;
        }

        try {
            if (fragmentPrimary != null) {
                transaction.hide(fragmentPrimary);
            }

            if (clearBackStack && (fragmentNewOld != null)) {
                // The removal goes on the back stack with the add below, so a pop brings the old
                // fragment back attached.
                transaction.remove(fragmentNewOld);
                fragmentNewOld = null;
            }
            if (fragmentNewOld == null) {
                // Fragments are added with their class simple name as tag, which
                // silentlyReselectNavigationItem relies on.
                transaction.add(R.id.viewContent, fragmentNew, fragmentUniqueTag);
            } else {
                transaction.show(fragmentNewOld);
                fragmentNew = fragmentNewOld;
            }
            transaction.setPrimaryNavigationFragment(fragmentNew);
            transaction.addToBackStack(null);
            FragmentTransaction finalTransaction = transaction;
            if (isTransactionSafe) {
                mHandler.post(finalTransaction::commit);
            } else {
                mHandler.post(finalTransaction::commitAllowingStateLoss);
            }
        } catch (IllegalStateException e) {
            // A transaction that can't be built skips the switch.
            e.printStackTrace();
        }
    }

    /**
     * When chat is enabled, the whole menu is inflated again from the variant with chat, but only
     * if the chat item is missing, so repeated calls keep the current menu. When it is disabled,
     * only the chat item is removed.
     */
    @Override
    public void inflateChat(boolean isEnable) {
        if (isEnable) {
            if (navigationView.getMenu().findItem(R.id.bottomNavigationChatMenuId) == null) {
                navigationView.getMenu().clear();
                navigationView.inflateMenu(R.menu.bottom_navbar_menu_with_chat);
            }
        } else {
            if (navigationView.getMenu().findItem(R.id.bottomNavigationChatMenuId) != null) {
                navigationView.getMenu().removeItem(R.id.bottomNavigationChatMenuId);
            }
        }
    }

    @Override
    public void openEnter() {
        // The result comes back as request 203 in onActivityResult.
        navigationManager.startAuthActivityForResult(this, 203);
    }

    /**
     * Sets a snapping, expanded app bar before the swap; the navigation manager supplies the
     * fragment for the given clearBackStack.
     */
    public void openMain(boolean clearBackStack) {
        appBarLayout.setExpanded(true);
        enableSnapAppBar();
        replaceFragmentInMainContainer(
                clearBackStack,
                navigationManager.getMainFragment(getSupportFragmentManager(), clearBackStack),
                MainFragmentRE.class.getSimpleName()
        );
    }

    @Override
    public void openPromoActions() {
        navigationManager.startPromoActionsActivity(this);
    }

    @Override
    public void openFavorite() {
        navigationManager.startFavoriteActivity(this);
    }

    @Override
    public void openInfo(boolean clearBackStack) {
        appBarLayout.setExpanded(true);
        disableSnapAppBar();
        replaceFragmentInMainContainer(
                clearBackStack,
                navigationManager.getInfoFragment(getSupportFragmentManager(), clearBackStack),
                InfoFragmentRE.class.getSimpleName()
        );
    }

    /**
     * With -1 an existing catalog fragment is reused. Any other position asks for a catalog
     * fragment for that position and passes clearBackStack true, so a catalog already in the
     * container is replaced by the new one.
     */
    public void openCatalogFragment(int categoriesPosition) {
        appBarLayout.setExpanded(true);
        enableSnapAppBar();

        if (categoriesPosition == -1) {
            replaceFragmentInMainContainer(
                    false,
                    navigationManager.getCatalogFragment(getSupportFragmentManager(), false),
                    CatalogFragmentRE.class.getSimpleName()
            );
        } else {
            replaceFragmentInMainContainer(
                    true,
                    navigationManager.getCatalogFragment(getSupportFragmentManager(), categoriesPosition),
                    CatalogFragmentRE.class.getSimpleName()
            );
        }
    }

    @Override
    public void openOrderHistory() {
        navigationManager.openOrderHistoryActivity(this);
    }

    public void openOrderHistory(String orderId) {
        navigationManager.openOrderHistoryActivity(this, orderId);
    }

    @Override
    public void openOrder(String orderId) {
        navigationManager.startOrderInfoActivity(this, orderId);
    }

    @Override
    public void openOrderForReview(String orderId, boolean isReview) {
        navigationManager.startOrderInfoActivity(this, orderId, isReview);
    }

    /**
     * The chat tab pins the toolbar (scroll flags 0) and clears the chat badge before the swap.
     */
    public void openChat(boolean clearBackStack) {
        appBarLayout.setExpanded(true);
        disableAppBar();
        hideChatNotification();
        replaceFragmentInMainContainer((clearBackStack), navigationManager.getChatFragment(getSupportFragmentManager(), clearBackStack), ChatFragment.class.getSimpleName());
    }

    /**
     * Goes through the bar selection so the listener opens the chat and records lastItemId;
     * openCatalog does the same below.
     */
    @Override
    public void openChat() {
        navigationView.setSelectedItemId(R.id.bottomNavigationChatMenuId);
    }

    @Override
    public void openProfile() {
        mainActivityPresenter.logViewProfileEvent();
        // The result comes back as request 158 in onActivityResult.
        navigationManager.startProfileActivityForResult(this, 158);
    }

    @Override
    public void openCatalog() {
        catalogPosition = -1;
        navigationView.setSelectedItemId(R.id.bottomNavigationCatalogMenuId);
    }

    @Override
    public void openCatalog(int position) {
        this.catalogPosition = position;
        navigationView.setSelectedItemId(R.id.bottomNavigationCatalogMenuId);
    }

    @Override
    public void emptyButtonClick() {
    }

    @Override
    public void errorButtonClick() {
    }

    /**
     * An order id from the presenter opens order history and skips tab selection. Otherwise, if a
     * tab was opened before, a tab is selected again only on return from the cart; on the first
     * resume main is selected, which runs the listener and adds the main fragment. The chat
     * subscription is renewed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        String lastHistoryOrderId = mainActivityPresenter.hasLastOrderForShow();
        if (lastHistoryOrderId != null) {
            openOrderHistory(lastHistoryOrderId);
        } else if (lastItemId != 0) {
            if (resumeFromCart) {
                resumeFromCart = false;
                // When the listener runs for this selection and the tab's fragment is still
                // primary, replaceFragmentInMainContainer returns early, so no duplicate
                // back-stack entry is added.
                navigationView.setSelectedItemId(lastItemId);
            }
        } else {
            navigationView.setSelectedItemId(R.id.bottomNavigationMainMenuId);
        }

        mainActivityPresenter.subscribeChat(this);
    }

    @Override
    public void openSelectCity() {
        // The result comes back as request 202 in onActivityResult.
        navigationManager.startSelectCityActivityForResult(this, 202);
    }

    /**
     * Clears the whole back stack and selects the last tab, or main, so its fragment is fetched
     * again. The pop is skipped once state is saved, because popBackStackImmediate throws then.
     */
    public void updateCurrentFragment() {
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (lastItemId != 0) {
            navigationView.setSelectedItemId(lastItemId);
        } else {
            navigationView.setSelectedItemId(R.id.bottomNavigationMainMenuId);
        }
    }

    @Override
    public void updateNavigationView() {
        mainActivityPresenter.inflateChat();
    }

    /**
     * Only drawn while the chat item exists. The badge is created on demand, drawn in red, and
     * allows up to 10 characters for badgeCount.
     */
    @Override
    public void showChatNotification(int badgeCount) {
        if (navigationView != null) {
            if (navigationView.getMenu().findItem(R.id.bottomNavigationChatMenuId) != null) {
                BadgeDrawable badge = navigationView.getOrCreateBadge(R.id.bottomNavigationChatMenuId);
                if (badge != null) {
                    badge.setMaxCharacterCount(10);
                    badge.setBackgroundColor(ContextCompat.getColor(this, R.color.new_red));
                    badge.setNumber(badgeCount);
                    badge.setVisible(true);
                }
            }
        }
    }

    /**
     * The count is cleared first, and the badge is removed only while it is visible.
     */
    @Override
    public void hideChatNotification() {
        if (navigationView != null) {
            if (navigationView.getMenu().findItem(R.id.bottomNavigationChatMenuId) != null) {
                BadgeDrawable badge = navigationView.getBadge(R.id.bottomNavigationChatMenuId);
                if (badge != null) {
                    badge.clearNumber();
                }
                if ((badge != null) && badge.isVisible()) {
                    navigationView.removeBadge(R.id.bottomNavigationChatMenuId);
                }
            }
        }
    }

    @Override
    public void checkNewChatMessages() {
        mainActivityPresenter.checkNewChatMessages();
    }

    @Override
    public void stopCheckingNewMessages() {
        mainActivityPresenter.stopCheckingNewMessages();
    }

    /**
     * Unlike the chat badge, this does not check that the menu item exists before creating the
     * badge.
     */
    @Override
    public void setBottomNavCartProductCount(int count) {
        if (navigationView != null) {
            BadgeDrawable badge = navigationView.getOrCreateBadge(R.id.bottomNavigationCartMenuId);
            if (badge != null) {
                badge.setBackgroundColor(ContextCompat.getColor(this, R.color.new_red));
                badge.setNumber(count);
                badge.setVisible(true);
            }
        }
    }

    @Override
    public void hideBottomNavCartProductCount() {
        if (navigationView != null) {
            BadgeDrawable badge = navigationView.getBadge(R.id.bottomNavigationCartMenuId);
            if (badge != null) {
                badge.clearNumber();
            }
            if ((badge != null) && badge.isVisible()) {
                navigationView.removeBadge(R.id.bottomNavigationCartMenuId);
            }
        }
    }

    /**
     * Scroll flags 0 pin the toolbar, so it no longer scrolls with content.
     */
    public final void disableAppBar() {
        AppBarLayout.LayoutParams mLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        mLayoutParams.setScrollFlags(0);
    }

    /**
     * The toolbar scrolls off with the content and returns only when the content is scrolled back
     * to the top.
     */
    public final void disableSnapAppBar() {
        AppBarLayout.LayoutParams mLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        mLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }

    /**
     * The toolbar comes back on any downward scroll and snaps to fully shown or fully hidden.
     */
    public final void enableSnapAppBar() {
        AppBarLayout.LayoutParams mLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        mLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
    }

    @Override
    public void showError() {
        // The error view is never shown while the cart item is selected.
        if ((errorView != null) && (navigationView.getSelectedItemId() != R.id.bottomNavigationCartMenuId)) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the main toolbar with the chat toolbar and strips the logo, menu items, history
     * icon and title; the chat badge is cleared as well.
     */
    public void showChatToolbar() {
        if (chatToolbar != null) {
            chatToolbar.setVisibility(View.VISIBLE);
        }
        toolbar.setVisibility(View.GONE);
        if (imageToolbarLogo != null) {
            imageToolbarLogo.setVisibility(View.GONE);
        }
        clearMenuItems();
        setWhiteColor();
        hideToolbarLogo();
        hideHistoryIcon();
        cleanTitle();
        hideChatNotification();
    }

    /**
     * Only visibility is restored here; the menu items and title cleared by showChatToolbar stay
     * cleared.
     */
    public void hideChatToolbar() {
        if (chatToolbar != null) {
            chatToolbar.setVisibility(View.GONE);
        }
        toolbar.setVisibility(View.VISIBLE);
    }
}
