/*
 * Keeps leased service items and event registrations under the registrar's own monitor, which
 * nearly every method takes. Changes go through putService, dropService, dropEvent or a settings
 * update, each of which calls log(); item changes also call changed(), which queues events to
 * matching listeners. Daemon threads run beside the remote calls: one answers unicast discovery,
 * one drops expired leases every 100 ms, and one per lookup locator keeps this registrar's own
 * item registered there. State is a snapshot plus an append-only log of records: recover() replays
 * both at start, and log() folds the log into a new snapshot once it outgrows the limits in
 * Settings.
 */
package com.sun.jini.reggie;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.lease.Lease;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceRegistration;

/**
 * The registrar: keeps leased service items and event registrations, answers lookups and
 * browsing, sends events, answers unicast discovery, joins the registrars at its lookup
 * locators, and keeps its state in a log and snapshot under its storage location. Exported
 * over RMI, so that its proxy is a RegistrarImpl_Stub that dispatches to the methods below.
 */
public class RegistrarImpl implements Registrar
{
    /**
     * Port used whenever the stored unicast port is 0; see actualPort.
     */
    static final int DEFAULT_PORT = 4160;
    /**
     * File names under the storage directory; the snapshot is first written under SNAPSHOT plus
     * ".tmp".
     */
    private static final String SNAPSHOT = "snapshot";
    private static final String LOG = "log";

    /** The settings and counters that are kept with the items and event registrations. */
    static class Settings implements Serializable
    {
        private static final long serialVersionUID = 1L;
        /**
         * Written as one whole record whenever any field changes, so at replay the last Settings
         * record in the log wins.
         */
        ServiceID serviceID;
        /**
         * One counter hands out item lease IDs, event IDs and event lease IDs alike, starting at
         * 1.
         */
        long nextID = 1;
        String[] lookupGroups = {};
        String[] memberGroups = {};
        LookupLocator[] lookupLocators = {};
        int unicastPort;
        /**
         * Defaults in milliseconds: 5 minutes for items, 30 minutes for events; grant() caps
         * requests at these.
         */
        long minMaxServiceLease = 5 * 60 * 1000L;
        long minMaxEventLease = 30 * 60 * 1000L;
        /**
         * Floor for the longest lease grant() gives, even when a maximum is set lower.
         */
        long minRenewalInterval = 100;
        /**
         * With logToSnapshotThreshold, decides in log() when the log is folded into a snapshot.
         */
        float snapshotWeight = 10;
        int logToSnapshotThreshold = 200;
    }

    /** A registered item with its lease. */
    static class SvcReg implements Serializable
    {
        private static final long serialVersionUID = 1L;
        Item item;
        /**
         * From Settings.nextID for registered items; the registrar's own item uses 0 with an
         * expiration of Long.MAX_VALUE, so expire() never drops it.
         */
        long leaseID;
        long expiration;

        SvcReg(Item item, long leaseID, long expiration)
        {
            this.item = item;
            this.leaseID = leaseID;
            this.expiration = expiration;
        }
    }

    /** An event registration with its lease and the last sequence number sent. */
    static class EventReg implements Serializable
    {
        private static final long serialVersionUID = 1L;
        long eventID;
        long leaseID;
        long expiration;
        Template tmpl;
        int transitions;
        RemoteEventListener listener;
        MarshalledObject<?> handback;
        /**
         * Raised and logged before each send, so numbers keep rising across a restart.
         */
        long seqNo;
        /**
         * Not serialized, so after recovery it is null and send() makes it again on first use.
         */
        transient ExecutorService sender;

        /** Sends in the order given, on a thread of this registration's own. */
        void send(RegistrarEvent event)
        {
            // One single-thread executor per registration keeps its events in order while a slow
            // listener holds up no other registration.
            if (sender == null)
                sender = Executors.newSingleThreadExecutor(daemon());
            sender.execute(() -> {
                try {
                    // The listener is called off the registrar's monitor, so a blocking listener
                    // never stalls remote calls.
                    listener.notify(event);
                } catch (Exception e) {
                    // an unreachable listener loses this event; the registrar goes on
                }
            });
        }

        /**
         * shutdown lets queued events still go out but takes no new ones; dropEvent removes the
         * registration right after, so changed() does not reach it again.
         */
        void stop()
        {
            if (sender != null)
                sender.shutdown();
        }
    }

    /** What a unicast discovery answer holds: the registrar's proxy and its member groups. */
    public static class Discovered
    {
        public final Registrar registrar;
        public final String[] groups;

        Discovered(Registrar registrar, String[] groups)
        {
            this.registrar = registrar;
            this.groups = groups;
        }
    }

    /**
     * Replaced whole by recover() and apply(), so code must read it through this field rather than
     * keep a reference.
     */
    private Settings settings = new Settings();
    /**
     * Put on an existing key keeps the key's place, so lookup order is the order in which each
     * service ID was first registered.
     */
    private final Map<ServiceID, SvcReg> services = new LinkedHashMap<>();
    private final Map<Long, EventReg> events = new LinkedHashMap<>();
    /**
     * Changed only under the registrar's monitor, by updateJoins.
     */
    private final Map<LookupLocator, Join> joins = new HashMap<>();
    /**
     * Released by destroy(); main() waits on it before exiting.
     */
    private final CountDownLatch destroyed = new CountDownLatch(1);
    private File storage;
    /**
     * Opened in append mode by the first log() call and closed and nulled by snapshot(), so the
     * next record starts a new file.
     */
    private DataOutputStream log;
    /**
     * Records in the current log file, and records the current snapshot holds; log() compares the
     * two.
     */
    private int logRecords;
    private int snapshotRecords;
    private Registrar proxy;
    private ServerSocket discoverySocket;
    /**
     * Volatile because the discovery, expiry and join loops read it without the monitor.
     */
    private volatile boolean stopped;

    /**
     * Restores the state kept under storageDir, exports this registrar, registers its own item
     * and starts answering unicast discovery (on port, when the storage holds no port yet).
     */
    public RegistrarImpl(String storageDir, int port) throws IOException, ClassNotFoundException
    {
        storage = new File(storageDir).getAbsoluteFile();
        // Restores settings before anything else reads them, including the port and service ID
        // below.
        boolean recovered = recover();
        // The port argument counts only for fresh storage; a recovered port wins over it.
        if (!recovered)
            settings.unicastPort = port;
        if (settings.serviceID == null)
            settings.serviceID = newServiceID();
        // Bound before exporting, so a port already in use fails construction before the object is
        // exported.
        discoverySocket = new ServerSocket(actualPort(settings.unicastPort));
        // Port 0 lets RMI choose the port; the returned stub is the proxy put in the own item and
        // in every lease and event.
        proxy = (Registrar) UnicastRemoteObject.exportObject(this, 0);
        synchronized (this) {
            SvcReg own = services.get(settings.serviceID);
            // The own item is rebuilt around the new stub, since a stub from an earlier run no
            // longer reaches this object; only recovered attributes carry over.
            Item item = new Item(settings.serviceID, proxy, null);
            if (own != null)
                item.attributeSets = own.item.attributeSets;
            // Passing the recovered item as old sends MATCH_MATCH events to recovered
            // registrations whose template matched it.
            putService(new SvcReg(item, 0, Long.MAX_VALUE), own == null ? null : own.item);
            // Persists the service ID when it was made just now.
            log(settings);
            updateJoins();
        }
        // Started only once state, socket and proxy are in place.
        startThread(this::answerDiscovery);
        startThread(this::expire);
    }

    /** Starts a registrar: java com.sun.jini.reggie.RegistrarImpl storage-dir [unicast-port] */
    public static void main(String[] args) throws Exception
    {
        if (args.length < 1) {
            System.err.println("usage: RegistrarImpl <storage-dir> [unicast-port]");
            System.exit(1);
        }
        RegistrarImpl impl = new RegistrarImpl(args[0],
                                               args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("registrar " + impl.settings.serviceID + " at " + impl.getLocator());
        // Blocks until destroy() has finished, then ends the JVM explicitly.
        impl.destroyed.await();
        System.exit(0);
    }

    /**
     * Daemon threads never keep the JVM running on their own.
     */
    private static java.util.concurrent.ThreadFactory daemon()
    {
        return r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        };
    }

    private static void startThread(Runnable r)
    {
        daemon().newThread(r).start();
    }

    private static int actualPort(int port)
    {
        return port == 0 ? DEFAULT_PORT : port;
    }

    // ---------------------------------------------------------------- unicast discovery

    /** Asks the registrar at host:port for its proxy and member groups. */
    public static Discovered discover(String host, int port)
        throws IOException, ClassNotFoundException
    {
        // Protocol: the client sends the int 1, and the server answers with a MarshalledObject of
        // its proxy followed by its member groups as a String[].
        try (Socket s = new Socket(host, port)) {
            // Reads give up after 10 seconds, so a silent server cannot hold the caller forever.
            s.setSoTimeout(10000);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.writeInt(1);
            out.flush();
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            // get() unmarshals the stub, so its class must be loadable here.
            MarshalledObject<?> registrar = (MarshalledObject<?>) in.readObject();
            return new Discovered((Registrar) registrar.get(), (String[]) in.readObject());
        }
    }

    private void answerDiscovery()
    {
        while (!stopped) {
            ServerSocket server;
            synchronized (this) {
                // Read under the monitor because setUnicastPort swaps the socket; closing the old
                // one makes accept throw, and the next pass picks up the new socket.
                server = discoverySocket;
            }
            try (Socket s = server.accept()) {
                s.setSoTimeout(10000);
                // Any request other than 1 closes the connection without an answer.
                if (new DataInputStream(s.getInputStream()).readInt() != 1)
                    continue;
                // proxy is read without the lock because it is set before this thread starts.
                MarshalledObject<Registrar> answer = new MarshalledObject<>(proxy);
                String[] groups;
                synchronized (this) {
                    // Copied under the monitor so the answer shows one consistent group list.
                    groups = settings.memberGroups.clone();
                }
                ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
                out.writeObject(answer);
                out.writeObject(groups);
                out.flush();
            } catch (IOException e) {
                // a closed socket means the port moved, or the registrar was destroyed
            }
        }
    }

    // ---------------------------------------------------------------- leases

    private long grant(long requested, long max)
    {
        // Example: minMaxServiceLease 300000 and minRenewalInterval 100 give longest 300000, so a
        // request of 600000 is granted 300000 and a request of 5000 stays 5000.
        long longest = Math.max(max, settings.minRenewalInterval);
        // Lease.ANY, which is -1, is tested before the negative check so it gets the longest grant
        // instead of an exception.
        if (requested == Lease.ANY)
            return longest;
        if (requested < 0)
            throw new IllegalArgumentException("negative lease duration: " + requested);
        return Math.min(requested, longest);
    }

    /** When a lease granted at now for duration ends; Long.MAX_VALUE where the sum passes it. */
    static long expiration(long now, long duration)
    {
        // Example: now 1000 and duration Long.MAX_VALUE - 10 would overflow, so the result is
        // Long.MAX_VALUE.
        return duration > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + duration;
    }

    /**
     * A lease that has expired but that expire() has not yet dropped is already unknown, as is an
     * old lease ID after the item was registered again.
     */
    private SvcReg service(ServiceID id, long leaseID) throws UnknownLeaseException
    {
        SvcReg reg = services.get(id);
        if (reg == null || reg.leaseID != leaseID
            || reg.expiration <= System.currentTimeMillis())
            throw new UnknownLeaseException("unknown service lease");
        return reg;
    }

    private EventReg event(long eventID, long leaseID) throws UnknownLeaseException
    {
        EventReg reg = events.get(eventID);
        if (reg == null || reg.leaseID != leaseID
            || reg.expiration <= System.currentTimeMillis())
            throw new UnknownLeaseException("unknown event lease");
        return reg;
    }

    public synchronized void cancelServiceLease(ServiceID serviceID, long leaseID)
        throws UnknownLeaseException
    {
        dropService(service(serviceID, leaseID).item);
    }

    /** Ends an item's registration, for a cancel or an expiry alike. */
    private void dropService(Item item)
    {
        // The removal is logged as a bare ServiceID record, which apply() reads back as a removal;
        // changed(item, null) then sends MATCH_NOMATCH events whose item is null.
        services.remove(item.serviceID);
        log(item.serviceID);
        changed(item, null);
    }

    public synchronized long renewServiceLease(ServiceID serviceID, long leaseID, long duration)
        throws UnknownLeaseException
    {
        SvcReg reg = service(serviceID, leaseID);
        long granted = grant(duration, settings.minMaxServiceLease);
        // Counts from now, not from the old expiration: renewing 60000 at time t always ends at t
        // + 60000.
        reg.expiration = expiration(System.currentTimeMillis(), granted);
        log(reg);
        return granted;
    }

    public synchronized void cancelEventLease(long eventID, long leaseID)
        throws UnknownLeaseException
    {
        dropEvent(event(eventID, leaseID));
    }

    /** Ends an event registration, for a cancel or an expiry alike. */
    private void dropEvent(EventReg reg)
    {
        // Stops the sender first, so no further events are queued for a registration that is going
        // away.
        reg.stop();
        events.remove(reg.eventID);
        // Logged as a Long, which apply() reads back as an event removal.
        log(reg.eventID);
    }

    public synchronized long renewEventLease(long eventID, long leaseID, long duration)
        throws UnknownLeaseException
    {
        EventReg reg = event(eventID, leaseID);
        long granted = grant(duration, settings.minMaxEventLease);
        reg.expiration = expiration(System.currentTimeMillis(), granted);
        log(reg);
        return granted;
    }

    public synchronized RenewResults renewLeases(Object[] regIDs, long[] leaseIDs,
                                                 long[] durations)
    {
        long[] granted = new long[regIDs.length];
        Exception[] exceptions = new Exception[regIDs.length];
        // Each slot is handled on its own: a failure, including a ClassCastException from an ID
        // that is neither a ServiceID nor a Long, leaves -1 and the exception in that slot and the
        // loop goes on.
        for (int i = 0; i < regIDs.length; i++) {
            try {
                granted[i] = regIDs[i] instanceof ServiceID
                    ? renewServiceLease((ServiceID) regIDs[i], leaseIDs[i], durations[i])
                    : renewEventLease((Long) regIDs[i], leaseIDs[i], durations[i]);
            } catch (Exception e) {
                granted[i] = -1;
                exceptions[i] = e;
            }
        }
        return new RenewResults(granted, exceptions);
    }

    /**
     * Slots stay null where the cancel worked.
     */
    public synchronized Exception[] cancelLeases(Object[] regIDs, long[] leaseIDs)
    {
        Exception[] exceptions = new Exception[regIDs.length];
        for (int i = 0; i < regIDs.length; i++) {
            try {
                if (regIDs[i] instanceof ServiceID)
                    cancelServiceLease((ServiceID) regIDs[i], leaseIDs[i]);
                else
                    cancelEventLease((Long) regIDs[i], leaseIDs[i]);
            } catch (Exception e) {
                exceptions[i] = e;
            }
        }
        return exceptions;
    }

    /** Drops expired items and event registrations, on a thread of its own. */
    private void expire()
    {
        while (!stopped) {
            synchronized (this) {
                long now = System.currentTimeMillis();
                // Iterates over copies because dropService and dropEvent remove from the maps; an
                // expiry fires the same events and log records as a cancel.
                for (SvcReg reg : new ArrayList<>(services.values()))
                    if (reg.expiration <= now)
                        dropService(reg.item);
                for (EventReg reg : new ArrayList<>(events.values()))
                    if (reg.expiration <= now)
                        dropEvent(reg);
            }
            try {
                // Expired leases may stay in the maps up to about 100 ms, but service(), event(),
                // matching() and changed() already treat them as gone.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // ---------------------------------------------------------------- items and lookup

    public synchronized ServiceRegistration register(Item item, long leaseDuration)
    {
        // Granted first, so a negative duration throws before a service ID is assigned or nextID
        // is used.
        long duration = grant(leaseDuration, settings.minMaxServiceLease);
        // A new service ID is written into the caller's item itself, and the returned lease
        // carries it.
        if (item.serviceID == null)
            item.serviceID = newServiceID();
        SvcReg old = services.get(item.serviceID);
        // Each registration gets a fresh lease ID, so the lease from any earlier registration of
        // the same service ID becomes unknown.
        SvcReg reg = new SvcReg(item, settings.nextID++,
                                expiration(System.currentTimeMillis(), duration));
        // Settings are logged because nextID moved, before the SvcReg record that uses the new ID.
        log(settings);
        // The replaced item, if any, lets changed() send MATCH_MATCH or MATCH_NOMATCH instead of
        // NOMATCH_MATCH.
        putService(reg, old == null ? null : old.item);
        return new Registration(new ServiceLease(proxy, item.serviceID, reg.leaseID,
                                                 reg.expiration));
    }

    private static ServiceID newServiceID()
    {
        UUID uuid = UUID.randomUUID();
        return new ServiceID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
    }

    /**
     * Serves new registrations, re-registrations and attribute changes alike: store, log the whole
     * SvcReg, then send events.
     */
    private void putService(SvcReg reg, Item old)
    {
        services.put(reg.item.serviceID, reg);
        log(reg);
        changed(old, reg.item);
    }

    private List<Item> matching(Template template)
    {
        // Expired entries are skipped here too, since expire() may not have dropped them yet.
        long now = System.currentTimeMillis();
        List<Item> items = new ArrayList<>();
        for (SvcReg reg : services.values())
            if (reg.expiration > now && template.matches(reg.item))
                items.add(reg.item);
        return items;
    }

    public synchronized MarshalledObject lookup(Template template)
    {
        List<Item> items = matching(template);
        return items.isEmpty() ? null : items.get(0).service;
    }

    public synchronized Matches lookup(Template template, int maxMatches)
    {
        List<Item> items = matching(template);
        // Example: 5 matches with maxMatches 2 give 2 items and totalMatches 5; maxMatches 9 gives
        // all 5.
        return new Matches(items.subList(0, Math.max(0, Math.min(maxMatches, items.size())))
                           .toArray(new Item[0]), items.size());
    }

    public synchronized void addAttributes(ServiceID serviceID, long leaseID, EntryRep[] attrSets)
        throws UnknownLeaseException
    {
        addAttributes(service(serviceID, leaseID), attrSets);
    }

    private void addAttributes(SvcReg reg, EntryRep[] more)
    {
        // New attributes go after the existing ones, and duplicates are kept.
        List<EntryRep> attrs = new ArrayList<>(Arrays.asList(reg.item.attributeSets));
        attrs.addAll(Arrays.asList(more));
        setAttributes(reg, attrs);
    }

    public synchronized void modifyAttributes(ServiceID serviceID, long leaseID,
                                              EntryRep[] attrSetTemplates, EntryRep[] attrSets)
        throws UnknownLeaseException
    {
        SvcReg reg = service(serviceID, leaseID);
        setAttributes(reg, modified(reg.item.attributeSets, attrSetTemplates, attrSets));
    }

    /** Each attribute that a template selects takes its change; a null change deletes it. */
    private static List<EntryRep> modified(EntryRep[] attributeSets, EntryRep[] tmpls,
                                           EntryRep[] changes)
    {
        if (tmpls.length != changes.length)
            throw new IllegalArgumentException("templates and changes differ in number");
        List<EntryRep> attrs = new ArrayList<>(Arrays.asList(attributeSets));
        // Each template in turn works on the list as changed by the ones before it; j runs
        // backward so remove(j) shifts no element not yet visited. Example: a template matching A
        // and C in {A, B, C} with a null change leaves {B}.
        for (int i = 0; i < tmpls.length; i++)
            for (int j = attrs.size() - 1; j >= 0; j--)
                if (tmpls[i].matches(attrs.get(j))) {
                    if (changes[i] == null)
                        attrs.remove(j);
                    else
                        attrs.set(j, attrs.get(j).modified(changes[i]));
                }
        return attrs;
    }

    public synchronized void setAttributes(ServiceID serviceID, long leaseID, EntryRep[] attrSets)
        throws UnknownLeaseException
    {
        setAttributes(service(serviceID, leaseID), Arrays.asList(attrSets));
    }

    private void setAttributes(SvcReg reg, List<EntryRep> attrs)
    {
        Item old = reg.item;
        // The new Item shares service ID, service and type with the old one, which putService
        // still needs as the old state for events.
        reg.item = new Item(old, attrs.toArray(new EntryRep[0]));
        putService(reg, old);
        // A change to the registrar's own item makes every join register it again at its locator.
        if (reg.item.serviceID.equals(settings.serviceID))
            for (Join join : joins.values())
                join.refresh();
    }

    // ---------------------------------------------------------------- browsing

    public synchronized EntryClassBase[] getEntryClasses(Template template)
    {
        // LinkedHashSet drops duplicates, compared by class name through EntryClassBase.equals,
        // and keeps first-seen order.
        Set<EntryClassBase> classes = new LinkedHashSet<>();
        for (Item item : matching(template))
            for (EntryRep attr : item.attributeSets)
                classes.add(attr.eclass);
        return classes.toArray(new EntryClassBase[0]);
    }

    /**
     * The distinct values of the given field of the attributes that the attribute template at
     * setIndex selects, in the matching items; each value is given as a MarshalledObject.
     */
    public synchronized Object[] getFieldValues(Template template, int setIndex, int field)
    {
        // An out-of-range setIndex or field throws; because superclass fields come first, one
        // field index names the same field in subclasses too.
        EntryRep tmpl = template.attributeSetTemplates[setIndex];
        Set<Object> values = new LinkedHashSet<>();
        for (Item item : matching(template))
            for (EntryRep attr : item.attributeSets)
                if (tmpl.matches(attr) && attr.values[field] != null)
                    values.add(attr.values[field]);
        return values.toArray();
    }

    public synchronized ServiceTypeBase[] getServiceTypes(Template template, String prefix)
    {
        Set<ServiceTypeBase> types = new LinkedHashSet<>();
        for (Item item : matching(template))
            if (prefix == null || item.serviceType.getName().startsWith(prefix))
                types.add(item.serviceType);
        return types.toArray(new ServiceTypeBase[0]);
    }

    // ---------------------------------------------------------------- events

    public synchronized EventRegistration notify(Template template, int transitions,
                                                 RemoteEventListener listener,
                                                 MarshalledObject handback, long leaseDuration)
    {
        EventReg reg = new EventReg();
        long duration = grant(leaseDuration, settings.minMaxEventLease);
        // Two IDs in a row from the one counter, so an event ID and its lease ID always differ.
        reg.eventID = settings.nextID++;
        reg.leaseID = settings.nextID++;
        reg.expiration = expiration(System.currentTimeMillis(), duration);
        reg.tmpl = template;
        reg.transitions = transitions;
        reg.listener = listener;
        reg.handback = handback;
        events.put(reg.eventID, reg);
        // Settings are logged for the new nextID before the registration record.
        log(settings);
        log(reg);
        // The sequence number starts at 0; the first event sent carries 1.
        return new EventRegistration(reg.eventID, proxy,
                                     new EventLease(proxy, reg.eventID, reg.leaseID,
                                                    reg.expiration), reg.seqNo);
    }

    /** Sends each registration the transition that the change from old to now makes. */
    private void changed(Item old, Item now)
    {
        long time = System.currentTimeMillis();
        for (EventReg reg : events.values()) {
            if (reg.expiration <= time)
                continue;
            boolean was = old != null && reg.tmpl.matches(old);
            boolean is = now != null && reg.tmpl.matches(now);
            // Example: an item that matched before and no longer does gives MATCH_NOMATCH (1); a
            // registration asking for 3 (1 and 2) gets it, one asking only for MATCH_MATCH (4)
            // does not; a change that matches neither side gives 0 and is never sent.
            int transition = was ? (is ? RegistrarEvent.TRANSITION_MATCH_MATCH
                                       : RegistrarEvent.TRANSITION_MATCH_NOMATCH)
                                 : (is ? RegistrarEvent.TRANSITION_NOMATCH_MATCH : 0);
            if ((transition & reg.transitions) == 0)
                continue;
            // The new number is logged before sending, so a restart never reuses a number already
            // sent.
            reg.seqNo++;
            log(reg);
            reg.send(new RegistrarEvent(proxy, reg.eventID, reg.seqNo, reg.handback,
                                        (now != null ? now : old).serviceID, transition, now));
        }
    }

    // ---------------------------------------------------------------- identity and admin

    public Object getAdmin()
    {
        // The registrar's stub doubles as its admin, since Registrar extends RegistrarAdmin.
        return proxy;
    }

    public synchronized ServiceID getServiceID()
    {
        return settings.serviceID;
    }

    public synchronized LookupLocator getLocator() throws RemoteException
    {
        try {
            // Reports the port actually bound, which is 4160 when the stored setting is 0.
            return new LookupLocator(InetAddress.getLocalHost().getHostName(),
                                     discoverySocket.getLocalPort());
        } catch (IOException e) {
            throw new RemoteException("no local host name", e);
        }
    }

    public synchronized Entry[] getLookupAttributes() throws RemoteException
    {
        try {
            // Rebuilding the entries needs their classes to be loadable in this JVM.
            return services.get(settings.serviceID).item.getAttributes();
        } catch (IOException | ClassNotFoundException e) {
            throw new RemoteException("attribute cannot be rebuilt", e);
        }
    }

    public synchronized void addLookupAttributes(Entry[] attrSets) throws RemoteException
    {
        // The own item has no lease check, so these admin calls change it directly.
        addAttributes(services.get(settings.serviceID), Registration.reps(attrSets));
    }

    public synchronized void modifyLookupAttributes(Entry[] attrSetTemplates, Entry[] attrSets)
        throws RemoteException
    {
        SvcReg own = services.get(settings.serviceID);
        // Same rules as modifyAttributes: templates and changes must be equal in number, and a
        // null change deletes.
        setAttributes(own, modified(own.item.attributeSets, Registration.reps(attrSetTemplates),
                                    Registration.reps(attrSets)));
    }

    /** set with the elements of more that it lacks appended. */
    private static <T> T[] added(T[] set, T[] more)
    {
        // Keeps the order of set, drops duplicates, and the zero-length copy gives the result the
        // same array type. Example: {a, b} with {b, c} gives {a, b, c}.
        Set<T> all = new LinkedHashSet<>(Arrays.asList(set));
        all.addAll(Arrays.asList(more));
        return all.toArray(Arrays.copyOf(set, 0));
    }

    private static <T> T[] removed(T[] set, T[] less)
    {
        // Duplicates inside set are also dropped. Example: {a, b, c} less {b} gives {a, c}.
        Set<T> all = new LinkedHashSet<>(Arrays.asList(set));
        all.removeAll(Arrays.asList(less));
        return all.toArray(Arrays.copyOf(set, 0));
    }

    public synchronized String[] getLookupGroups()
    {
        return settings.lookupGroups.clone();
    }

    public synchronized void addLookupGroups(String[] groups)
    {
        setLookupGroups(added(settings.lookupGroups, groups));
    }

    public synchronized void removeLookupGroups(String[] groups)
    {
        setLookupGroups(removed(settings.lookupGroups, groups));
    }

    public synchronized void setLookupGroups(String[] groups)
    {
        // Stored and logged; copied so later changes to the caller's array do not reach the
        // settings.
        settings.lookupGroups = groups.clone();
        log(settings);
    }

    public synchronized String[] getMemberGroups()
    {
        return settings.memberGroups.clone();
    }

    public synchronized void addMemberGroups(String[] groups)
    {
        setMemberGroups(added(settings.memberGroups, groups));
    }

    public synchronized void removeMemberGroups(String[] groups)
    {
        setMemberGroups(removed(settings.memberGroups, groups));
    }

    public synchronized void setMemberGroups(String[] groups)
    {
        // These groups go out in every unicast discovery answer.
        settings.memberGroups = groups.clone();
        log(settings);
    }

    public synchronized LookupLocator[] getLookupLocators()
    {
        return settings.lookupLocators.clone();
    }

    public synchronized void addLookupLocators(LookupLocator[] locators)
    {
        setLookupLocators(added(settings.lookupLocators, locators));
    }

    public synchronized void removeLookupLocators(LookupLocator[] locators)
    {
        setLookupLocators(removed(settings.lookupLocators, locators));
    }

    public synchronized void setLookupLocators(LookupLocator[] locators)
    {
        settings.lookupLocators = locators.clone();
        log(settings);
        // Joins follow the new locator list at once.
        updateJoins();
    }

    /** Starts a join for each new lookup locator and ends those of the removed ones. */
    private void updateJoins()
    {
        // Once stopped, nothing is wanted, so destroy() uses this to end every join.
        List<LookupLocator> wanted = stopped ? List.of() : Arrays.asList(settings.lookupLocators);
        for (LookupLocator locator : new ArrayList<>(joins.keySet()))
            if (!wanted.contains(locator))
                joins.remove(locator).stop();
        for (LookupLocator locator : wanted)
            if (!joins.containsKey(locator)) {
                Join join = new Join(locator);
                joins.put(locator, join);
                // Each join runs on its own daemon thread.
                startThread(join);
            }
    }

    /** Keeps this registrar's own item registered, and renewed, at one lookup locator. */
    private class Join implements Runnable
    {
        private final LookupLocator locator;
        private boolean ended;
        /**
         * Starts stale so the first pass registers.
         */
        private boolean stale = true;

        Join(LookupLocator locator)
        {
            this.locator = locator;
        }

        /**
         * Wakes the waiting thread so the changed own item is registered again without waiting for
         * the next renewal.
         */
        synchronized void refresh()
        {
            stale = true;
            notifyAll();
        }

        synchronized void stop()
        {
            ended = true;
            notifyAll();
        }

        public void run()
        {
            ServiceRegistration registration = null;
            while (true) {
                // Default pause, which stays in force after a failure.
                long wait = 1000;
                try {
                    boolean register;
                    synchronized (this) {
                        if (ended)
                            break;
                        // Read and cleared under the Join monitor, so a refresh arriving during
                        // the remote calls sets stale again and causes another pass.
                        register = stale || registration == null;
                        stale = false;
                    }
                    if (register) {
                        Item own;
                        synchronized (RegistrarImpl.this) {
                            // Only the registrar monitor is held here, and only for this read; the
                            // remote calls below run with neither monitor held.
                            own = services.get(settings.serviceID).item;
                        }
                        Registrar there = discover(locator.getHost(), locator.getPort())
                            .registrar;
                        // A locator that leads back to this registrar ends the join instead of
                        // registering with itself.
                        if (there.equals(proxy))
                            break; // this registrar's own registry holds its item already
                        // Lease.ANY asks the other registrar for the longest lease it grants.
                        registration = there.register(own, Lease.ANY);
                    } else {
                        registration.getLease().renew(Lease.ANY);
                    }
                    // Renews at half the remaining lease, at least every 100 ms. Example: 300000
                    // ms left gives a wait of 150000.
                    wait = Math.max(100, (registration.getLease().getExpiration()
                                          - System.currentTimeMillis()) / 2);
                } catch (Exception e) {
                    // Forgetting the registration makes the next pass discover and register again,
                    // after the 1000 ms default.
                    registration = null;
                }
                synchronized (this) {
                    try {
                        // Skips the wait when stop or refresh came in during the work above.
                        if (!ended && !stale)
                            wait(wait);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            try {
                // Ending a join withdraws the own item from that registrar instead of waiting for
                // the lease to run out.
                if (registration != null)
                    registration.getLease().cancel();
            } catch (Exception e) {
                // the lease there runs out on its own
            }
        }
    }

    public synchronized int getUnicastPort()
    {
        return settings.unicastPort;
    }

    public synchronized void setUnicastPort(int port) throws IOException
    {
        ServerSocket old = discoverySocket;
        // 0 is compared as 4160. The new socket is bound before the old one closes, so a failed
        // bind throws and leaves socket and settings unchanged.
        if (actualPort(port) != old.getLocalPort()) {
            discoverySocket = new ServerSocket(actualPort(port));
            old.close();
        }
        // Stored as given, so 0 stays 0 and keeps meaning the default port after a restart.
        settings.unicastPort = port;
        log(settings);
    }

    public synchronized long getMinMaxServiceLease()
    {
        return settings.minMaxServiceLease;
    }

    public synchronized void setMinMaxServiceLease(long leaseDuration)
    {
        // Zero or negative throws before anything is stored or logged.
        settings.minMaxServiceLease = positive(leaseDuration);
        log(settings);
    }

    public synchronized long getMinMaxEventLease()
    {
        return settings.minMaxEventLease;
    }

    public synchronized void setMinMaxEventLease(long leaseDuration)
    {
        settings.minMaxEventLease = positive(leaseDuration);
        log(settings);
    }

    public synchronized long getMinRenewalInterval()
    {
        return settings.minRenewalInterval;
    }

    public synchronized void setMinRenewalInterval(long interval)
    {
        settings.minRenewalInterval = positive(interval);
        log(settings);
    }

    private static long positive(long value)
    {
        if (value <= 0)
            throw new IllegalArgumentException("not positive: " + value);
        return value;
    }

    public synchronized float getSnapshotWeight()
    {
        return settings.snapshotWeight;
    }

    public synchronized void setSnapshotWeight(float weight)
    {
        // Not range-checked; see log() for how the weight is used.
        settings.snapshotWeight = weight;
        log(settings);
    }

    public synchronized int getLogToSnapshotThreshold()
    {
        return settings.logToSnapshotThreshold;
    }

    public synchronized void setLogToSnapshotThreshold(int threshold)
    {
        // Not range-checked either; with a low value, log() folds the log almost every time.
        settings.logToSnapshotThreshold = threshold;
        log(settings);
    }

    /** Unexports the registrar, stops discovery, joins and threads, and removes its storage. */
    public void destroy()
    {
        // Runs on another thread so this call can return to its caller before the forced unexport
        // ends remote calls in progress.
        startThread(() -> {
            synchronized (this) {
                // Set first: log() then writes nothing, the discovery and expiry loops end, and
                // updateJoins below stops every join.
                stopped = true;
                try {
                    // true unexports even while calls are in progress.
                    UnicastRemoteObject.unexportObject(this, true);
                    // Closing the socket makes the blocked accept in answerDiscovery throw.
                    discoverySocket.close();
                    closeLog();
                } catch (IOException e) {
                    // already closed
                }
                updateJoins();
                for (EventReg reg : events.values())
                    reg.stop();
                // Removes the snapshot, log and directory.
                delete(storage);
            }
            // Lets main() exit.
            destroyed.countDown();
        });
    }

    private static void delete(File file)
    {
        // listFiles gives null for a plain or missing file, which is then just deleted.
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files)
                delete(f);
        file.delete();
    }

    // ---------------------------------------------------------------- persistence

    public synchronized String getStorageLocation()
    {
        return storage.getPath();
    }

    /** Moves the stored state to the new directory and goes on there; or, failing, stays. */
    public synchronized void setStorageLocation(String location) throws IOException
    {
        File old = storage;
        File moved = new File(location).getAbsoluteFile();
        // Canonical paths catch the same directory reached by different names, which returns
        // without change.
        java.nio.file.Path oldPath = old.getCanonicalFile().toPath();
        java.nio.file.Path movedPath = moved.getCanonicalFile().toPath();
        if (movedPath.equals(oldPath))
            return;
        // Switched before snapshot() so it writes into the new directory; snapshot() also closes
        // the log, so the next record opens there.
        storage = moved;
        try {
            snapshot();
        } catch (IOException e) {
            // On failure the old location and its files stay in use.
            storage = old;
            throw e;
        }
        // Deleting the old directory whole would delete the new one inside it, so only the two
        // files go.
        if (movedPath.startsWith(oldPath)) {
            new File(old, SNAPSHOT).delete(); // the new location lies inside the old one
            new File(old, LOG).delete();
        } else
            delete(old);
    }

    /** Reads the snapshot and then the log; false when the storage holds no state yet. */
    @SuppressWarnings("unchecked")
    private boolean recover() throws IOException, ClassNotFoundException
    {
        File snapshot = new File(storage, SNAPSHOT);
        File logFile = new File(storage, LOG);
        // true whenever either file exists, even if empty.
        boolean found = snapshot.exists() || logFile.exists();
        if (snapshot.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(snapshot))) {
                // Read in the order snapshot() writes: settings, item list, event list.
                settings = (Settings) in.readObject();
                for (SvcReg reg : (List<SvcReg>) in.readObject())
                    services.put(reg.item.serviceID, reg);
                for (EventReg reg : (List<EventReg>) in.readObject())
                    events.put(reg.eventID, reg);
            }
            // One record for settings plus one for each item and event registration.
            snapshotRecords = 1 + services.size() + events.size();
        }
        if (logFile.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(logFile))) {
                while (true) {
                    byte[] bytes;
                    try {
                        // Each record is an int length followed by that many bytes of serialized
                        // object.
                        bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                    } catch (EOFException e) {
                        break; // the end, or a record cut short by a crash
                    }
                    // Each record has its own object stream, so records read independently of one
                    // another.
                    apply(new ObjectInputStream(new java.io.ByteArrayInputStream(bytes))
                          .readObject());
                    // Counts replayed records, though snapshot() below resets the count when state
                    // was found.
                    logRecords++;
                }
            }
        }
        // Creates the directory for fresh storage so the first log() can open its file.
        storage.mkdirs();
        // Folds the replayed log into a new snapshot and starts an empty log.
        if (found)
            snapshot();
        return found;
    }

    private void apply(Object record)
    {
        // Record types: Settings replaces all settings, SvcReg puts an item, ServiceID removes
        // one, EventReg puts a registration and Long removes one; any other type is ignored.
        if (record instanceof Settings)
            settings = (Settings) record;
        else if (record instanceof SvcReg)
            services.put(((SvcReg) record).item.serviceID, (SvcReg) record);
        else if (record instanceof ServiceID)
            services.remove(record);
        else if (record instanceof EventReg)
            events.put(((EventReg) record).eventID, (EventReg) record);
        else if (record instanceof Long)
            events.remove(record);
    }

    /** Appends one change to the log, and folds the log into a snapshot when it grows. */
    private void log(Serializable record)
    {
        // After destroy, nothing is written, so no file reappears in the deleted storage.
        if (stopped)
            return;
        try {
            if (log == null)
                log = new DataOutputStream(new FileOutputStream(new File(storage, LOG), true));
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            // A fresh stream per record keeps each record readable on its own by recover().
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(record);
            }
            log.writeInt(bytes.size());
            bytes.writeTo(log);
            log.flush();
            logRecords++;
            // Example: with defaults and a snapshot of 1 + 5 + 2 = 8 records, 10 times 8 is 80, so
            // the fold comes at the 201st log record; with 50 items and no events it comes at the
            // 511th.
            if (logRecords > settings.logToSnapshotThreshold
                && logRecords > settings.snapshotWeight * snapshotRecords)
                snapshot();
        } catch (IOException e) {
            // Unchecked because callers declare no IOException; the change is then made in memory
            // but the remote call fails.
            throw new java.io.UncheckedIOException("cannot write the log", e);
        }
    }

    /** Writes the whole state as the snapshot and empties the log. */
    private void snapshot() throws IOException
    {
        // Closed first so the file can be deleted and the next log() starts a new one.
        closeLog();
        storage.mkdirs();
        // Written to a temporary file and moved atomically, so the snapshot file always holds one
        // complete state.
        File tmp = new File(storage, SNAPSHOT + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(settings);
            out.writeObject(new ArrayList<>(services.values()));
            out.writeObject(new ArrayList<>(events.values()));
        }
        java.nio.file.Files.move(tmp.toPath(), new File(storage, SNAPSHOT).toPath(),
                                 java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                                 java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        // The log is deleted only after the move, since the new snapshot already holds everything
        // it recorded.
        new File(storage, LOG).delete();
        snapshotRecords = 1 + services.size() + events.size();
        logRecords = 0;
    }

    private void closeLog() throws IOException
    {
        // Nulled so log() knows to open the file again.
        if (log != null)
            log.close();
        log = null;
    }
}
