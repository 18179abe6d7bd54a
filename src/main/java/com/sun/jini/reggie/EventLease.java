package com.sun.jini.reggie;

import java.io.Serializable;
import java.rmi.RemoteException;

import net.jini.core.lease.Lease;
import net.jini.core.lease.UnknownLeaseException;

/**
 * The lease on an event registration; it renews and cancels through the registrar's proxy.
 * Its event ID and lease ID are what a batch (renewLeases, cancelLeases) names it by.
 */
public class EventLease implements Lease, Serializable
{
    private static final long serialVersionUID = 1L;

    final Registrar server;
    public final long eventID;
    public final long leaseID;
    long expiration;

    EventLease(Registrar server, long eventID, long leaseID, long expiration)
    {
        this.server = server;
        this.eventID = eventID;
        this.leaseID = leaseID;
        this.expiration = expiration;
    }

    public long getExpiration()
    {
        return expiration;
    }

    public void cancel() throws UnknownLeaseException, RemoteException
    {
        server.cancelEventLease(eventID, leaseID);
    }

    public void renew(long duration) throws UnknownLeaseException, RemoteException
    {
        long now = System.currentTimeMillis();
        expiration = RegistrarImpl.expiration(
            now, server.renewEventLease(eventID, leaseID, duration));
    }
}
