/* Stand-in for the outside type net.jini.admin.Administrable: only what this project uses. */
package net.jini.admin;

import java.rmi.RemoteException;

/** A service that hands out an admin object. */
public interface Administrable {
    Object getAdmin() throws RemoteException;
}
