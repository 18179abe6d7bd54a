/* Stand-in for the outside type net.jini.core.lease.Lease: only what this project uses. */
package net.jini.core.lease;

import java.rmi.RemoteException;

/** A granted lease that its holder renews or cancels. */
public interface Lease {
    /** Asks for the longest duration the grantor allows. */
    long ANY = -1;

    long getExpiration();

    void cancel() throws UnknownLeaseException, RemoteException;

    void renew(long duration) throws UnknownLeaseException, RemoteException;
}
