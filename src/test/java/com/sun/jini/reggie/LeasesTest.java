/*
 * Tests leases: renewing and cancelling service and event leases, through Lease proxies and
 * through the registrar's direct methods. It also covers batch renew and cancel results, expiry of
 * items and event registrations, and bounds on granted durations. The shared Started registrar is
 * created before the first test, and start also exports the static listener that feeds received.
 * Events from registrations made with notifyOn land in received, which the expiry test reads. The
 * bounds test starts its own registrar, so the settings it changes never reach the shared one.
 */
package com.sun.jini.reggie;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEvent;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.lease.Lease;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceRegistration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Renewing, cancelling and expiring leases, and the bounds on granted durations. */
class LeasesTest
{
    /**
     * Every event sent to listener, from registrations in any test of this class, lands in this
     * queue.
     */
    private static final BlockingQueue<RemoteEvent> received = new LinkedBlockingQueue<>();
    /**
     * Starts as the method reference and is replaced in start by its exported stub, which is what
     * notify receives.
     */
    private static RemoteEventListener listener = received::add;
    private static Started started;
    private static Registrar registrar;

    @BeforeAll
    static void start() throws Exception
    {
        started = new Started();
        registrar = started.registrar;
        // Must run before any notifyOn call, so the registrar is given a remote stub rather than
        // the local object.
        listener = (RemoteEventListener) UnicastRemoteObject.exportObject(listener, 0);
    }

    @AfterAll
    static void stop() throws Exception
    {
        started.close();
    }

    private static ServiceRegistration register(long duration) throws Exception
    {
        // Null attributes, so only the ID or the lease finds this item.
        return registrar.register(new Item(null, "leased", null), duration);
    }

    static Template byID(ServiceID id) throws Exception
    {
        return new Template(id, null, null);
    }

    static long leaseID(ServiceRegistration reg)
    {
        // The raw lease ID that the registrar's direct renew, cancel and attribute methods take,
        // read by casting to ServiceLease.
        return ((ServiceLease) reg.getLease()).leaseID;
    }

    private static EventRegistration notifyOn(ServiceID id, long duration) throws Exception
    {
        // Sends only MATCH_NOMATCH transitions, for the single item with this ID, with no
        // handback.
        return registrar.notify(byID(id), RegistrarEvent.TRANSITION_MATCH_NOMATCH, listener,
                                null, duration);
    }

    @Test
    void serviceLeaseRenewsAndCancels() throws Exception
    {
        ServiceRegistration reg = register(60_000);
        ServiceID id = reg.getServiceID();
        Lease lease = reg.getLease();
        lease.renew(120_000);
        // The item started with 60 seconds. An expiration more than 90 seconds away shows the
        // renewal granted more than the original lease.
        assertTrue(lease.getExpiration() > System.currentTimeMillis() + 90_000);
        // The direct renewal returns the granted duration, and a wrong lease ID is refused.
        assertEquals(1000, registrar.renewServiceLease(id, leaseID(reg), 1000));
        assertThrows(UnknownLeaseException.class,
                     () -> registrar.renewServiceLease(id, leaseID(reg) + 1, 1000));
        // Cancelling removes the item, and a second renew or cancel of the same lease throws.
        lease.cancel();
        assertNull(registrar.lookup(byID(id)));
        assertThrows(UnknownLeaseException.class, () -> lease.renew(1000));
        assertThrows(UnknownLeaseException.class, lease::cancel);
    }

    @Test
    void eventLeaseRenewsAndCancels() throws Exception
    {
        // The template names a fixed ID that no test registers, so this registration only tests
        // the lease.
        EventRegistration reg = notifyOn(new ServiceID(0, 1), 60_000);
        Lease lease = reg.getLease();
        lease.renew(120_000);
        assertTrue(lease.getExpiration() > System.currentTimeMillis() + 90_000);
        long leaseID = ((EventLease) lease).leaseID;
        assertEquals(1000, registrar.renewEventLease(reg.getID(), leaseID, 1000));
        assertThrows(UnknownLeaseException.class,
                     () -> registrar.renewEventLease(reg.getID() + 1000, leaseID, 1000));
        lease.cancel();
        assertThrows(UnknownLeaseException.class, () -> lease.renew(1000));
        assertThrows(UnknownLeaseException.class, lease::cancel);
    }

    @Test
    void batchesReportEachFailureAndDoTheRest() throws Exception
    {
        ServiceRegistration a = register(60_000);
        ServiceRegistration b = register(60_000);
        ServiceRegistration gone = register(60_000);
        gone.getLease().cancel();
        EventRegistration e = notifyOn(a.getServiceID(), 60_000);
        long eventLease = ((EventLease) e.getLease()).leaseID;

        // The three arrays run in parallel: a ServiceID picks a service lease, a long event ID an
        // event lease. The requests give 1000 and 2000 granted. gone's lease is unknown, and -5 is
        // an invalid duration: each gets -1 and its own exception. The same lease may appear
        // twice.
        RenewResults renewed = registrar.renewLeases(
            new Object[] {a.getServiceID(), e.getID(), gone.getServiceID(), a.getServiceID()},
            new long[] {leaseID(a), eventLease, leaseID(gone), leaseID(a)},
            new long[] {1000, 2000, 1000, -5});
        assertArrayEquals(new long[] {1000, 2000, -1, -1}, renewed.durations);
        assertNull(renewed.exceptions[0]);
        assertNull(renewed.exceptions[1]);
        assertInstanceOf(UnknownLeaseException.class, renewed.exceptions[2]);
        assertInstanceOf(IllegalArgumentException.class, renewed.exceptions[3]);

        // Each slot holds null on success or that lease's exception. The failure for gone stops
        // nothing, so b in the last slot is still cancelled.
        Exception[] cancelled = registrar.cancelLeases(
            new Object[] {a.getServiceID(), gone.getServiceID(), e.getID(), b.getServiceID()},
            new long[] {leaseID(a), leaseID(gone), eventLease, leaseID(b)});
        assertNull(cancelled[0]);
        assertInstanceOf(UnknownLeaseException.class, cancelled[1]);
        assertNull(cancelled[2]);
        assertNull(cancelled[3]);
        assertNull(registrar.lookup(byID(a.getServiceID())));
        assertNull(registrar.lookup(byID(b.getServiceID())));
        // e's lease was cancelled in the batch, so renewing it throws.
        assertThrows(UnknownLeaseException.class, () -> e.getLease().renew(1000));
    }

    @Test
    void expiredItemsAndEventRegistrationsAreDropped() throws Exception
    {
        // The item lives 300 ms. shortWatch lives 200 ms and so ends before the item, while watch
        // outlasts it.
        ServiceRegistration reg = register(300);
        ServiceID id = reg.getServiceID();
        EventRegistration watch = notifyOn(id, 60_000);
        EventRegistration shortWatch = notifyOn(id, 200);
        // This runs right after registering, well within the item's 300 ms.
        assertEquals("leased", registrar.lookup(byID(id)).get());
        // The item's expiry sends one MATCH_NOMATCH, and it comes from watch. shortWatch had
        // already expired, which the empty 500 ms poll that follows confirms.
        RegistrarEvent event = (RegistrarEvent) received.poll(5, TimeUnit.SECONDS);
        assertEquals(watch.getID(), event.getID());
        assertEquals(RegistrarEvent.TRANSITION_MATCH_NOMATCH, event.transition);
        assertEquals(id, event.serviceID);
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
        assertNull(registrar.lookup(byID(id)));
        assertThrows(UnknownLeaseException.class, () -> reg.getLease().renew(1000));
        assertThrows(UnknownLeaseException.class, () -> shortWatch.getLease().renew(1000));
    }

    @Test
    void boundsCutGrantedDurationsAndNonsenseIsRefused() throws Exception
    {
        // Its own registrar keeps these bounds away from the shared one; try-with-resources closes
        // it.
        try (Started own = new Started()) {
            Registrar r = own.registrar;
            r.setMinMaxServiceLease(1000);
            r.setMinMaxEventLease(2000);
            assertEquals(1000, r.getMinMaxServiceLease());
            assertEquals(2000, r.getMinMaxEventLease());
            // The 60 second request is cut to the 1000 ms bound, so expiry is at most a second
            // away.
            ServiceRegistration reg = r.register(new Item(null, "bounded", null), 60_000);
            assertTrue(reg.getLease().getExpiration() <= System.currentTimeMillis() + 1000);
            ServiceID id = reg.getServiceID();
            // ANY is granted the bound in full, while a request under the bound, 500, is granted
            // as asked.
            assertEquals(1000, r.renewServiceLease(id, leaseID(reg), Lease.ANY));
            assertEquals(500, r.renewServiceLease(id, leaseID(reg), 500));
            EventRegistration e = r.notify(byID(id), RegistrarEvent.TRANSITION_MATCH_NOMATCH,
                                           listener, null, Lease.ANY);
            long eventLease = ((EventLease) e.getLease()).leaseID;
            assertEquals(2000, r.renewEventLease(e.getID(), eventLease, 60_000));

            // A minimum renewal interval of 3000 above the 1000 bound lifts the cap. Requests for
            // 60000 or ANY now get 3000, for service and event leases alike, while 500 is still
            // granted as 500.
            r.setMinRenewalInterval(3000);
            assertEquals(3000, r.getMinRenewalInterval());
            assertEquals(3000, r.renewServiceLease(id, leaseID(reg), 60_000));
            assertEquals(3000, r.renewEventLease(e.getID(), eventLease, Lease.ANY));
            assertEquals(500, r.renewServiceLease(id, leaseID(reg), 500));

            // With bounds of Long.MAX_VALUE, ANY gives an expiration of exactly Long.MAX_VALUE,
            // and the item stays visible.
            r.setMinMaxServiceLease(Long.MAX_VALUE);
            r.setMinMaxEventLease(Long.MAX_VALUE);
            ServiceRegistration forever = r.register(new Item(null, "forever", null), Lease.ANY);
            forever.getLease().renew(Lease.ANY);
            assertEquals(Long.MAX_VALUE, forever.getLease().getExpiration());
            assertEquals(1, r.lookup(byID(forever.getServiceID()), 1).totalMatches);
            e = r.notify(byID(id), RegistrarEvent.TRANSITION_MATCH_NOMATCH, listener, null,
                         Lease.ANY);
            e.getLease().renew(Lease.ANY);
            assertEquals(Long.MAX_VALUE, e.getLease().getExpiration());
            e.getLease().cancel();
            // Resets the service bound so the refused calls below have a known value to keep.
            r.setMinMaxServiceLease(1000);

            // Zero or negative bounds and intervals are refused, and the old value, 1000, stays.
            assertThrows(IllegalArgumentException.class, () -> r.setMinMaxServiceLease(0));
            assertThrows(IllegalArgumentException.class, () -> r.setMinMaxEventLease(-1));
            assertThrows(IllegalArgumentException.class, () -> r.setMinRenewalInterval(0));
            assertEquals(1000, r.getMinMaxServiceLease());
            // A duration of -2 is refused on register and on renew.
            assertThrows(IllegalArgumentException.class,
                         () -> r.register(new Item(null, "bounded", null), -2));
            assertThrows(IllegalArgumentException.class,
                         () -> r.renewServiceLease(id, leaseID(reg), -2));
        }
    }
}
