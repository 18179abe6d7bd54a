/* Stand-in for the outside type net.jini.core.event.RemoteEventListener: only what this project uses. */
package net.jini.core.event;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** Receives remote events. */
public interface RemoteEventListener extends Remote, java.util.EventListener {
    void notify(RemoteEvent theEvent) throws RemoteException;
}
