/*
 * Tests the registrar's administration calls. Each test starts registrars with Started, gets the
 * admin proxy from getAdmin, changes a setting and checks the effect both through the admin's
 * getters and through lookups or unicast discovery. Changes that must reach another registrar are
 * polled with await, since they show up only after a delay. The destroy test runs the registrar as
 * a separate process, so that its exit code and the removal of its storage directory can be
 * observed.
 */
package com.sun.jini.reggie;

import static com.sun.jini.reggie.ItemsTest.named;
import static com.sun.jini.reggie.LeasesTest.byID;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceID;

import org.junit.jupiter.api.Test;

/** The admin's join, discovery and destroy calls, through the proxy that discovery gives. */
class AdminTest
{
    /**
     * Polls every 50 ms and fails with the message what once 10 seconds have passed without the
     * condition holding.
     */
    private static void await(String what, Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < end, what);
            Thread.sleep(50);
        }
    }

    /**
     * The admin's lookup attributes are the attributes of the registrar's own item, so a lookup by
     * name finds that item and reflects each change.
     */
    @Test
    void lookupAttributesAreThoseOfTheOwnItem() throws Exception
    {
        try (Started started = new Started()) {
            Registrar admin = (Registrar) started.registrar.getAdmin();
            admin.addLookupAttributes(new Entry[] {new ItemsTest.Name("reggie", 1),
                                                   new ItemsTest.Name("spare", 2)});
            Matches own = started.registrar.lookup(named("reggie"), 1);
            assertEquals(admin.getServiceID(), own.items[0].serviceID);
            // A null replacement deletes the matched entry. Name(null, 3) sets floor to 3 and
            // leaves the name unchanged, which the later lookup by "reggie" confirms. Afterwards
            // only one entry is left.
            admin.modifyLookupAttributes(new Entry[] {new ItemsTest.Name("reggie", null),
                                                      new ItemsTest.Name("spare", null)},
                                         new Entry[] {new ItemsTest.Name(null, 3), null});
            Entry[] attrs = admin.getLookupAttributes();
            assertEquals(1, attrs.length);
            assertEquals(3, ((ItemsTest.Name) attrs[0]).floor);
            assertEquals(3, ((ItemsTest.Name) started.registrar.lookup(named("reggie"), 1)
                             .items[0].getAttributes()[0]).floor);
            // Template and replacement arrays of different lengths are rejected.
            assertThrows(IllegalArgumentException.class, () -> admin.modifyLookupAttributes(
                new Entry[] {new ItemsTest.Name("reggie", null)}, new Entry[0]));
        }
    }

    /**
     * Groups behave as an ordered set: adding "b" again makes no duplicate, and removing the
     * absent "x" is ignored.
     */
    @Test
    void lookupGroupsAreKept() throws Exception
    {
        try (Started started = new Started()) {
            Registrar admin = (Registrar) started.registrar.getAdmin();
            admin.setLookupGroups(new String[] {"a", "b"});
            admin.addLookupGroups(new String[] {"b", "c"});
            assertArrayEquals(new String[] {"a", "b", "c"}, admin.getLookupGroups());
            admin.removeLookupGroups(new String[] {"x", "a"});
            assertArrayEquals(new String[] {"b", "c"}, admin.getLookupGroups());
        }
    }

    @Test
    void joinedRegistrarHoldsTheOwnItemUntilItsLocatorIsRemoved() throws Exception
    {
        try (Started first = new Started(); Started second = new Started()) {
            Registrar admin = (Registrar) first.registrar.getAdmin();
            ServiceID id = first.registrar.getServiceID();
            // A locator on a port from freePort. It must not block the join with the second
            // registrar, and it stays in the locator list afterwards.
            LookupLocator nobody = new LookupLocator("localhost", Started.freePort());
            LookupLocator itself = first.registrar.getLocator();
            admin.addLookupLocators(new LookupLocator[] {nobody, second.registrar.getLocator(),
                                                         itself});
            // Joining second is polled for, because the own item appears there only after a delay.
            await("own item joined",
                  () -> second.registrar.lookup(byID(id), 1).totalMatches == 1);
            Object joined = second.registrar.lookup(byID(id), 1).items[0].service.get();
            assertEquals(id, ((Registrar) joined).getServiceID());

            admin.addLookupAttributes(new Entry[] {new ItemsTest.Name("first", 1)});
            await("attributes followed",
                  () -> second.registrar.lookup(named("first"), 1).totalMatches == 1);

            // Removing the locators of second and of first itself takes the own item off second
            // only. First still holds it, and its attributes are kept.
            admin.removeLookupLocators(new LookupLocator[] {second.registrar.getLocator(),
                                                            itself});
            assertArrayEquals(new LookupLocator[] {nobody}, admin.getLookupLocators());
            await("own item left",
                  () -> second.registrar.lookup(byID(id), 1).totalMatches == 0);
            assertEquals(1, first.registrar.lookup(byID(id), 1).totalMatches);
            assertEquals(1, admin.getLookupAttributes().length);
        }
    }

    /**
     * Member groups go through set, add and remove, and the result is also the group list in the
     * unicast discovery answer.
     */
    @Test
    void memberGroupsAreInTheDiscoveryAnswer() throws Exception
    {
        try (Started started = new Started()) {
            Registrar admin = (Registrar) started.registrar.getAdmin();
            admin.setMemberGroups(new String[] {"a", "b"});
            admin.addMemberGroups(new String[] {"c"});
            admin.removeMemberGroups(new String[] {"a"});
            assertArrayEquals(new String[] {"b", "c"}, admin.getMemberGroups());
            assertArrayEquals(new String[] {"b", "c"},
                              RegistrarImpl.discover("localhost", started.port).groups);
        }
    }

    @Test
    void settingTheUnicastPortMovesDiscovery() throws Exception
    {
        // taken holds a port open for the whole test, so moving to that port must fail.
        try (Started started = new Started(); ServerSocket taken = new ServerSocket(0)) {
            Registrar admin = (Registrar) started.registrar.getAdmin();
            int moved = Started.freePort();
            admin.setUnicastPort(moved);
            assertEquals(moved, admin.getUnicastPort());
            assertEquals(moved, admin.getLocator().getPort());
            assertEquals(admin.getServiceID(),
                         RegistrarImpl.discover("localhost", moved).registrar.getServiceID());
            // The old port no longer answers once discovery has moved.
            assertThrows(IOException.class,
                         () -> RegistrarImpl.discover("localhost", started.port));

            // A failed move leaves both the stored port and the locator's port unchanged.
            assertThrows(IOException.class, () -> admin.setUnicastPort(taken.getLocalPort()));
            assertEquals(moved, admin.getLocator().getPort());
            assertEquals(moved, admin.getUnicastPort());

            // Port 0 is stored as 0, but the locator and discovery use RegistrarImpl.DEFAULT_PORT.
            admin.setUnicastPort(0);
            assertEquals(0, admin.getUnicastPort());
            assertEquals(RegistrarImpl.DEFAULT_PORT, admin.getLocator().getPort());
            assertEquals(admin.getServiceID(), RegistrarImpl.discover(
                "localhost", RegistrarImpl.DEFAULT_PORT).registrar.getServiceID());
        }
    }

    /**
     * Runs the registrar in its own process so that destroy can end it without ending the test's
     * JVM.
     */
    @Test
    void destroyEndsTheProcessAndRemovesItsStorage() throws Exception
    {
        File storage = Files.createTempDirectory("reggie").toFile();
        int port = Started.freePort();
        Process process = Started.process(storage, port);
        try {
            Registrar registrar = RegistrarImpl.discover("localhost", port).registrar;
            // Storage must exist before destroy, or the final check that the directory is gone
            // would prove nothing.
            assertTrue(new File(storage, "snapshot").exists() || new File(storage, "log").exists());
            ((Registrar) registrar.getAdmin()).destroy();
            assertTrue(process.waitFor(10, TimeUnit.SECONDS), "process still runs");
            assertEquals(0, process.exitValue());
            assertFalse(storage.exists());
        } finally {
            // Stops the process if destroy did not end it, so it cannot outlive the test.
            process.destroyForcibly();
        }
    }
}
