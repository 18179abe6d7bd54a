/* Stand-in for the outside type com.sun.jini.admin.DestroyAdmin: only what this project uses. */
package com.sun.jini.admin;

import java.rmi.RemoteException;

/** Shuts a service down for good. */
public interface DestroyAdmin {
    void destroy() throws RemoteException;
}
