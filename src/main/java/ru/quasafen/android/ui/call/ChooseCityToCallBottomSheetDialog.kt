/*
 * Shows a bottom sheet that lists the default cities with their phone numbers and calls whichever
 * city is tapped. onCreateView inflates and binds the layout first. onActivityCreated then injects
 * the adapter and sets up the list, so both lateinit fields are set before initViews reads them.
 */
package ru.quasafen.android.ui.call

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import ru.quasafen.android.R
import ru.quasafen.android.data.models.City
import ru.quasafen.android.ui.base.BaseActivity
import ru.quasafen.android.ui.selectcityRE.SelectCityAdapterRE
import ru.quasafen.android.utils.DefaultCities
import ru.quasafen.android.utils.Utils

class ChooseCityToCallBottomSheetDialog : BottomSheetDialogFragment() {

    @BindView(R.id.recyclerViewCity)
    lateinit var recyclerViewCity: RecyclerView

    @Inject
    lateinit var selectCityAdapter: SelectCityAdapterRE

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity).activityComponent().inject(this)
        // Must stay after the inject call, or reading selectCityAdapter throws
        // UninitializedPropertyAccessException.
        initViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.bottom_sheet_choose_city_to_call, container, false)
        ButterKnife.bind(this, v)
        return v
    }

    fun initViews() {
        recyclerViewCity.apply {
            selectCityAdapter.apply {
                setShowPhones(true)
                setOnCityClickListener(object : SelectCityAdapterRE.OnCityClickListener {
                    // A null city passes a null phone on to Utils.makeCall.
                    override fun onCityClick(city: City?) {
                        Utils.makeCall(requireContext(), city?.phone)
                    }
                })
                // The city list is rebuilt from the context each time initViews runs.
                items = DefaultCities.mapToCities(requireContext())
            }
            adapter = selectCityAdapter
        }
    }
}
