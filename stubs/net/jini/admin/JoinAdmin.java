/* Stand-in for the outside type net.jini.admin.JoinAdmin: only what this project uses. */
package net.jini.admin;

import java.rmi.RemoteException;
import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;

/** Administers how a service joins registrars: its attributes, groups and locators. */
public interface JoinAdmin {
    Entry[] getLookupAttributes() throws RemoteException;

    void addLookupAttributes(Entry[] attrSets) throws RemoteException;

    void modifyLookupAttributes(Entry[] attrSetTemplates, Entry[] attrSets)
        throws RemoteException;

    String[] getLookupGroups() throws RemoteException;

    void addLookupGroups(String[] groups) throws RemoteException;

    void removeLookupGroups(String[] groups) throws RemoteException;

    void setLookupGroups(String[] groups) throws RemoteException;

    LookupLocator[] getLookupLocators() throws RemoteException;

    void addLookupLocators(LookupLocator[] locators) throws RemoteException;

    void removeLookupLocators(LookupLocator[] locators) throws RemoteException;

    void setLookupLocators(LookupLocator[] locators) throws RemoteException;
}
