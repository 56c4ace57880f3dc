package ru.bradetro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import chatserver.ChatServer;
import io.reactivex.observers.TestObserver;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import ru.bradetro.sdk.entity.HistoryEntity;
import ru.bradetro.sdk.entity.ResponseEntity;
import ru.bradetro.sdk.entity.TextMessage;
import ru.bradetro.sdk.network.AuthData;

/** The chat SDK against the chat server stand-in: what the support chat's jobs rest on. */
public class BradeTroChatTest {

    private ChatServer server;
    private BradeTro bradeTro;

    @Before
    public void setUp() throws Exception {
        server = new ChatServer().start();
        bradeTro = new BradeTro.Builder("app-key").setDeviceToken("device-1").build();
    }

    @After
    public void tearDown() {
        bradeTro.getNetworkManager().forceDisconnect();
        server.shutdown();
    }

    @Test
    public void visitorTextIsStampedAndTheOperatorsReplyArrivesInTheHistory() throws Exception {
        String token = bradeTro.getNetworkManager().connect(AuthData.withVisitorToken(null), false)
                .blockingGet();
        TestObserver<HistoryEntity> updates = bradeTro.getMessagesHandler().historyUpdate().test();

        ResponseEntity sent = bradeTro.getMessagesHandler().sendTextMessage("Где мой заказ?").blockingGet();
        assertNotNull(sent.sentMessage.id);
        assertEquals("Где мой заказ?", server.history(token).get(0).get("content").getAsString());

        server.postEmployeeMessage(token, "Оператор", "Уже едет");
        assertTrue(awaitText(updates, "Уже едет"));
    }

    private static boolean awaitText(TestObserver<HistoryEntity> updates, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (HistoryEntity page : updates.values()) {
                for (Object message : page.messages) {
                    if (message instanceof TextMessage && text.equals(((TextMessage) message).content)) return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void anEmptyTextIsRefusedAndAnUnknownVisitorCannotConnect() throws Exception {
        bradeTro.getNetworkManager().connect(AuthData.withVisitorToken(null), false).blockingGet();
        TestObserver<ResponseEntity> empty = bradeTro.getMessagesHandler().sendTextMessage("").test();
        assertTrue(empty.await(5, TimeUnit.SECONDS));
        empty.assertError(java.io.IOException.class);

        bradeTro.getNetworkManager().forceDisconnect();
        TestObserver<String> unknown = bradeTro.getNetworkManager()
                .connect(AuthData.withVisitorToken("no-such-visitor"), false).test();
        assertTrue(unknown.await(5, TimeUnit.SECONDS));
        unknown.assertNoValues();
        assertEquals(1, unknown.errorCount());
    }
}
