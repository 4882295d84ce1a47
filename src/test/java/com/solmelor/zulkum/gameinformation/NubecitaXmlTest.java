/*
 * Tests NubecitaXml.read against a small HTTP server bound to a free loopback port for each test.
 * Paths found in documents are served with status 200; any other path gets 404 with no body. A
 * good document is expected to fill adTypes and layoutTypes from its adtype and layout elements.
 * Those lists are expected to hand back copies. A 404 or a broken document is expected to make
 * read return false.
 */
package com.solmelor.zulkum.gameinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NubecitaXmlTest {

    /**
     * Left unclosed so each document appends its own ending. The broken document differs from the
     * good one only by lacking forceExit, and read must return false for it.
     */
    private static final String LAYOUT = "<layout messageEs=\"Hola\" messageEn=\"Hello\" buttonYesEn=\"Yes\""
            + " buttonNoEn=\"No\" buttonYesEs=\"Si\" buttonNoEs=\"Nada\"";

    private final Map<String, String> documents = new HashMap<>();
    private HttpServer server;
    private HomeActivity activity;
    /**
     * One reader serves every read in a test, so its lists reflect the latest read.
     */
    private NubecitaXml reader = new NubecitaXml();

    @Before
    public void setUp() throws Exception {
        documents.put("/good.xml", "<config>"
                + "<adtype admob=\"1\" appnext=\"2\" staticAds=\"3\" exitadFB=\"4\" exitadAppnext=\"5\"/>"
                + LAYOUT + " forceExit=\"1\"/>"
                + "<adtype admob=\"6\" appnext=\"7\" staticAds=\"8\" exitadFB=\"9\" exitadAppnext=\"10\"/>"
                + "</config>");
        documents.put("/broken.xml", "<config>" + LAYOUT + "/></config>");
        // Port 0 lets the system pick a free port, which read() takes back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = documents.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, as for the 404 case.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The activity is passed to read as its context.
        activity = Robolectric.setupActivity(HomeActivity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private boolean read(String path) {
        return reader.read(activity, "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    @Test
    public void readsBothListsFromAGoodDocument() {
        assertTrue(read("/good.xml"));

        List<NubecitaXml.XmlInfo> ads = reader.adTypes();
        assertEquals(2, ads.size());
        NubecitaXml.XmlInfo first = ads.get(0);
        // Attributes are parsed as ints, in document order, for example admob="6" gives 6 in the
        // second entry.
        assertEquals("1 2 3 4 5", first.admob + " " + first.appnext + " " + first.staticAds + " "
                + first.exitadFB + " " + first.exitadAppnext);
        assertEquals(6, ads.get(1).admob);
        assertEquals(10, ads.get(1).exitadAppnext);

        List<NubecitaXml.XmlInfo> layouts = reader.layoutTypes();
        assertEquals(1, layouts.size());
        NubecitaXml.XmlInfo layout = layouts.get(0);
        assertEquals("Hola Hello Yes No Si Nada 1", layout.messageEs + " " + layout.messageEn + " "
                + layout.buttonYesEn + " " + layout.buttonNoEn + " " + layout.buttonYesEs + " "
                + layout.buttonNoEs + " " + layout.forceExit);

        // Changing returned objects must not reach the reader, so each list call gives fresh
        // copies.
        first.admob = 99;
        layout.messageEn = "changed";
        assertEquals(1, reader.adTypes().get(0).admob);
        assertEquals("Hello", reader.layoutTypes().get(0).messageEn);
    }

    @Test
    public void anotherStatusOrABrokenDocumentGivesFalse() {
        // A 404 gives false and leaves both lists empty.
        assertFalse(read("/missing.xml"));
        assertTrue(reader.adTypes().isEmpty());
        assertTrue(reader.layoutTypes().isEmpty());

        assertFalse(read("/broken.xml"));
    }
}
