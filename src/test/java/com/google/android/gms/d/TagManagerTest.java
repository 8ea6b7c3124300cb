/*
 * Tests classes of the Tag Manager package from inside that package, which reaches its
 * package-private helpers: arguments go in as maps from args and results are read back through cj.
 * Only the hit test uses outside state, a local HTTP server that it stops in finally.
 */
package com.google.android.gms.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.b.f;
import com.google.android.gms.b.h;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagManagerTest {

    /**
     * Pairs arguments as key, value, key, value, storing keys by toString so enum keys land under
     * their names; an odd count throws on the last key.
     */
    private static Map<String, h.a> args(Object... keysAndValues) {
        Map<String, h.a> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i].toString(), cj.e(keysAndValues[i + 1]));
        return map;
    }

    @Test
    public void eventAndVersionMacros() {
        assertEquals("gtm.load", cj.a(new n(() -> "gtm.load").a(args())));
        // cj.f() always hands back one shared object, so assertSame checks that the default itself
        // came back, here for an event source giving null.
        assertSame(cj.f(), new n(() -> null).a(args()));
        assertEquals("4.00", cj.a(new s().a(args())));
    }

    @Test
    public void hashMacro() {
        t hash = new t();
        assertEquals("900150983CD24FB0D6963F7D28E17F72", cj.a(hash.a(args(f.ARG0, "abc"))));
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D",
                cj.a(hash.a(args(f.ARG0, "abc", f.ALGORITHM, "SHA-1"))));
        // The base16 input is expected to give the same digest as plain "abc" above.
        assertEquals("900150983CD24FB0D6963F7D28E17F72",
                cj.a(hash.a(args(f.ARG0, "616263", f.INPUT_FORMAT, "base16"))));
        // An unknown input format or algorithm and a missing ARG0 are each expected to give the
        // default rather than throw.
        assertSame(cj.f(), hash.a(args(f.ARG0, "abc", f.INPUT_FORMAT, "base64")));
        assertSame(cj.f(), hash.a(args(f.ARG0, "abc", f.ALGORITHM, "NO-SUCH")));
        assertSame(cj.f(), hash.a(args()));
        assertFalse(hash.a(args().keySet()));
        assertTrue(hash.a(args(f.ARG0, "abc").keySet()));
    }

    @Test
    public void comparePredicates() {
        assertEquals(true, new q().a(args(f.ARG0, 2, f.ARG1, "2")).a());
        assertEquals(false, new r().a(args(f.ARG0, 2, f.ARG1, "2")).a());
        assertEquals(true, new r().a(args(f.ARG0, "2.5", f.ARG1, 2)).a());
        assertEquals(false, new q().a(args(f.ARG0, 3, f.ARG1, 4)).a());
        // Numbers and numeric strings mix freely, as 2 against "2" shows; a non-numeric string is
        // expected to make the result false.
        assertEquals(false, new q().a(args(f.ARG0, "three", f.ARG1, 1)).a());
        assertFalse(new r().a(args(f.ARG0, 1).keySet()));
    }

    @Test
    public void hitThreadSendsHitsAndDropsTasksAfterAnError() throws Exception {
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Port 0 takes any free port; the handler records each request's path and answers 204 with
        // no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            x thread = x.a(RuntimeEnvironment.getApplication());
            thread.a("http://127.0.0.1:" + server.getAddress().getPort() + "/collect?v=1");
            assertEquals("/collect?v=1", received.poll(10, TimeUnit.SECONDS));

            CountDownLatch ran = new CountDownLatch(1);
            thread.a(() -> {
                throw new IllegalStateException("task failed");
            });
            thread.a(ran::countDown);
            // After a task throws, the task queued behind it is expected never to run, so the
            // latch is still at 1.
            assertFalse(ran.await(1, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
