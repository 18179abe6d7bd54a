/*
 * Wraps a ServiceLease so that the item's ID and lease both come from it, and each attribute call
 * goes to the lease's registrar with the service ID and lease ID and the entries converted to
 * EntryReps.
 */
package com.sun.jini.reggie;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;

import net.jini.core.entry.Entry;
import net.jini.core.lease.Lease;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceRegistration;

/** What register returns: the item's ID and lease; attribute changes go through the proxy. */
public class Registration implements ServiceRegistration, Serializable
{
    private static final long serialVersionUID = 1L;

    final ServiceLease lease;

    Registration(ServiceLease lease)
    {
        this.lease = lease;
    }

    public ServiceID getServiceID()
    {
        // The ID is read from the lease, so the ID and the lease always name the same item.
        return lease.serviceID;
    }

    public Lease getLease()
    {
        return lease;
    }

    public void addAttributes(Entry[] attrSets) throws UnknownLeaseException, RemoteException
    {
        lease.server.addAttributes(lease.serviceID, lease.leaseID, reps(attrSets));
    }

    public void modifyAttributes(Entry[] attrSetTemplates, Entry[] attrSets)
        throws UnknownLeaseException, RemoteException
    {
        lease.server.modifyAttributes(lease.serviceID, lease.leaseID, reps(attrSetTemplates),
                                      reps(attrSets));
    }

    public void setAttributes(Entry[] attrSets) throws UnknownLeaseException, RemoteException
    {
        lease.server.setAttributes(lease.serviceID, lease.leaseID, reps(attrSets));
    }

    /**
     * Uses Template.reps, so a null array becomes an empty one and null elements stay null. An
     * IOException while writing an entry is rethrown as UnmarshalException, which is a
     * RemoteException, so callers see only the exceptions the interface declares.
     */
    static EntryRep[] reps(Entry[] entries) throws RemoteException
    {
        try {
            return Template.reps(entries);
        } catch (IOException e) {
            throw new UnmarshalException("attribute cannot be written", e);
        }
    }
}
