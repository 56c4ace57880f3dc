/*
 * View contract for search: clears earlier results and appends products along with the query that
 * produced them.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import java.util.List;

import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface SearchMvpViewRE extends ToolbarMvpView {
    void clearQueryResults();

    void appendResults(List<Product> data, String queryString);
}
