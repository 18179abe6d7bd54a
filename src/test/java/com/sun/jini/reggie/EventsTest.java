/*
 * Tests how a registrar sends remote events: which transitions reach a listener, in what order,
 * and with what sequence numbers. Each test feeds a blocking queue through a listener exported by
 * exported, and asks the registrar for events on a template. It then registers, modifies and
 * cancels items and drains the queue with expect, one event at a time. All tests share one Started
 * registrar, created before the first test and closed after the last. Each test uses its own Name
 * value, so items from other tests never match its template.
 */
package com.sun.jini.reggie;

import static com.sun.jini.reggie.ItemsTest.named;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.MarshalledObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.jini.core.entry.Entry;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEvent;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.lease.Lease;
import net.jini.core.lookup.ServiceRegistration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Event registrations: which transitions are sent, in what order, and to whom. */
class EventsTest
{
    /**
     * The three transition masks ORed together, so a registration with ALL is sent every kind of
     * transition.
     */
    private static final int ALL = RegistrarEvent.TRANSITION_MATCH_NOMATCH
        | RegistrarEvent.TRANSITION_NOMATCH_MATCH | RegistrarEvent.TRANSITION_MATCH_MATCH;

    /**
     * Shared by every test in the class; its registrar is reached through the registrar field.
     */
    private static Started started;
    private static Registrar registrar;

    @BeforeAll
    static void start() throws Exception
    {
        started = new Started();
        registrar = started.registrar;
    }

    @AfterAll
    static void stop() throws Exception
    {
        started.close();
    }

    /** The exported listeners, held here: RMI alone may not keep them from being collected. */
    private static final List<RemoteEventListener> listeners = new ArrayList<>();

    /**
     * Exports on port 0, which lets RMI pick any free port, and returns the stub, which is what
     * the registrar gets. The listener is stored first so it stays reachable while the stub is in
     * use. PersistenceTest also calls this method.
     */
    static RemoteEventListener exported(RemoteEventListener listener) throws Exception
    {
        listeners.add(listener);
        return (RemoteEventListener) UnicastRemoteObject.exportObject(listener, 0);
    }

    /**
     * One Name attribute. The floor marks each version of an item, so expect can tell which
     * version an event carries.
     */
    private static Entry[] attributes(String name, int floor)
    {
        return new Entry[] {new ItemsTest.Name(name, floor)};
    }

    private static ServiceRegistration register(String name) throws Exception
    {
        // A null service ID makes the registrar assign a fresh one, and each call gives a separate
        // item with floor 1.
        return registrar.register(new Item(null, name, attributes(name, 1)), Lease.ANY);
    }

    /** Takes the next event and checks it is the n-th of the registration, as described. */
    private static RegistrarEvent expect(BlockingQueue<RemoteEvent> queue, EventRegistration er, int n,
                               ServiceRegistration reg, int transition, int floor)
        throws Exception
    {
        // poll returns null after 5 seconds, and null fails the instanceof check, so a missing
        // event fails with the message below.
        RemoteEvent next = queue.poll(5, TimeUnit.SECONDS);
        assertTrue(next instanceof RegistrarEvent, "no event came");
        RegistrarEvent event = (RegistrarEvent) next;
        assertEquals(er.getID(), event.getID());
        assertEquals(registrar, event.getSource());
        // Sequence numbers count up from the one in the registration: if er has S, its third event
        // must carry S + 3.
        assertEquals(er.getSequenceNumber() + n, event.getSequenceNumber());
        assertEquals(reg.getServiceID(), event.serviceID);
        assertEquals(transition, event.transition);
        // A floor of 0 means the event must carry no item, as when the item's lease was cancelled.
        if (floor == 0)
            assertNull(event.item);
        else
            assertEquals(floor, ((ItemsTest.Name) event.item.getAttributes()[0]).floor);
        return event;
    }

    @Test
    void allTransitionsComeInOrderWithRisingNumbersAndTheHandback() throws Exception
    {
        BlockingQueue<RemoteEvent> queue = new LinkedBlockingQueue<>();
        // The MarshalledObject "mine" is the handback, and the first event must return it.
        EventRegistration er = registrar.notify(named("all"), ALL, exported(queue::add),
                                                new MarshalledObject<>("mine"), Lease.ANY);
        assertEquals(registrar, er.getSource());

        ServiceRegistration a = register("all");
        ServiceRegistration b = register("all");
        // The template attributes("all", 1) selects the current attribute, and floor 2 replaces
        // it.
        a.modifyAttributes(attributes("all", 1), attributes("all", 2));
        b.modifyAttributes(attributes("all", 1), attributes("all", 3));
        a.getLease().cancel();
        b.getLease().cancel();
        // Events come in the order of the changes: both registrations, then both modifications,
        // then both cancellations.
        assertEquals("mine", expect(queue, er, 1, a, RegistrarEvent.TRANSITION_NOMATCH_MATCH, 1)
                     .getRegistrationObject().get());
        expect(queue, er, 2, b, RegistrarEvent.TRANSITION_NOMATCH_MATCH, 1);
        expect(queue, er, 3, a, RegistrarEvent.TRANSITION_MATCH_MATCH, 2);
        expect(queue, er, 4, b, RegistrarEvent.TRANSITION_MATCH_MATCH, 3);
        expect(queue, er, 5, a, RegistrarEvent.TRANSITION_MATCH_NOMATCH, 0);
        expect(queue, er, 6, b, RegistrarEvent.TRANSITION_MATCH_NOMATCH, 0);
        // After the six events, nothing more may arrive within 300 ms.
        assertNull(queue.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    void onlyTheTransitionsAskedForAreSent() throws Exception
    {
        BlockingQueue<RemoteEvent> queue = new LinkedBlockingQueue<>();
        // Only the MATCH_NOMATCH transition is asked for, with no handback.
        EventRegistration er = registrar.notify(
            named("one"), RegistrarEvent.TRANSITION_MATCH_NOMATCH, exported(queue::add), null,
            Lease.ANY);
        ServiceRegistration a = register("one");
        ServiceRegistration b = register("one");
        // This floor change is a MATCH_MATCH, which is not asked for, so it sends nothing.
        // Renaming to "gone" on the next line takes the item out of the template.
        a.modifyAttributes(attributes("one", 1), attributes("one", 2));
        a.modifyAttributes(attributes("one", 2), attributes("gone", 2));
        b.getLease().cancel();
        // This is the first event sent, so unsent transitions use up no sequence numbers. It
        // carries a's new attributes, with floor 2.
        expect(queue, er, 1, a, RegistrarEvent.TRANSITION_MATCH_NOMATCH, 2);
        // A cancelled item leaves the template with no item in the event.
        expect(queue, er, 2, b, RegistrarEvent.TRANSITION_MATCH_NOMATCH, 0);
        assertNull(queue.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    void anAttributeChangeCanStartAMatch() throws Exception
    {
        BlockingQueue<RemoteEvent> queue = new LinkedBlockingQueue<>();
        EventRegistration er = registrar.notify(named("started"), ALL, exported(queue::add),
                                                null, Lease.ANY);
        // "before" does not match the template, so registering sends nothing. The rename to
        // "started" then brings the item into the template.
        ServiceRegistration a = register("before");
        a.modifyAttributes(attributes("before", 1), attributes("started", 1));
        expect(queue, er, 1, a, RegistrarEvent.TRANSITION_NOMATCH_MATCH, 1);
    }

    @Test
    void noEventsAfterTheEventLeaseIsCancelled() throws Exception
    {
        BlockingQueue<RemoteEvent> queue = new LinkedBlockingQueue<>();
        EventRegistration er = registrar.notify(named("cancelled"), ALL, exported(queue::add),
                                                null, Lease.ANY);
        ServiceRegistration a = register("cancelled");
        expect(queue, er, 1, a, RegistrarEvent.TRANSITION_NOMATCH_MATCH, 1);
        // Once the event lease is cancelled, neither the cancellation of a nor a new matching
        // registration may send anything within 500 ms.
        er.getLease().cancel();
        a.getLease().cancel();
        register("cancelled");
        assertNull(queue.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    void slowOrUnreachableListenersHoldUpNothing() throws Exception
    {
        CountDownLatch release = new CountDownLatch(1);
        // This listener blocks for up to 3 seconds, or until release is counted down.
        RemoteEventListener slow = exported(event -> {
            try {
                release.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // goneImpl is exported and then unexported with force, so calls on the stub gone reach no
        // object.
        RemoteEventListener goneImpl = event -> { };
        RemoteEventListener gone = exported(goneImpl);
        UnicastRemoteObject.unexportObject(goneImpl, true);
        BlockingQueue<RemoteEvent> queue = new LinkedBlockingQueue<>();
        // The slow and unreachable listeners are registered before the queue's listener.
        registrar.notify(named("slow"), ALL, slow, null, Lease.ANY);
        registrar.notify(named("slow"), ALL, gone, null, Lease.ANY);
        EventRegistration er = registrar.notify(named("slow"), ALL, exported(queue::add),
                                                null, Lease.ANY);

        // Both calls must return within 2 seconds although the slow listener waits 3, so they do
        // not wait on delivery to it. The queue's listener must still get both events, in order.
        long before = System.currentTimeMillis();
        ServiceRegistration a = register("slow");
        a.modifyAttributes(attributes("slow", 1), attributes("slow", 2));
        assertTrue(System.currentTimeMillis() - before < 2000);
        expect(queue, er, 1, a, RegistrarEvent.TRANSITION_NOMATCH_MATCH, 1);
        expect(queue, er, 2, a, RegistrarEvent.TRANSITION_MATCH_MATCH, 2);
        // Lets the slow listener's call end instead of waiting out its 3 seconds.
        release.countDown();
    }
}
