/* Stand-in for the outside type net.jini.lookup.DiscoveryAdmin: only what this project uses. */
package net.jini.lookup;

import java.io.IOException;
import java.rmi.RemoteException;

/** Administers a registrar's member groups and unicast discovery port. */
public interface DiscoveryAdmin {
    String[] getMemberGroups() throws RemoteException;

    void addMemberGroups(String[] groups) throws RemoteException;

    void removeMemberGroups(String[] groups) throws RemoteException;

    void setMemberGroups(String[] groups) throws RemoteException;

    int getUnicastPort() throws RemoteException;

    void setUnicastPort(int port) throws IOException, RemoteException;
}
