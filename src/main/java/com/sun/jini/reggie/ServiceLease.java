package com.sun.jini.reggie;

import java.io.Serializable;
import java.rmi.RemoteException;

import net.jini.core.lease.Lease;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.core.lookup.ServiceID;

/**
 * The lease on a registered item; it renews and cancels through the registrar's proxy. Its
 * service ID and lease ID are what a batch (renewLeases, cancelLeases) names it by.
 */
public class ServiceLease implements Lease, Serializable
{
    private static final long serialVersionUID = 1L;

    final Registrar server;
    public final ServiceID serviceID;
    public final long leaseID;
    long expiration;

    ServiceLease(Registrar server, ServiceID serviceID, long leaseID, long expiration)
    {
        this.server = server;
        this.serviceID = serviceID;
        this.leaseID = leaseID;
        this.expiration = expiration;
    }

    public long getExpiration()
    {
        return expiration;
    }

    public void cancel() throws UnknownLeaseException, RemoteException
    {
        server.cancelServiceLease(serviceID, leaseID);
    }

    public void renew(long duration) throws UnknownLeaseException, RemoteException
    {
        long now = System.currentTimeMillis();
        expiration = RegistrarImpl.expiration(
            now, server.renewServiceLease(serviceID, leaseID, duration));
    }
}
