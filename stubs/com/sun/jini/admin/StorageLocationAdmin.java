/* Stand-in for the outside type com.sun.jini.admin.StorageLocationAdmin: only what this project uses. */
package com.sun.jini.admin;

import java.io.IOException;
import java.rmi.RemoteException;

/** Reads and moves the place where a service keeps its state. */
public interface StorageLocationAdmin {
    String getStorageLocation() throws RemoteException;

    void setStorageLocation(String location) throws IOException, RemoteException;
}
