package sbp.payments.sdk

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import di.KoinHolder
import di.SdkDefaults
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import sbp.cache.BankRepository
import sbp.payments.sdk.entity.BankDictionary
import sbp.payments.sdk.presentation.BankListDialogFragment
import sbp.payments.sdk.presentation.BankListFragment
import bank.util.BankUtils

/** SBP класс для остсоединения UI и виджета выбора банков со стороны клиента */
object SBP {

    /** Bundle параметр результата: при значении true диалоговое окно выбора банка закрывается. */
    const val PARAM_OPENED: String = "sbp.payments.sdk.opened"

    /** Ключ для обработки результата */
    const val REQUEST_KEY: String = "sbp.payments.sdk.request.key"

    /**
     * Инициализация SDK.
     * @param [context] Контекст приложения клиента.
     */
    fun init(context: Context) {
        // Значения задаются только если они ещё не были заданы ранее
        if (KoinHolder.appDeclaration == null) {
            // The default declaration is applied only when none is set, so a declaration assigned
            // before init is kept.
            KoinHolder.appDeclaration = SdkDefaults.appDeclaration
        }
        if (KoinHolder.contextReference?.get() == null) {
            // Keeps only a weak reference to the application context, not the passed one. It is
            // replaced only when unset or already collected, so repeated init calls change
            // nothing.
            KoinHolder.contextReference = WeakReference(context.applicationContext)
        }
    }

    /**
     * Открывает экран выбора банка для пользователя.
     * Диалоговое окно, содержащее виджет выбора банков.
     *
     * @param [fragmentManager] Менеджер фрагментов
     * @param [url] Ссылка для связывания с выбранным банком
     */
    fun showBankSelectorBottomSheetDialog(
        fragmentManager: FragmentManager,
        url: String?
    ) {
        // The url is given to the shared repository before any fragment is created.
        val repository: BankRepository = BankUtils.koinApplication().koin.get<BankRepository>()
        repository.setUrl(url = url)
        // The url must not be null here, because it is carried in the fragment arguments.
        val dialogUrl: String = url!!
        // The tag matches the one passed to show below, so a second call while the dialog is
        // present opens nothing new.
        val fragment: Fragment? =
            fragmentManager.findFragmentByTag("sbp.payments.sdk.presentation.BankListDialogFragment")
        if (fragment == null) {
            BankListDialogFragment().apply {
                arguments = bundleOf(
                    BankListFragment.EXTRA_URL to dialogUrl
                )
            }.also { i ->
                i.show(fragmentManager, "sbp.payments.sdk.presentation.BankListDialogFragment")
            }
        }
    }

    /**
     * Метод для создания виджета выбора банка
     *
     * @param [url] Ссылка для связывания с выбранным банком
     */
    fun showBankSelectorFragment(
        url: String?
    ): BankListFragment {
        val repository: BankRepository = BankUtils.koinApplication().koin.get<BankRepository>()
        repository.setUrl(url = url)
        // The returned fragment is not attached. The caller adds it itself. BankListFragment reads
        // EXTRA_URL with !!, so a null url is not accepted.
        return BankListFragment().apply {
            arguments = bundleOf(
                BankListFragment.EXTRA_URL to url!!
            )
        }
    }

    /**
     * Получение списка банков
     *
     * @param [url] Ссылка для связывания с выбранным банком
     *
     * @return Список банков
     */
    fun getBankList(
        url: String?
    ): Flow<List<BankDictionary>> {
        // A non-null url goes both to setUrl and to bankList; a null url keeps the stored one.
        val repository = BankUtils.koinApplication().koin.get<BankRepository>()
        if (url != null) repository.setUrl(url = url)
        return repository.bankList(
            url = url
        )
    }
}
