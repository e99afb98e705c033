/*
 * Drives HttpTask.doPost against a throwaway loopback server whose status and body each test
 * chooses, and checks the AResData handed to the listener. The helper counts the requests that
 * arrive, waits until the first answer comes in and then stops the server, so each post gets its
 * own server and port.
 */
package com.fenmetix.libsupersdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.model.AResData;
import com.solvomex.jymx.guopan.GameHarness;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class HttpTaskTest extends GameHarness {

    /** Posts to a server answering with this status and body; gives the answer and the tries. */
    private AResData post(int status, String body, AtomicInteger tries) throws Exception {
        // Port 0 lets the system pick a free port, which the URL below reads back from getAddress.
        HttpServer answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answering.createContext("/", exchange -> {
            tries.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        answering.start();
        try {
            List<AResData> answers = new CopyOnWriteArrayList<AResData>();
            ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("jsonData", "{}"));
            new HttpTask(app).doPost(pairs, "http://127.0.0.1:" + answering.getAddress().getPort() + "/",
                    (IInfoListener) answers::add);
            // The listener only appends to the list. await idles the main looper between checks
            // until the first answer is in, and fails after 10 s.
            await(() -> !answers.isEmpty());
            return answers.get(0);
        } finally {
            // stop(0) closes the server at once, including when await has failed.
            answering.stop(0);
        }
    }

    @Test
    public void aRequestIsTriedThreeTimesThenReportedAsNoAnswer() throws Exception {
        launch();
        AtomicInteger tries = new AtomicInteger();
        AResData data = post(500, "busy", tries);

        // A 500 answer is retried, so three requests arrive. doPost then reports a single failed
        // answer carrying SERVER_RESPONSE_FORMAT_ILLEGAL's number and the message "Response is
        // NULL".
        assertEquals(3, tries.get());
        assertFalse(data.isOk());
        assertEquals(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL.errorNo, data.getErrorNo().intValue());
        assertEquals("Response is NULL", data.getErrorMsg());
    }

    @Test
    public void answersAreReadOnlyWithStatusAndData() throws Exception {
        launch();
        AtomicInteger tries = new AtomicInteger();
        AResData ok = post(200, "{\"status\":\"ok\",\"data\":{\"a\":\"1\"},\"extra\":{\"b\":\"2\"}}", tries);
        assertTrue(ok.isOk());
        assertEquals("1", ok.getData("a"));
        assertEquals("2", ok.getExtra("b"));
        // tries is shared by all three posts in this test, so it is checked only after the first:
        // a 200 answer with status ok and a data object is accepted on the first try.
        assertEquals(1, tries.get());
        // An extra of null is still accepted; only a missing data object fails the answer, as
        // noData below shows, with the error named SERVER_RESPONSE_FORMAT_ILLEGAL.
        assertTrue(post(200, "{\"status\":\"ok\",\"data\":{},\"extra\":null}", tries).isOk());

        AResData noData = post(200, "{\"status\":\"ok\"}", tries);
        assertFalse(noData.isOk());
        assertEquals(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL.name(), noData.getError());
    }
}
