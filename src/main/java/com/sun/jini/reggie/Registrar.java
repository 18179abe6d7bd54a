/*
 * The remote operations of the registrar, implemented by RegistrarImpl, which hands its exported
 * stub out as the proxy for both these calls and the admin calls it inherits. Item leases are
 * named by service ID and lease ID, event leases by event ID and lease ID, and all lease durations
 * go through the registrar's grant rules.
 */
package com.sun.jini.reggie;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;

import net.jini.admin.Administrable;
import net.jini.core.discovery.LookupLocator;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceRegistration;

/**
 * The remote interface of the registrar. Items, templates and attributes travel in the
 * registrar's own forms (Item, Template, EntryRep), so the registrar needs no client classes.
 */
public interface Registrar extends Remote, Administrable, RegistrarAdmin
{
    ServiceRegistration register(Item item, long leaseDuration) throws RemoteException;

    /**
     * In RegistrarImpl this returns the service of the first live matching item, in order of first
     * registration, or null when nothing matches.
     */
    MarshalledObject lookup(Template template) throws RemoteException;

    /**
     * The items are cut to maxMatches while totalMatches counts every match; a negative maxMatches
     * gives no items.
     */
    Matches lookup(Template template, int maxMatches) throws RemoteException;

    EventRegistration notify(Template template, int transitions, RemoteEventListener listener,
                             MarshalledObject handback, long leaseDuration)
        throws RemoteException;

    EntryClassBase[] getEntryClasses(Template template) throws RemoteException;

    /**
     * setIndex picks an attribute template inside template and field is an index into that
     * attribute's field values; the answer holds distinct MarshalledObjects.
     */
    Object[] getFieldValues(Template template, int setIndex, int field) throws RemoteException;

    ServiceTypeBase[] getServiceTypes(Template template, String prefix) throws RemoteException;

    ServiceID getServiceID() throws RemoteException;

    LookupLocator getLocator() throws RemoteException;

    /**
     * leaseID must be the item's current, unexpired lease, otherwise UnknownLeaseException; the
     * same holds for the other attribute and lease calls.
     */
    void addAttributes(ServiceID serviceID, long leaseID, EntryRep[] attrSets)
        throws RemoteException, UnknownLeaseException;

    void modifyAttributes(ServiceID serviceID, long leaseID, EntryRep[] attrSetTemplates,
                          EntryRep[] attrSets)
        throws RemoteException, UnknownLeaseException;

    void setAttributes(ServiceID serviceID, long leaseID, EntryRep[] attrSets)
        throws RemoteException, UnknownLeaseException;

    void cancelServiceLease(ServiceID serviceID, long leaseID)
        throws RemoteException, UnknownLeaseException;

    long renewServiceLease(ServiceID serviceID, long leaseID, long duration)
        throws RemoteException, UnknownLeaseException;

    void cancelEventLease(long eventID, long leaseID) throws RemoteException, UnknownLeaseException;

    long renewEventLease(long eventID, long leaseID, long duration)
        throws RemoteException, UnknownLeaseException;

    /**
     * The three arrays run in parallel: a ServiceID in regIDs names an item lease and a Long names
     * an event ID.
     */
    RenewResults renewLeases(Object[] regIDs, long[] leaseIDs, long[] durations)
        throws RemoteException;

    Exception[] cancelLeases(Object[] regIDs, long[] leaseIDs) throws RemoteException;
}
