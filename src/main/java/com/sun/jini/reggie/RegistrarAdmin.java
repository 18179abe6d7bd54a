package com.sun.jini.reggie;

import java.rmi.RemoteException;

import com.sun.jini.admin.DestroyAdmin;
import com.sun.jini.admin.StorageLocationAdmin;
import net.jini.admin.JoinAdmin;
import net.jini.lookup.DiscoveryAdmin;

/**
 * The registrar's admin: joining, discovery, destroy and storage, plus the bounds on granted
 * leases and the two settings that decide when the log is folded into a snapshot.
 */
public interface RegistrarAdmin
        extends JoinAdmin, DiscoveryAdmin, DestroyAdmin, StorageLocationAdmin
{
    long getMinMaxServiceLease() throws RemoteException;

    void setMinMaxServiceLease(long leaseDuration) throws RemoteException;

    long getMinMaxEventLease() throws RemoteException;

    void setMinMaxEventLease(long leaseDuration) throws RemoteException;

    long getMinRenewalInterval() throws RemoteException;

    void setMinRenewalInterval(long interval) throws RemoteException;

    float getSnapshotWeight() throws RemoteException;

    void setSnapshotWeight(float weight) throws RemoteException;

    int getLogToSnapshotThreshold() throws RemoteException;

    void setLogToSnapshotThreshold(int threshold) throws RemoteException;
}
