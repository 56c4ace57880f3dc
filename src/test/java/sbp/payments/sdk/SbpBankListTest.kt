/*
 * Starts a local bank-list HTTP server before each test and stops it after, with SBP.init given
 * the Robolectric application. The test asks for the banks of a QR link and of a sub link and
 * checks each gets its own list. It then checks that another QR link returns the same list when
 * the host answers not-modified.
 */
package sbp.payments.sdk

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sbpbanks.BankListServer

/** The SBP SDK's bank list from the bank-list hosts (the stand-in on loopback). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SbpBankListTest {

    private lateinit var server: BankListServer

    @Before
    fun setUp() {
        server = BankListServer.start()
        SBP.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aQrLinkGetsTheQrBanksAndASubLinkTheSubBanks() = runBlocking {
        // first() takes only the first list the flow emits, so each call yields one list.
        val qr = SBP.getBankList("https://qr.nspk.ru/AD100001?type=02").first()
        assertEquals(5, qr.size)
        assertEquals("bank100000000902", qr[1].dboLink)

        val sub = SBP.getBankList("https://sub.nspk.ru/AS100001?type=01").first()
        assertEquals(listOf("Банк Северный", "Речной банк"), sub.map { it.bankName })

        // unchanged on the host (304 for the stored ETag): the cached list again
        assertEquals(qr.map { it.dboLink }, SBP.getBankList("https://qr.nspk.ru/AD100002").first().map { it.dboLink })
    }
}
