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
    ServiceRegistration register(Item item, long l) throws RemoteException;

    MarshalledObject lookup(Template template) throws RemoteException;

    Matches lookup(Template template, int i) throws RemoteException;

    EventRegistration notify(Template template, int i, RemoteEventListener remoteeventlistener,
                             MarshalledObject marshalledobject, long l)
        throws RemoteException;

    EntryClassBase[] getEntryClasses(Template template) throws RemoteException;

    Object[] getFieldValues(Template template, int i, int j) throws RemoteException;

    ServiceTypeBase[] getServiceTypes(Template template, String s) throws RemoteException;

    ServiceID getServiceID() throws RemoteException;

    LookupLocator getLocator() throws RemoteException;

    void addAttributes(ServiceID serviceid, long l, EntryRep[] aentryrep)
        throws RemoteException, UnknownLeaseException;

    void modifyAttributes(ServiceID serviceid, long l, EntryRep[] aentryrep, EntryRep[] aentryrep1)
        throws RemoteException, UnknownLeaseException;

    void setAttributes(ServiceID serviceid, long l, EntryRep[] aentryrep)
        throws RemoteException, UnknownLeaseException;

    void cancelServiceLease(ServiceID serviceid, long l)
        throws RemoteException, UnknownLeaseException;

    long renewServiceLease(ServiceID serviceid, long l, long l1)
        throws RemoteException, UnknownLeaseException;

    void cancelEventLease(long l, long l1) throws RemoteException, UnknownLeaseException;

    long renewEventLease(long l, long l1, long l2) throws RemoteException, UnknownLeaseException;

    RenewResults renewLeases(Object[] aobj, long[] al, long[] al1) throws RemoteException;

    Exception[] cancelLeases(Object[] aobj, long[] al) throws RemoteException;
}
