/*
 * Adds to the toolbar view contract the one call that hands the loaded actions to the screen.
 */
package ru.quasafen.android.ui.promoactionsRE;

import java.util.List;

import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

/**
 * View contract for the promo actions list.
 */
public interface PromoActionMvpViewRE extends ToolbarMvpView {
    void showPromoActions(List<PromoActionBase> promoActions);
}
