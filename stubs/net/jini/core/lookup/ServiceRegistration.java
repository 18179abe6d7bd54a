/* Stand-in for the outside type net.jini.core.lookup.ServiceRegistration: only what this project uses. */
package net.jini.core.lookup;

import java.rmi.RemoteException;
import net.jini.core.entry.Entry;
import net.jini.core.lease.Lease;
import net.jini.core.lease.UnknownLeaseException;

/** A registered service as seen by the service that registered it. */
public interface ServiceRegistration {
    ServiceID getServiceID();

    Lease getLease();

    void addAttributes(Entry[] attrSets) throws UnknownLeaseException, RemoteException;

    void modifyAttributes(Entry[] attrSetTemplates, Entry[] attrSets)
        throws UnknownLeaseException, RemoteException;

    void setAttributes(Entry[] attrSets) throws UnknownLeaseException, RemoteException;
}
