/*
 * Tests that the registrar's state survives under its storage directory. Registrars run as
 * separate processes from Started.process, and kill ends them forcibly, as a crash would. Each
 * restart on the same directory is reached through RegistrarImpl.discover and checked for items,
 * lease IDs, event registrations, sequence numbers and admin settings. Other tests use an
 * in-process Started to check when the log is folded into a snapshot, and what moving the storage
 * location does. records counts the length-prefixed records in a log file, so the log can be
 * inspected without the registrar.
 */
package com.sun.jini.reggie;

import static com.sun.jini.reggie.ItemsTest.named;
import static com.sun.jini.reggie.LeasesTest.leaseID;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.MarshalledObject;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEvent;
import net.jini.core.lease.Lease;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceRegistration;

import org.junit.jupiter.api.Test;

/** The state kept under the storage location: restart, log and snapshot, a moved location. */
class PersistenceTest
{
    /** Kills the registrar's process, as a crash would, and waits for its end. */
    private static void kill(Process process) throws Exception
    {
        // Waiting for the process to end keeps two registrars off the same storage and port.
        process.destroyForcibly();
        assertTrue(process.waitFor(10, TimeUnit.SECONDS), "process still runs");
    }

    private static Entry[] floor(Integer floor)
    {
        // One Name named "kept". A null floor makes a template that matches it whatever its floor.
        return new Entry[] {new ItemsTest.Name("kept", floor)};
    }

    @Test
    void aRestartFromTheSameStorageKeepsTheState() throws Exception
    {
        // A fresh directory, the port to start on, and a second port for the unicast change below.
        File storage = Files.createTempDirectory("reggie").toFile();
        int port = Started.freePort();
        int moved = Started.freePort();
        BlockingQueue<RemoteEvent> queue = new LinkedBlockingQueue<>();
        Process process = Started.process(storage, port);
        try {
            Registrar registrar = RegistrarImpl.discover("localhost", port).registrar;
            ServiceID own = registrar.getServiceID();
            // The listener is exported in this JVM, so it survives the registrar's kill. Only
            // MATCH_MATCH is asked for, with the handback "mine".
            EventRegistration er = registrar.notify(
                named("kept"), RegistrarEvent.TRANSITION_MATCH_MATCH,
                EventsTest.exported(queue::add), new MarshalledObject<>("mine"), Lease.ANY);
            ServiceRegistration reg = registrar.register(new Item(null, "kept", floor(1)),
                                                         Lease.ANY);
            // The floor change is the registration's first event, offset 1.
            reg.modifyAttributes(floor(null), floor(2));
            assertEquals(1, ((RegistrarEvent) queue.poll(5, TimeUnit.SECONDS)).getSequenceNumber()
                         - er.getSequenceNumber());
            Registrar admin = (Registrar) registrar.getAdmin();
            admin.setLookupGroups(new String[] {"lookup"});
            admin.setMemberGroups(new String[] {"member"});
            admin.addLookupAttributes(new Entry[] {new ItemsTest.Name("reggie", 7)});
            LookupLocator nobody = new LookupLocator("localhost", Started.freePort());
            admin.addLookupLocators(new LookupLocator[] {nobody});
            admin.setMinMaxServiceLease(60000);
            admin.setMinMaxEventLease(70000);
            admin.setMinRenewalInterval(200);
            admin.setSnapshotWeight(3);
            admin.setLogToSnapshotThreshold(300);
            // The changed unicast port is stored with the rest. After the restart the registrar is
            // found on moved, although the process is again given port.
            admin.setUnicastPort(moved);
            kill(process);

            // the first restart reads the log; the next change goes to a new log
            process = Started.process(storage, port);
            registrar = RegistrarImpl.discover("localhost", moved).registrar;
            ServiceID id = reg.getServiceID();
            // This uses the lease ID granted before the kill. The event that follows is offset 2,
            // so the event registration and its sequence numbers were restored.
            registrar.modifyAttributes(id, leaseID(reg),
                                       new EntryRep[] {new EntryRep(floor(null)[0])},
                                       new EntryRep[] {new EntryRep(floor(3)[0])});
            assertEquals(2, ((RegistrarEvent) queue.poll(5, TimeUnit.SECONDS)).getSequenceNumber()
                         - er.getSequenceNumber());
            kill(process);
            // a record cut short by the crash, at the log's end
            try (DataOutputStream log = new DataOutputStream(
                     new FileOutputStream(new File(storage, "log"), true))) {
                // Appends a length of 100 followed by only 3 bytes, so the log ends partway
                // through a record.
                log.writeInt(100);
                log.write(new byte[3]);
            }

            // the second restart reads the snapshot that the first one wrote, then the log
            process = Started.process(storage, port);
            // Besides the registrar, discovery reports its member groups, checked below.
            RegistrarImpl.Discovered discovered = RegistrarImpl.discover("localhost", moved);
            registrar = discovered.registrar;
            // The registrar keeps its own service ID across restarts.
            assertEquals(own, registrar.getServiceID());
            Item item = registrar.lookup(named("kept"), 1).items[0];
            assertEquals(id, item.serviceID);
            assertEquals(3, ((ItemsTest.Name) item.getAttributes()[0]).floor);
            // Renewing with the pre-crash lease ID still works.
            assertEquals(1000, registrar.renewServiceLease(id, leaseID(reg), 1000));
            registrar.setAttributes(id, leaseID(reg), new EntryRep[] {new EntryRep(floor(4)[0])});
            RegistrarEvent event = (RegistrarEvent) queue.poll(5, TimeUnit.SECONDS);
            // The third event still carries the handback given before the first kill.
            assertEquals(3, event.getSequenceNumber() - er.getSequenceNumber());
            assertEquals("mine", event.getRegistrationObject().get());
            assertArrayEquals(new String[] {"lookup"}, registrar.getLookupGroups());
            assertArrayEquals(new String[] {"member"}, discovered.groups);
            assertEquals(7, ((ItemsTest.Name) registrar.getLookupAttributes()[0]).floor);
            assertArrayEquals(new LookupLocator[] {nobody}, registrar.getLookupLocators());
            assertEquals(60000, registrar.getMinMaxServiceLease());
            assertEquals(70000, registrar.getMinMaxEventLease());
            assertEquals(200, registrar.getMinRenewalInterval());
            assertEquals(3, registrar.getSnapshotWeight());
            assertEquals(300, registrar.getLogToSnapshotThreshold());
            assertEquals(moved, registrar.getUnicastPort());
            // destroy ends the registrar. The finally block still kills the process if any step
            // above fails.
            registrar.destroy();
        } finally {
            process.destroyForcibly();
        }
    }

    /** The number of records in a log file: each is its length and then its bytes. */
    private static int records(File log) throws Exception
    {
        // Each record is an int length followed by that many bytes, so two records of 10 and 20
        // bytes make a 38 byte file. A missing file counts as 0.
        int records = 0;
        if (log.exists())
            try (DataInputStream in = new DataInputStream(new FileInputStream(log))) {
                while (true) {
                    // At the end of the file readInt throws EOFException. If a record is cut
                    // short, skipNBytes throws it instead, and that record is not counted.
                    in.skipNBytes(in.readInt());
                    records++;
                }
            } catch (EOFException e) {
                // the end
            }
        return records;
    }

    @Test
    void theLogIsFoldedIntoASnapshotWhenItPassesBothSettings() throws Exception
    {
        try (Started started = new Started()) {
            Registrar registrar = started.registrar;
            File log = new File(registrar.getStorageLocation(), "log");
            File snapshot = new File(registrar.getStorageLocation(), "snapshot");
            // A weight of 1 alone takes no snapshot: three registrations leave more than 4 records
            // in the log and no snapshot.
            registrar.setSnapshotWeight(1);
            for (int i = 0; i < 3; i++)
                registrar.register(new Item(null, "kept", floor(i)), Lease.ANY);
            // past the weight, not yet past the threshold
            assertFalse(snapshot.exists());
            assertTrue(records(log) > 4);
            // Setting the threshold to 4 takes a snapshot at once and leaves the log with no
            // records.
            registrar.setLogToSnapshotThreshold(4);
            assertTrue(snapshot.exists());
            assertEquals(0, records(log));
            // past the threshold, not yet past ten times the snapshot's records
            registrar.setSnapshotWeight(10);
            for (int i = 0; i < 3; i++)
                registrar.register(new Item(null, "kept", floor(i)), Lease.ANY);
            assertTrue(records(log) > 4);
        }
    }

    @Test
    void aMovedStorageLocationIsWhereARestartFindsTheState() throws Exception
    {
        // moved is a directory that does not exist yet, inside a fresh temporary one.
        File storage = Files.createTempDirectory("reggie").toFile();
        File moved = new File(Files.createTempDirectory("reggie").toFile(), "moved");
        int port = Started.freePort();
        Process process = Started.process(storage, port);
        try {
            Registrar registrar = RegistrarImpl.discover("localhost", port).registrar;
            ServiceRegistration reg = registrar.register(new Item(null, "kept", floor(1)),
                                                         Lease.ANY);
            // The move reports the new path and deletes the old directory. The later attribute
            // change goes to the new place, so a restart there finds floor 2.
            registrar.setStorageLocation(moved.getPath());
            assertEquals(moved.getPath(), registrar.getStorageLocation());
            assertFalse(storage.exists());
            reg.modifyAttributes(floor(null), floor(2));
            kill(process);

            process = Started.process(moved, port);
            registrar = RegistrarImpl.discover("localhost", port).registrar;
            Item item = registrar.lookup(named("kept"), 1).items[0];
            assertEquals(reg.getServiceID(), item.serviceID);
            assertEquals(2, ((ItemsTest.Name) item.getAttributes()[0]).floor);
            assertEquals(moved.getPath(), registrar.getStorageLocation());
            registrar.destroy();
        } finally {
            process.destroyForcibly();
        }
    }

    @Test
    void aMoveToTheSameDirectoryOrIntoItOrThatFailsKeepsTheState() throws Exception
    {
        try (Started started = new Started()) {
            Registrar registrar = started.registrar;
            File storage = new File(registrar.getStorageLocation());
            registrar.register(new Item(null, "kept", floor(1)), Lease.ANY);
            // The same directory written with a trailing "." is not a move, so the log stays where
            // it was.
            registrar.setStorageLocation(storage.getPath() + File.separator + ".");
            assertTrue(new File(storage, "log").exists());

            File inside = new File(storage, "inside");
            // Moving into a subdirectory of itself writes a snapshot there and removes the old
            // log.
            registrar.setStorageLocation(inside.getPath());
            assertTrue(new File(inside, "snapshot").exists());
            assertFalse(new File(storage, "log").exists());

            // A path under the snapshot file cannot be a directory. The move throws IOException,
            // the location stays inside, and new registrations are still logged there.
            String underAFile = new File(new File(inside, "snapshot"), "x").getPath();
            assertThrows(IOException.class, () -> registrar.setStorageLocation(underAFile));
            assertEquals(inside.getPath(), registrar.getStorageLocation());
            registrar.register(new Item(null, "kept", floor(2)), Lease.ANY);
            assertTrue(records(new File(inside, "log")) > 0);
        }
    }
}
