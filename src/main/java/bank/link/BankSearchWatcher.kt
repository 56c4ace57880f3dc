/*
 * Copies the field's text into searchQuery after each edit; filteredBanks then trims it and
 * matches bank names ignoring case, and a null or blank text shows every bank.
 */
package bank.link

import android.text.Editable
import android.text.TextWatcher
import sbp.payments.sdk.presentation.BankListFragment

/** Passes the search field's text on as the controller's search query. */
class BankSearchWatcher(
    private val fragment: BankListFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.searchQuery.value = s?.toString()
    }
}
