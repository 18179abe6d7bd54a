/*
 * Client-side proxy that forwards every Registrar and admin call to a remote object through the
 * RemoteRef inherited from RemoteStub. The static initializer picks one of two call paths for the
 * whole class. When RemoteRef offers invoke(Remote, Method, Object[], long), each method passes a
 * cached reflective Method, its arguments boxed into an Object[] and a per-method hash. Otherwise
 * it opens a RemoteCall by index into the operations table, writes the arguments in declaration
 * order, invokes, reads any return value and calls done. Every method rethrows unchecked, remote
 * and declared checked exceptions unchanged, and wraps any other checked exception in
 * UnexpectedException.
 */
package com.sun.jini.reggie;

import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import com.sun.jini.admin.DestroyAdmin;
import com.sun.jini.admin.StorageLocationAdmin;
import net.jini.admin.Administrable;
import net.jini.admin.JoinAdmin;
import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceRegistration;
import net.jini.lookup.DiscoveryAdmin;

/**
 * Implements Registrar by delegation only. Apart from the ref inherited from RemoteStub it keeps
 * no per-instance state, so all instances share the static flag, Method handles and operations
 * table declared below.
 */
public final class RegistrarImpl_Stub
        extends RemoteStub
        implements Registrar
{

    /**
     * Leaves the inherited ref unset. RemoteObject's deserialization fills ref in when a stub is
     * read from a stream, which is how instances built this way get a reference to call through.
     */
    public RegistrarImpl_Stub()
    {
    }

    /**
     * Wraps an existing remote reference. All forty-nine interface methods below send their calls
     * through the reference given here.
     */
    public RegistrarImpl_Stub(RemoteRef remoteref)
    {
        // RemoteStub stores the reference in the protected field ref. Every method reads that
        // field on each call and never assigns it.
        super(remoteref);
    }

    /**
     * Forwards addAttributes with a ServiceID, a long and an EntryRep array, at operations index
     * 0. Besides the usual remote failures, an UnknownLeaseException raised on the server reaches
     * the caller through its own catch instead of being wrapped as unexpected.
     */
    public void addAttributes(ServiceID serviceID, long leaseID, EntryRep attrSets[])
        throws RemoteException, UnknownLeaseException
    {
        try {
            // useNewInvoke is fixed once by the static initializer. Both branches reach the same
            // remote method: the first names it by a reflective Method and hash, the second by
            // operation index and interfaceHash.
            if(useNewInvoke) {
                // The long is boxed into a Long because this invoke takes an Object[]. The runtime
                // uses the Method's declared parameter types to decide how each element is
                // marshalled, so the primitive long is still written as a long.
                ref.invoke(this, addAttributesMethod, new Object[] {
                    serviceID, Long.valueOf(leaseID), attrSets
                }, -4393223736154669657L);
            } else {
                // Index 0 must equal the position of addAttributes in the operations array. If an
                // entry is inserted or removed there, every index passed to newCall after it has
                // to move with it, or the server would run the wrong method.
                RemoteCall remotecall = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // Arguments go out in declaration order, and the receiving side reads them
                    // back in that same order. Only the long is written raw, as 8 bytes through
                    // writeLong, and the two other values are written as objects.
                    objectoutput.writeObject(serviceID);
                    objectoutput.writeLong(leaseID);
                    objectoutput.writeObject(attrSets);
                }
                catch(IOException ioexception) {
                    // A failure while writing means the request was never fully sent. It is
                    // reported as a MarshalException, a RemoteException subclass that the catch
                    // below passes through unchanged.
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                // Sends the request and waits for the reply. An exception thrown by the remote
                // method, such as UnknownLeaseException here, is rethrown from this call.
                ref.invoke(remotecall);
                // A void method has no reply payload to read, so done follows invoke directly.
                // This lets the reference clean up or reuse the connection.
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            // Caught first so the final catch(Exception) cannot wrap it. Unchecked failures,
            // including a ClassCastException on a result, reach the caller unchanged.
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            // Covers MarshalException and UnmarshalException too, since both extend
            // RemoteException. This is why the marshalling failures thrown above are not reported
            // as unexpected.
            throw remoteexception;
        }
        catch(UnknownLeaseException unknownleaseexception) {
            // Declared by the interface, so it must be rethrown as is. Without this clause it
            // would fall into catch(Exception) and reach the caller as an UnexpectedException.
            throw unknownleaseexception;
        }
        catch(Exception exception) {
            // Only reached by a checked exception that the method does not declare. It is wrapped
            // so the method stays within its throws clause.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Forwards an Entry array at operations index 1 and returns nothing. Only RemoteException is
     * declared, so any checked exception other than a remote one arrives as UnexpectedException.
     */
    public void addLookupAttributes(Entry attrSets[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The array becomes the single element of the argument array. The Method field
                // here names the JoinAdmin method, which the static initializer resolved.
                ref.invoke(this, addLookupAttributesMethod, new Object[] {
                    attrSets
                }, 495230068873959748L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 1, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // The whole array is written as one object. Every element must be
                    // serializable, otherwise writeObject throws an IOException that the catch
                    // below turns into a MarshalException. A null array is written as a null
                    // reference.
                    objectoutput.writeObject(attrSets);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                // Reached only after invoke returns normally. done then releases the call.
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String array to addLookupGroups at operations index 2. It has the same argument
     * shape as addMemberGroups, removeLookupGroups, setLookupGroups and the other group methods
     * below, and differs only in its Method field, hash and index.
     */
    public void addLookupGroups(String groups[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, addLookupGroupsMethod, new Object[] {
                    groups
                }, -8033838016655335476L);
            } else {
                // Index 2 pairs with the third operations entry, the signature with a
                // java.lang.String[] parameter named addLookupGroups.
                RemoteCall remotecall = ref.newCall(this, operations, 2, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // A String array is serializable, so on this path a marshalling failure comes
                    // from the stream itself rather than from the element type.
                    objectoutput.writeObject(groups);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            // Keeps the signature honest: only RemoteException is declared, so anything else
            // checked is wrapped here with its cause kept.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a LookupLocator array at operations index 3. Its layout on the stream is identical to
     * the group methods: one array object, nothing else.
     */
    public void addLookupLocators(LookupLocator locators[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The array is passed to invoke inside an Object[] of length one, matching the
                // single Class entry used when the Method was looked up.
                ref.invoke(this, addLookupLocatorsMethod, new Object[] {
                    locators
                }, 5285081001827630511L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 3, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // Written as a single object. The receiver gets a deserialized copy, so
                    // changes to the caller's array after this call do not reach the server.
                    objectoutput.writeObject(locators);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String array to addMemberGroups at operations index 4. The Method field refers to
     * DiscoveryAdmin, not JoinAdmin, which is how it is kept apart from addLookupGroups despite
     * having the same parameter type.
     */
    public void addMemberGroups(String groups[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, addMemberGroupsMethod, new Object[] {
                    groups
                }, 2910444962438370531L);
            } else {
                // Index 4 sits between addLookupLocators and cancelEventLease, following the
                // alphabetical order of the operations table.
                RemoteCall remotecall = ref.newCall(this, operations, 4, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(groups);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two longs at operations index 5 and returns nothing. UnknownLeaseException from the
     * server passes through its own catch.
     */
    public void cancelEventLease(long eventID, long leaseID)
        throws RemoteException, UnknownLeaseException
    {
        try {
            if(useNewInvoke) {
                // Each long is boxed separately. The Method was looked up with two Long.TYPE
                // entries, so the runtime marshals both values as primitives.
                ref.invoke(this, cancelEventLeaseMethod, new Object[] {
                    Long.valueOf(eventID), Long.valueOf(leaseID)
                }, 160017981608164467L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 5, interfaceHash);
                try {
                    // DataOutput is enough because only primitives are written, and ObjectOutput
                    // extends DataOutput. The stream gets eventID then leaseID, 8 bytes each, 16
                    // bytes in all.
                    DataOutput dataoutput = remotecall.getOutputStream();
                    dataoutput.writeLong(eventID);
                    dataoutput.writeLong(leaseID);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                // Runs after a normal return from invoke and releases the call, since there is no
                // return value to read.
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(UnknownLeaseException unknownleaseexception) {
            throw unknownleaseexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an Object array and a long array at operations index 6 and returns the Exception array
     * read from the reply. Unlike the void methods, the RemoteCall path here reads a result before
     * ending the call.
     */
    public Exception[] cancelLeases(Object regIDs[], long leaseIDs[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // invoke returns Object, so the cast to Exception[] is checked at run time. A
                // reply of another type raises ClassCastException, which the RuntimeException
                // clause passes on unchanged.
                return (Exception[])ref.invoke(this, cancelLeasesMethod, new Object[] {
                    regIDs, leaseIDs
                }, 1681828595823448425L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // Both arrays are written as objects. A long[] is itself an object, so writeObject
                // sends it whole with its length, with no per-element writeLong.
                objectoutput.writeObject(regIDs);
                objectoutput.writeObject(leaseIDs);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            // The reply is read only after invoke succeeds. If invoke throws, control goes
            // straight to the outer catches without reading.
            ref.invoke(remotecall);
            Exception exceptions[];
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // readObject rebuilds the returned array. Its element classes must be loadable
                // locally, or a ClassNotFoundException results.
                exceptions = (Exception[])objectinput.readObject();
            }
            catch(IOException ioexception1) {
                // An I/O failure while reading the reply is reported as UnmarshalException,
                // distinct from the MarshalException used for the outgoing arguments.
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                // A class that cannot be resolved while reading is reported the same way as an I/O
                // failure. Both keep the original exception as the cause.
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                // In finally so done runs whether reading succeeds, fails or throws unchecked. The
                // call is then ended on every path after invoke returns.
                ref.done(remotecall);
            }
            // Reached only when the reply was read and done has already run. The method returns
            // exactly what the stream produced, including null.
            return exceptions;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a ServiceID and a long at operations index 7. Like addAttributes, it puts the
     * ServiceID first and then the raw long, and surfaces UnknownLeaseException directly.
     */
    public void cancelServiceLease(ServiceID serviceID, long leaseID)
        throws RemoteException, UnknownLeaseException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, cancelServiceLeaseMethod, new Object[] {
                    serviceID, Long.valueOf(leaseID)
                }, 2820328565168420952L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 7, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // Object first, then primitive. The reader has to alternate readObject and
                    // readLong in the same order, so these two lines cannot be swapped.
                    objectoutput.writeObject(serviceID);
                    objectoutput.writeLong(leaseID);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(UnknownLeaseException unknownleaseexception) {
            throw unknownleaseexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Forwards destroy at operations index 8. With no arguments and no result, the RemoteCall path
     * is just newCall, invoke and done.
     */
    public void destroy()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // null stands in for the argument array, as it does for every no-argument method
                // in this class.
                ref.invoke(this, destroyMethod, null, 6818594404755407126L);
            } else {
                // No output stream is requested because there is nothing to write. invoke is
                // called straight after newCall.
                RemoteCall remotecall = ref.newCall(this, operations, 8, interfaceHash);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Fetches the remote getAdmin result at operations index 9. The result type is Object, so both
     * paths return what arrives without a cast.
     */
    public Object getAdmin()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The invoke result is returned directly. There is no cast because the declared
                // return type is already Object.
                return ref.invoke(this, getAdminMethod, null, -3932229466367774995L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 9, interfaceHash);
            ref.invoke(remotecall);
            Object admin;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // The reply holds a single object. Its class must resolve on the client, otherwise
                // the ClassNotFoundException below is turned into an UnmarshalException.
                admin = objectinput.readObject();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                // Ends the call even if reading failed, so an UnmarshalException thrown above does
                // not skip releasing the connection.
                ref.done(remotecall);
            }
            return admin;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a Template and returns an EntryClassBase array, at operations index 10. It is one of
     * the Template-taking query methods that share the same one-argument write and one-object
     * read.
     */
    public EntryClassBase[] getEntryClasses(Template template)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The cast to EntryClassBase[] happens on the Object that invoke returns, checked
                // when this line runs.
                return (EntryClassBase[])ref.invoke(this, getEntryClassesMethod, new Object[] {
                    template
                }, -6154095421442067330L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 10, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The Template is written as one object. Its fields must be serializable for
                // marshalling to succeed.
                objectoutput.writeObject(template);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            EntryClassBase classes[];
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                classes = (EntryClassBase[])objectinput.readObject();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                // done is placed in finally here, as in every method that reads a result, so a
                // failure while reading still ends the call.
                ref.done(remotecall);
            }
            return classes;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a Template and two ints and returns an Object array, at operations index 11. On the
     * RemoteCall path the stream carries the template object followed by 8 bytes of int data.
     */
    public Object[] getFieldValues(Template template, int setIndex, int field)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // Both ints are boxed as Integer. The Method was looked up with two Integer.TYPE
                // parameters, which tells the runtime to write them as primitives.
                return (Object[])ref.invoke(this, getFieldValuesMethod, new Object[] {
                    template, Integer.valueOf(setIndex), Integer.valueOf(field)
                }, -674058431943463060L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 11, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(template);
                // writeInt puts 4 bytes for setIndex, then 4 for field. The receiver must read the
                // Template first and then the two ints in this order.
                objectoutput.writeInt(setIndex);
                objectoutput.writeInt(field);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            Object values[];
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // The reply is a single Object array. A null reply is returned as null, and a
                // reply of another type fails the cast.
                values = (Object[])objectinput.readObject();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return values;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the remote LookupLocator at operations index 12. There are no arguments to write, so
     * the RemoteCall path begins reading right after invoke.
     */
    public LookupLocator getLocator()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The no-argument invoke passes null for the arguments and casts the result to
                // LookupLocator.
                return (LookupLocator)ref.invoke(this, getLocatorMethod, null, 5027197832254749940L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 12, interfaceHash);
            ref.invoke(remotecall);
            LookupLocator lookuplocator;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // A result that is not a LookupLocator raises ClassCastException here, which the
                // finally clause does not stop from propagating after done runs.
                lookuplocator = (LookupLocator)objectinput.readObject();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return lookuplocator;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns an int at operations index 13. On the Method path the boxed result is unwrapped, and
     * on the RemoteCall path it is read as 4 raw bytes.
     */
    public int getLogToSnapshotThreshold()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The cast to Integer is followed by auto-unboxing to int. For example, a reply of
                // Integer 200 returns 200.
                return (Integer)ref.invoke(this, getLogToSnapshotThresholdMethod, null, -4011359001916566292L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 13, interfaceHash);
            ref.invoke(remotecall);
            int threshold;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // readInt reads a primitive, so no class needs loading. That is why this method
                // has no ClassNotFoundException clause, unlike those that read objects.
                threshold = objectinput.readInt();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
                // done still sits in finally, so a short or broken stream that makes readInt throw
                // still ends the call.
                ref.done(remotecall);
            }
            return threshold;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the remote Entry array at operations index 14. The result is deserialized, so the
     * caller gets its own copies of the entries.
     */
    public Entry[] getLookupAttributes()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The Method for this call comes from JoinAdmin, where the static initializer
                // found getLookupAttributes.
                return (Entry[])ref.invoke(this, getLookupAttributesMethod, null, -3066153955492126058L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 14, interfaceHash);
            ref.invoke(remotecall);
            Entry attrSets[];
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // Each Entry class in the reply must be loadable on the client. If one is not, the
                // read fails with an UnmarshalException.
                attrSets = (Entry[])objectinput.readObject();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return attrSets;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a String array at operations index 15. Its shape matches getMemberGroups, and only
     * the Method field, hash and index differ.
     */
    public String[] getLookupGroups()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The result is cast to String[]. A null reply passes the cast and is returned as
                // null.
                return (String[])ref.invoke(this, getLookupGroupsMethod, null, 251476207564230156L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 15, interfaceHash);
            ref.invoke(remotecall);
            String groups[];
            try {
                // The whole array comes back as a single object read by the next statement.
                ObjectInput objectinput = remotecall.getInputStream();
                groups = (String[])objectinput.readObject();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return groups;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a LookupLocator array at operations index 16, read as one object from the reply.
     */
    public LookupLocator[] getLookupLocators()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // Cast from the Object that invoke returns. The Method was looked up on JoinAdmin
                // with no parameters.
                return (LookupLocator[])ref.invoke(this, getLookupLocatorsMethod, null, -34252160162550728L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 16, interfaceHash);
            ref.invoke(remotecall);
            LookupLocator locators[];
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                locators = (LookupLocator[])objectinput.readObject();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                // Ends the call whether or not the array was read.
                ref.done(remotecall);
            }
            return locators;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a String array at operations index 17. The Method is resolved on DiscoveryAdmin
     * rather than JoinAdmin, which is how it differs from getLookupGroups.
     */
    public String[] getMemberGroups()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // Uses getMemberGroupsMethod and its own hash. Passing getLookupGroupsMethod here
                // would call the other group getter even though both return String[].
                return (String[])ref.invoke(this, getMemberGroupsMethod, null, 8569147880049058704L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 17, interfaceHash);
            ref.invoke(remotecall);
            String groups[];
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                groups = (String[])objectinput.readObject();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                // Releases the call once reading has finished or failed.
                ref.done(remotecall);
            }
            return groups;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a long at operations index 18. The value comes back boxed on the Method path and raw
     * on the RemoteCall path.
     */
    public long getMinMaxEventLease()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // invoke returns a Long, and longValue unwraps it. For example, a reply of Long
                // 600000 returns 600000.
                return ((Long)ref.invoke(this, getMinMaxEventLeaseMethod, null, -7440370324951453802L)).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 18, interfaceHash);
            ref.invoke(remotecall);
            long leaseDuration;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // Reads exactly 8 bytes. No class is loaded, so only an IOException can arise from
                // reading.
                leaseDuration = objectinput.readLong();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
                ref.done(remotecall);
            }
            return leaseDuration;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a long at operations index 19, using the same boxed or raw handling as
     * getMinMaxEventLease.
     */
    public long getMinMaxServiceLease()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // Unwraps the boxed Long with longValue. A null reply would throw
                // NullPointerException here, which passes through as unchecked.
                return ((Long)ref.invoke(this, getMinMaxServiceLeaseMethod, null, 9072768292202933085L)).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 19, interfaceHash);
            ref.invoke(remotecall);
            long leaseDuration;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // Reads the 8-byte primitive result that the server writes for this operation.
                leaseDuration = objectinput.readLong();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
                ref.done(remotecall);
            }
            return leaseDuration;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a long at operations index 20. The RemoteCall path writes nothing and reads one
     * long.
     */
    public long getMinRenewalInterval()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The Method path also returns the value as a Long, unwrapped here with longValue.
                return ((Long)ref.invoke(this, getMinRenewalIntervalMethod, null, -6676438748301637903L)).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 20, interfaceHash);
            ref.invoke(remotecall);
            long interval;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                interval = objectinput.readLong();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
                // done runs in finally, so the call is released even if readLong throws.
                ref.done(remotecall);
            }
            return interval;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the remote ServiceID at operations index 21, read as one object.
     */
    public ServiceID getServiceID()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // Cast to ServiceID from the Object that invoke returns. The Method was resolved
                // on Registrar.
                return (ServiceID)ref.invoke(this, getServiceIDMethod, null, 3551855729045843904L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 21, interfaceHash);
            ref.invoke(remotecall);
            ServiceID serviceid;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // ServiceID must be loadable locally. It is, since this class imports it, but the
                // ClassNotFoundException clause is still required by readObject.
                serviceid = (ServiceID)objectinput.readObject();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return serviceid;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a Template and a String and returns a ServiceTypeBase array, at operations index 22.
     * It is the only query in this class that pairs a Template with a String.
     */
    public ServiceTypeBase[] getServiceTypes(Template template, String prefix)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // Both arguments are objects, so nothing is boxed and they go into the argument
                // array as is, Template first.
                return (ServiceTypeBase[])ref.invoke(this, getServiceTypesMethod, new Object[] {
                    template, prefix
                }, -8962040881968997426L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 22, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(template);
                // The String follows the template as a second object. A null String is written as
                // a null reference.
                objectoutput.writeObject(prefix);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ServiceTypeBase types[];
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // The returned array is cast after reading. Its classes must resolve locally or
                // the read fails as an UnmarshalException.
                types = (ServiceTypeBase[])objectinput.readObject();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return types;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a float at operations index 23, unwrapped from a Float or read as 4 raw bytes.
     */
    public float getSnapshotWeight()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // floatValue unwraps the boxed result. For example, a reply of Float 10.0 returns
                // 10.0f.
                return ((Float)ref.invoke(this, getSnapshotWeightMethod, null, -5443496620232393029L)).floatValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 23, interfaceHash);
            ref.invoke(remotecall);
            float weight;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // readFloat reads 4 bytes and loads no class, so only an IOException is caught.
                weight = objectinput.readFloat();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
                ref.done(remotecall);
            }
            return weight;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a String at operations index 24. The Method comes from StorageLocationAdmin.
     */
    public String getStorageLocation()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The invoke result is cast to String. A null reply is returned as null.
                return (String)ref.invoke(this, getStorageLocationMethod, null, 1592399647905103684L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 24, interfaceHash);
            ref.invoke(remotecall);
            String location;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // The String is read as an object, so a ClassNotFoundException clause is still
                // required even though String is a core class.
                location = (String)objectinput.readObject();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return location;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns an int at operations index 25. The Method comes from DiscoveryAdmin.
     */
    public int getUnicastPort()
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // Unwrapped with an explicit intValue, equivalent to the auto-unboxing used in
                // getLogToSnapshotThreshold.
                return ((Integer)ref.invoke(this, getUnicastPortMethod, null, 6486323340040481012L)).intValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 25, interfaceHash);
            ref.invoke(remotecall);
            int port;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // Reads 4 bytes as the result. There is no class loading involved.
                port = objectinput.readInt();
            }
            catch(IOException ioexception) {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
                ref.done(remotecall);
            }
            return port;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * First lookup overload, at operations index 26, with a Template only. It returns a
     * MarshalledObject whose contents stay serialized until the caller invokes its get method.
     */
    public MarshalledObject lookup(Template template)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // Uses lookupTemplateMethod, not lookupTemplateIntMethod. The two overloads share
                // a name, and only the cached Method and hash tell them apart.
                return (MarshalledObject)ref.invoke(this, lookupTemplateMethod, new Object[] {
                    template
                }, 2983238503966816001L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 26, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(template);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            MarshalledObject marshalledobject;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // Only the MarshalledObject wrapper has to deserialize here. The classes inside it
                // are not needed until it is unpacked.
                marshalledobject = (MarshalledObject)objectinput.readObject();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return marshalledobject;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Second lookup overload, at operations index 27, with a Template and an int. It returns a
     * Matches object read from the reply.
     */
    public Matches lookup(Template template, int maxMatches)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The int is boxed as Integer. The Method was found with a Template and
                // Integer.TYPE, which selects this overload over the one-argument lookup.
                return (Matches)ref.invoke(this, lookupTemplateIntMethod, new Object[] {
                    template, Integer.valueOf(maxMatches)
                }, -2925611854239956644L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 27, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(template);
                // The int follows the template as 4 raw bytes. Index 27 tells the server which
                // lookup overload to expect.
                objectoutput.writeInt(maxMatches);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            Matches matches;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                matches = (Matches)objectinput.readObject();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                // done is called in finally, as for every result-reading method.
                ref.done(remotecall);
            }
            return matches;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a ServiceID, a long and two EntryRep arrays at operations index 28. The two arrays are
     * positional, so swapping them would change what the server receives as the first and the
     * second.
     */
    public void modifyAttributes(ServiceID serviceID, long leaseID, EntryRep attrSetTemplates[], EntryRep attrSets[])
        throws RemoteException, UnknownLeaseException
    {
        try {
            if(useNewInvoke) {
                // Four arguments in declaration order. The long is boxed as Long, and the others
                // go in as they are.
                ref.invoke(this, modifyAttributesMethod, new Object[] {
                    serviceID, Long.valueOf(leaseID), attrSetTemplates, attrSets
                }, -1091119869505788339L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 28, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(serviceID);
                    objectoutput.writeLong(leaseID);
                    // The first EntryRep array is written before the second. The reader depends on
                    // this order to tell them apart, since both have the same type.
                    objectoutput.writeObject(attrSetTemplates);
                    objectoutput.writeObject(attrSets);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(UnknownLeaseException unknownleaseexception) {
            // UnknownLeaseException is declared here as for the other service-attribute calls, so
            // it passes through unwrapped.
            throw unknownleaseexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two Entry arrays at operations index 29. Like modifyAttributes, the meaning of each
     * array depends only on its position.
     */
    public void modifyLookupAttributes(Entry attrSetTemplates[], Entry attrSets[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // Both arrays go into the argument array in parameter order, templates first.
                ref.invoke(this, modifyLookupAttributesMethod, new Object[] {
                    attrSetTemplates, attrSets
                }, 2468085044107373363L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 29, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(attrSetTemplates);
                    // The second array is written after the first. Each is marshalled as one
                    // object.
                    objectoutput.writeObject(attrSets);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Registers an event listener at operations index 30, sending five arguments and returning an
     * EventRegistration. It has the most arguments of any call here, and its old-path writes mix
     * objects and primitives.
     */
    public EventRegistration notify(Template template, int transitions, RemoteEventListener listener, MarshalledObject handback, long leaseDuration)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The int and the long are boxed, while the listener and the MarshalledObject go
                // in as they are.
                return (EventRegistration)ref.invoke(this, notifyMethod, new Object[] {
                    template, Integer.valueOf(transitions), listener, handback, Long.valueOf(leaseDuration)
                }, 5382663118029754519L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 30, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(template);
                // The int goes between the template and the listener. The receiver must read
                // object, int, object, object, long in exactly this order.
                objectoutput.writeInt(transitions);
                // Under RMI's marshalling rules, an exported remote listener is written as its
                // stub, so the server calls back through it rather than through a copy.
                objectoutput.writeObject(listener);
                objectoutput.writeObject(handback);
                // The long is written last, after the MarshalledObject, as 8 raw bytes.
                objectoutput.writeLong(leaseDuration);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            EventRegistration eventregistration;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // The returned EventRegistration is read as one object and cast. Its classes must
                // resolve locally.
                eventregistration = (EventRegistration)objectinput.readObject();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return eventregistration;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an Item and a long at operations index 31 and returns a ServiceRegistration read from
     * the reply.
     */
    public ServiceRegistration register(Item item, long leaseDuration)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The long is boxed, and the Item goes in as is. The Method was found with the
                // Item class and Long.TYPE.
                return (ServiceRegistration)ref.invoke(this, registerMethod, new Object[] {
                    item, Long.valueOf(leaseDuration)
                }, 444908143219260894L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 31, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(item);
                // The long follows the Item as 8 raw bytes.
                objectoutput.writeLong(leaseDuration);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ServiceRegistration serviceregistration;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // The reply is read as one object and cast to ServiceRegistration.
                serviceregistration = (ServiceRegistration)objectinput.readObject();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return serviceregistration;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String array to removeLookupGroups at operations index 32. Its stream layout is
     * identical to addLookupGroups, and only the index and Method differ.
     */
    public void removeLookupGroups(String groups[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, removeLookupGroupsMethod, new Object[] {
                    groups
                }, 838483172169936249L);
            } else {
                // Index 32 pairs with the removeLookupGroups entry. Using 2 here would add groups
                // instead of removing them.
                RemoteCall remotecall = ref.newCall(this, operations, 32, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(groups);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a LookupLocator array at operations index 33. It mirrors addLookupLocators except for
     * the index and Method.
     */
    public void removeLookupLocators(LookupLocator locators[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, removeLookupLocatorsMethod, new Object[] {
                    locators
                }, -4444041175166262018L);
            } else {
                // Index 33 selects the remove variant in the operations table.
                RemoteCall remotecall = ref.newCall(this, operations, 33, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(locators);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String array to removeMemberGroups at operations index 34. The Method is resolved on
     * DiscoveryAdmin.
     */
    public void removeMemberGroups(String groups[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, removeMemberGroupsMethod, new Object[] {
                    groups
                }, -476320253988885375L);
            } else {
                // Index 34 sits between removeLookupLocators and renewEventLease, in alphabetical
                // order.
                RemoteCall remotecall = ref.newCall(this, operations, 34, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(groups);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends three longs at operations index 35 and returns a long. UnknownLeaseException passes
     * through unwrapped.
     */
    public long renewEventLease(long eventID, long leaseID, long duration)
        throws RemoteException, UnknownLeaseException
    {
        try {
            if(useNewInvoke) {
                // All three longs are boxed for invoke, and the boxed Long result is unwrapped
                // with longValue.
                return ((Long)ref.invoke(this, renewEventLeaseMethod, new Object[] {
                    Long.valueOf(eventID), Long.valueOf(leaseID), Long.valueOf(duration)
                }, 3369281267708153180L)).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 35, interfaceHash);
            try {
                // Writes eventID, leaseID and duration as 8 bytes each, 24 bytes in all. DataOutput
                // suffices because no objects are sent.
                DataOutput dataoutput = remotecall.getOutputStream();
                dataoutput.writeLong(eventID);
                dataoutput.writeLong(leaseID);
                dataoutput.writeLong(duration);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            long l3;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // The long result is read back raw. No class loading is needed, so only an
                // IOException is caught.
                l3 = objectinput.readLong();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally {
                // done runs in finally, even when readLong fails.
                ref.done(remotecall);
            }
            return l3;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(UnknownLeaseException unknownleaseexception) {
            throw unknownleaseexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an Object array and two long arrays at operations index 36 and returns a RenewResults
     * object.
     */
    public RenewResults renewLeases(Object regIDs[], long leaseIDs[], long durations[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The three arrays go into the argument array in order. None are boxed because
                // arrays are already objects.
                return (RenewResults)ref.invoke(this, renewLeasesMethod, new Object[] {
                    regIDs, leaseIDs, durations
                }, 6282374436967142892L);
            }
            RemoteCall remotecall = ref.newCall(this, operations, 36, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(regIDs);
                // The two long arrays are positional and are written as whole objects, leaseIDs
                // before durations.
                objectoutput.writeObject(leaseIDs);
                objectoutput.writeObject(durations);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            RenewResults renewresults;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // The result is read as one object and cast to RenewResults.
                renewresults = (RenewResults)objectinput.readObject();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
                ref.done(remotecall);
            }
            return renewresults;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a ServiceID and two longs at operations index 37 and returns a long.
     * UnknownLeaseException passes through unwrapped.
     */
    public long renewServiceLease(ServiceID serviceID, long leaseID, long duration)
        throws RemoteException, UnknownLeaseException
    {
        try {
            if(useNewInvoke) {
                // Both longs are boxed, and the Long result is unwrapped with longValue.
                return ((Long)ref.invoke(this, renewServiceLeaseMethod, new Object[] {
                    serviceID, Long.valueOf(leaseID), Long.valueOf(duration)
                }, 1997627862220092838L)).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 37, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(serviceID);
                // After the ServiceID object come two raw longs, 16 bytes: leaseID, then duration.
                objectoutput.writeLong(leaseID);
                objectoutput.writeLong(duration);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            long l2;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                // The long result is read raw. This is why the method has no
                // ClassNotFoundException clause.
                l2 = objectinput.readLong();
            }
            catch(IOException ioexception1) {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally {
                ref.done(remotecall);
            }
            return l2;
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(UnknownLeaseException unknownleaseexception) {
            throw unknownleaseexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a ServiceID, a long and an EntryRep array at operations index 38. Its layout matches
     * addAttributes, and only the Method, hash and index differ.
     */
    public void setAttributes(ServiceID serviceID, long leaseID, EntryRep attrSets[])
        throws RemoteException, UnknownLeaseException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, setAttributesMethod, new Object[] {
                    serviceID, Long.valueOf(leaseID), attrSets
                }, 2502122763698432050L);
            } else {
                // Index 38 separates this from addAttributes at index 0, which shares the same
                // argument layout.
                RemoteCall remotecall = ref.newCall(this, operations, 38, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(serviceID);
                    objectoutput.writeLong(leaseID);
                    // The EntryRep array is written last, after the raw long, as one object.
                    objectoutput.writeObject(attrSets);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(UnknownLeaseException unknownleaseexception) {
            throw unknownleaseexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one int at operations index 39 and returns nothing.
     */
    public void setLogToSnapshotThreshold(int threshold)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The int is boxed as Integer, and the Method's Integer.TYPE parameter makes the
                // runtime write it as a primitive.
                ref.invoke(this, setLogToSnapshotThresholdMethod, new Object[] {
                    Integer.valueOf(threshold)
                }, -4622441489812675525L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 39, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // A single 4-byte int is the only data on the stream for this call.
                    objectoutput.writeInt(threshold);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String array to setLookupGroups at operations index 40. It is the last of the three
     * JoinAdmin group methods, all with the same shape.
     */
    public void setLookupGroups(String groups[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, setLookupGroupsMethod, new Object[] {
                    groups
                }, 4773486190817653271L);
            } else {
                // Index 40 selects the set variant. Add and remove for the same groups use 2 and
                // 32.
                RemoteCall remotecall = ref.newCall(this, operations, 40, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(groups);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a LookupLocator array at operations index 41. Its shape matches addLookupLocators and
     * removeLookupLocators.
     */
    public void setLookupLocators(LookupLocator locators[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, setLookupLocatorsMethod, new Object[] {
                    locators
                }, -435475758538673208L);
            } else {
                // Index 41 selects setLookupLocators. The other two locator methods use 3 and 33.
                RemoteCall remotecall = ref.newCall(this, operations, 41, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(locators);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String array to setMemberGroups at operations index 42. The Method is resolved on
     * DiscoveryAdmin.
     */
    public void setMemberGroups(String groups[])
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, setMemberGroupsMethod, new Object[] {
                    groups
                }, 5142409270382170614L);
            } else {
                // Index 42 selects the set variant. Add and remove for member groups use 4 and 34.
                RemoteCall remotecall = ref.newCall(this, operations, 42, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(groups);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one long at operations index 43 and returns nothing.
     */
    public void setMinMaxEventLease(long leaseDuration)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The long is boxed as Long for the Method-based invoke.
                ref.invoke(this, setMinMaxEventLeaseMethod, new Object[] {
                    Long.valueOf(leaseDuration)
                }, -4896365081838347737L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 43, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // A single 8-byte long is the only data on the stream.
                    objectoutput.writeLong(leaseDuration);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one long at operations index 44. It has the same layout as setMinMaxEventLease but a
     * different Method and index.
     */
    public void setMinMaxServiceLease(long leaseDuration)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, setMinMaxServiceLeaseMethod, new Object[] {
                    Long.valueOf(leaseDuration)
                }, 7442755628188685907L);
            } else {
                // Index 44 selects the service variant. The event variant is 43.
                RemoteCall remotecall = ref.newCall(this, operations, 44, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeLong(leaseDuration);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one long at operations index 45 and returns nothing.
     */
    public void setMinRenewalInterval(long interval)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, setMinRenewalIntervalMethod, new Object[] {
                    Long.valueOf(interval)
                }, -1456268580744478277L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 45, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // The long is written raw as 8 bytes.
                    objectoutput.writeLong(interval);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one float at operations index 46. It is the only method here that sends a float.
     */
    public void setSnapshotWeight(float weight)
        throws RemoteException
    {
        try {
            if(useNewInvoke) {
                // The float is boxed as Float. The Method was found with Float.TYPE, so it is
                // marshalled as a primitive.
                ref.invoke(this, setSnapshotWeightMethod, new Object[] {
                    Float.valueOf(weight)
                }, 5637307691297301125L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 46, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // writeFloat puts 4 bytes on the stream.
                    objectoutput.writeFloat(weight);
                }
                catch(IOException ioexception) {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception) {
            throw remoteexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String at operations index 47. It declares IOException, so its catch structure
     * differs from the others.
     */
    public void setStorageLocation(String location)
        throws IOException, RemoteException
    {
        try {
            if(useNewInvoke) {
                ref.invoke(this, setStorageLocationMethod, new Object[] {
                    location
                }, 3937929263044591449L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 47, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(location);
                }
                catch(IOException ioexception1) {
                    // The inner variable is named ioexception1 only because the outer catch below
                    // already uses ioexception. The thrown MarshalException is itself an
                    // IOException.
                    throw new MarshalException("error marshalling arguments", ioexception1);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(IOException ioexception) {
            // RemoteException extends IOException, so this one clause passes remote failures,
            // MarshalException and any other IOException through unchanged.
            throw ioexception;
        }
        catch(Exception exception) {
            // Only checked exceptions outside IOException reach this point and get wrapped.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one int at operations index 48, the last entry in the operations table. Like
     * setStorageLocation, it declares IOException and rethrows it as a whole.
     */
    public void setUnicastPort(int port)
        throws IOException, RemoteException
    {
        try {
            if(useNewInvoke) {
                // The int is boxed as Integer for the Method path.
                ref.invoke(this, setUnicastPortMethod, new Object[] {
                    Integer.valueOf(port)
                }, 3341893562942923811L);
            } else {
                RemoteCall remotecall = ref.newCall(this, operations, 48, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // A single 4-byte int is written. The reader expects nothing else for index
                    // 48.
                    objectoutput.writeInt(port);
                }
                catch(IOException ioexception1) {
                    throw new MarshalException("error marshalling arguments", ioexception1);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception) {
            throw runtimeexception;
        }
        catch(IOException ioexception) {
            // This covers RemoteException too, since it is an IOException subclass, and so keeps
            // marshalling and remote failures unwrapped.
            throw ioexception;
        }
        catch(Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Passed with every newCall on the RemoteCall path to identify the interface under the older
     * call protocol. The Method path sends per-method hashes instead and never reads this value.
     */
    private static final long interfaceHash = -5546749069072713283L;
    /**
     * Fixes the serialized form's version, so stub instances written and read by classes with this
     * same value deserialize without a version mismatch.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Written only by the static initializer and read by every method to choose its path. It stays
     * false unless the probe and every Method lookup succeed.
     */
    private static boolean useNewInvoke;
    /**
     * One reflective handle per remote method, assigned by the static initializer and passed to
     * the Method-based invoke. They are read only while useNewInvoke is true, so on the RemoteCall
     * path they may remain null.
     */
    private static java.lang.reflect.Method addAttributesMethod;
    private static java.lang.reflect.Method addLookupAttributesMethod;
    private static java.lang.reflect.Method addLookupGroupsMethod;
    private static java.lang.reflect.Method addLookupLocatorsMethod;
    private static java.lang.reflect.Method addMemberGroupsMethod;
    private static java.lang.reflect.Method cancelEventLeaseMethod;
    private static java.lang.reflect.Method cancelLeasesMethod;
    private static java.lang.reflect.Method cancelServiceLeaseMethod;
    private static java.lang.reflect.Method destroyMethod;
    private static java.lang.reflect.Method getAdminMethod;
    private static java.lang.reflect.Method getEntryClassesMethod;
    private static java.lang.reflect.Method getFieldValuesMethod;
    private static java.lang.reflect.Method getLocatorMethod;
    private static java.lang.reflect.Method getLogToSnapshotThresholdMethod;
    private static java.lang.reflect.Method getLookupAttributesMethod;
    private static java.lang.reflect.Method getLookupGroupsMethod;
    private static java.lang.reflect.Method getLookupLocatorsMethod;
    private static java.lang.reflect.Method getMemberGroupsMethod;
    private static java.lang.reflect.Method getMinMaxEventLeaseMethod;
    private static java.lang.reflect.Method getMinMaxServiceLeaseMethod;
    private static java.lang.reflect.Method getMinRenewalIntervalMethod;
    private static java.lang.reflect.Method getServiceIDMethod;
    private static java.lang.reflect.Method getServiceTypesMethod;
    private static java.lang.reflect.Method getSnapshotWeightMethod;
    private static java.lang.reflect.Method getStorageLocationMethod;
    private static java.lang.reflect.Method getUnicastPortMethod;
    /**
     * The two lookup overloads need separate handles, this one for lookup(Template).
     */
    private static java.lang.reflect.Method lookupTemplateMethod;
    /**
     * The handle for lookup(Template, int), found by its extra Integer.TYPE parameter.
     */
    private static java.lang.reflect.Method lookupTemplateIntMethod;
    private static java.lang.reflect.Method modifyAttributesMethod;
    private static java.lang.reflect.Method modifyLookupAttributesMethod;
    private static java.lang.reflect.Method notifyMethod;
    private static java.lang.reflect.Method registerMethod;
    private static java.lang.reflect.Method removeLookupGroupsMethod;
    private static java.lang.reflect.Method removeLookupLocatorsMethod;
    private static java.lang.reflect.Method removeMemberGroupsMethod;
    private static java.lang.reflect.Method renewEventLeaseMethod;
    private static java.lang.reflect.Method renewLeasesMethod;
    private static java.lang.reflect.Method renewServiceLeaseMethod;
    private static java.lang.reflect.Method setAttributesMethod;
    private static java.lang.reflect.Method setLogToSnapshotThresholdMethod;
    private static java.lang.reflect.Method setLookupGroupsMethod;
    private static java.lang.reflect.Method setLookupLocatorsMethod;
    private static java.lang.reflect.Method setMemberGroupsMethod;
    private static java.lang.reflect.Method setMinMaxEventLeaseMethod;
    private static java.lang.reflect.Method setMinMaxServiceLeaseMethod;
    private static java.lang.reflect.Method setMinRenewalIntervalMethod;
    private static java.lang.reflect.Method setSnapshotWeightMethod;
    private static java.lang.reflect.Method setStorageLocationMethod;
    private static java.lang.reflect.Method setUnicastPortMethod;

    /**
     * Runs once when the class is initialized. It probes RemoteRef for the Method-based invoke
     * and, if the probe succeeds, resolves one reflective Method for each of the 49 remote
     * methods.
     */
    static 
    {
        try
        {
            // The method-based invoke protocol is used only when RemoteRef offers it
            RemoteRef.class.getMethod("invoke", new Class[] {
                Remote.class, java.lang.reflect.Method.class, Object[].class, Long.TYPE
            });
            // Set before the lookups, so if any later getMethod throws NoSuchMethodException, the
            // handler below turns the flag back off.
            useNewInvoke = true;
            // Each Method is looked up on the interface that declares it, here Registrar. Its
            // parameter Class array must match that declaration exactly, or getMethod fails.
            addAttributesMethod = Registrar.class.getMethod("addAttributes", new Class[] {
                ServiceID.class, Long.TYPE, EntryRep[].class
            });
            // Administrative methods come from JoinAdmin, DiscoveryAdmin, DestroyAdmin,
            // StorageLocationAdmin, Administrable or RegistrarAdmin, and each is resolved against
            // its own interface.
            addLookupAttributesMethod = JoinAdmin.class.getMethod("addLookupAttributes", new Class[] {
                Entry[].class
            });
            addLookupGroupsMethod = JoinAdmin.class.getMethod("addLookupGroups", new Class[] {
                String[].class
            });
            addLookupLocatorsMethod = JoinAdmin.class.getMethod("addLookupLocators", new Class[] {
                LookupLocator[].class
            });
            addMemberGroupsMethod = DiscoveryAdmin.class.getMethod("addMemberGroups", new Class[] {
                String[].class
            });
            cancelEventLeaseMethod = Registrar.class.getMethod("cancelEventLease", new Class[] {
                Long.TYPE, Long.TYPE
            });
            cancelLeasesMethod = Registrar.class.getMethod("cancelLeases", new Class[] {
                Object[].class, long[].class
            });
            cancelServiceLeaseMethod = Registrar.class.getMethod("cancelServiceLease", new Class[] {
                ServiceID.class, Long.TYPE
            });
            // new Class[0] selects the no-argument method. The same form is used for every getter
            // that takes no parameters.
            destroyMethod = DestroyAdmin.class.getMethod("destroy", new Class[0]);
            getAdminMethod = Administrable.class.getMethod("getAdmin", new Class[0]);
            getEntryClassesMethod = Registrar.class.getMethod("getEntryClasses", new Class[] {
                Template.class
            });
            getFieldValuesMethod = Registrar.class.getMethod("getFieldValues", new Class[] {
                Template.class, Integer.TYPE, Integer.TYPE
            });
            getLocatorMethod = Registrar.class.getMethod("getLocator", new Class[0]);
            getLogToSnapshotThresholdMethod = RegistrarAdmin.class.getMethod("getLogToSnapshotThreshold", new Class[0]);
            getLookupAttributesMethod = JoinAdmin.class.getMethod("getLookupAttributes", new Class[0]);
            getLookupGroupsMethod = JoinAdmin.class.getMethod("getLookupGroups", new Class[0]);
            getLookupLocatorsMethod = JoinAdmin.class.getMethod("getLookupLocators", new Class[0]);
            getMemberGroupsMethod = DiscoveryAdmin.class.getMethod("getMemberGroups", new Class[0]);
            getMinMaxEventLeaseMethod = RegistrarAdmin.class.getMethod("getMinMaxEventLease", new Class[0]);
            getMinMaxServiceLeaseMethod = RegistrarAdmin.class.getMethod("getMinMaxServiceLease", new Class[0]);
            getMinRenewalIntervalMethod = RegistrarAdmin.class.getMethod("getMinRenewalInterval", new Class[0]);
            getServiceIDMethod = Registrar.class.getMethod("getServiceID", new Class[0]);
            getServiceTypesMethod = Registrar.class.getMethod("getServiceTypes", new Class[] {
                Template.class, String.class
            });
            getSnapshotWeightMethod = RegistrarAdmin.class.getMethod("getSnapshotWeight", new Class[0]);
            getStorageLocationMethod = StorageLocationAdmin.class.getMethod("getStorageLocation", new Class[0]);
            getUnicastPortMethod = DiscoveryAdmin.class.getMethod("getUnicastPort", new Class[0]);
            // The one-parameter Class array picks lookup(Template) over the two-parameter overload
            // resolved next.
            lookupTemplateMethod = Registrar.class.getMethod("lookup", new Class[] {
                Template.class
            });
            lookupTemplateIntMethod = Registrar.class.getMethod("lookup", new Class[] {
                Template.class, Integer.TYPE
            });
            // The EntryRep array class appears twice, once for each array parameter.
            modifyAttributesMethod = Registrar.class.getMethod("modifyAttributes", new Class[] {
                ServiceID.class, Long.TYPE, EntryRep[].class, EntryRep[].class
            });
            modifyLookupAttributesMethod = JoinAdmin.class.getMethod("modifyLookupAttributes", new Class[] {
                Entry[].class, Entry[].class
            });
            notifyMethod = Registrar.class.getMethod("notify", new Class[] {
                Template.class, Integer.TYPE, RemoteEventListener.class, MarshalledObject.class, Long.TYPE
            });
            registerMethod = Registrar.class.getMethod("register", new Class[] {
                Item.class, Long.TYPE
            });
            removeLookupGroupsMethod = JoinAdmin.class.getMethod("removeLookupGroups", new Class[] {
                String[].class
            });
            removeLookupLocatorsMethod = JoinAdmin.class.getMethod("removeLookupLocators", new Class[] {
                LookupLocator[].class
            });
            removeMemberGroupsMethod = DiscoveryAdmin.class.getMethod("removeMemberGroups", new Class[] {
                String[].class
            });
            renewEventLeaseMethod = Registrar.class.getMethod("renewEventLease", new Class[] {
                Long.TYPE, Long.TYPE, Long.TYPE
            });
            // The long[] class is used twice, matching the two long array
            // parameters of renewLeases.
            renewLeasesMethod = Registrar.class.getMethod("renewLeases", new Class[] {
                Object[].class, long[].class, long[].class
            });
            renewServiceLeaseMethod = Registrar.class.getMethod("renewServiceLease", new Class[] {
                ServiceID.class, Long.TYPE, Long.TYPE
            });
            setAttributesMethod = Registrar.class.getMethod("setAttributes", new Class[] {
                ServiceID.class, Long.TYPE, EntryRep[].class
            });
            setLogToSnapshotThresholdMethod = RegistrarAdmin.class.getMethod("setLogToSnapshotThreshold", new Class[] {
                Integer.TYPE
            });
            setLookupGroupsMethod = JoinAdmin.class.getMethod("setLookupGroups", new Class[] {
                String[].class
            });
            setLookupLocatorsMethod = JoinAdmin.class.getMethod("setLookupLocators", new Class[] {
                LookupLocator[].class
            });
            setMemberGroupsMethod = DiscoveryAdmin.class.getMethod("setMemberGroups", new Class[] {
                String[].class
            });
            setMinMaxEventLeaseMethod = RegistrarAdmin.class.getMethod("setMinMaxEventLease", new Class[] {
                Long.TYPE
            });
            setMinMaxServiceLeaseMethod = RegistrarAdmin.class.getMethod("setMinMaxServiceLease", new Class[] {
                Long.TYPE
            });
            setMinRenewalIntervalMethod = RegistrarAdmin.class.getMethod("setMinRenewalInterval", new Class[] {
                Long.TYPE
            });
            setSnapshotWeightMethod = RegistrarAdmin.class.getMethod("setSnapshotWeight", new Class[] {
                Float.TYPE
            });
            setStorageLocationMethod = StorageLocationAdmin.class.getMethod("setStorageLocation", new Class[] {
                String.class
            });
            setUnicastPortMethod = DiscoveryAdmin.class.getMethod("setUnicastPort", new Class[] {
                Integer.TYPE
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // Any NoSuchMethodException, from the probe or from any getMethod above, lands here,
            // and the whole class then falls back to the RemoteCall path. Method fields that were
            // already assigned stay set but are never read.
            useNewInvoke = false;
        }
    }

    /**
     * Indexed by the number each method passes to newCall, from 0 to 48. Entries follow the
     * alphabetical order of method names, with the two lookup overloads adjacent. Inserting an
     * entry shifts every later index, so each affected newCall must change too. Array return types
     * are written with [] after the parameter list, as in the cancelLeases entry. Although it is
     * declared after the static block, it is read only at call time, once class initialization is
     * complete.
     */
    private static final Operation operations[] = {
        new Operation("void addAttributes(net.jini.core.lookup.ServiceID, long, com.sun.jini.reggie.EntryRep[])"), new Operation("void addLookupAttributes(net.jini.core.entry.Entry[])"), new Operation("void addLookupGroups(java.lang.String[])"), new Operation("void addLookupLocators(net.jini.core.discovery.LookupLocator[])"), new Operation("void addMemberGroups(java.lang.String[])"), new Operation("void cancelEventLease(long, long)"), new Operation("java.lang.Exception cancelLeases(java.lang.Object[], long[])[]"), new Operation("void cancelServiceLease(net.jini.core.lookup.ServiceID, long)"), new Operation("void destroy()"), new Operation("java.lang.Object getAdmin()"), 
        new Operation("com.sun.jini.reggie.EntryClassBase getEntryClasses(com.sun.jini.reggie.Template)[]"), new Operation("java.lang.Object getFieldValues(com.sun.jini.reggie.Template, int, int)[]"), new Operation("net.jini.core.discovery.LookupLocator getLocator()"), new Operation("int getLogToSnapshotThreshold()"), new Operation("net.jini.core.entry.Entry getLookupAttributes()[]"), new Operation("java.lang.String getLookupGroups()[]"), new Operation("net.jini.core.discovery.LookupLocator getLookupLocators()[]"), new Operation("java.lang.String getMemberGroups()[]"), 
        new Operation("long getMinMaxEventLease()"), new Operation("long getMinMaxServiceLease()"), new Operation("long getMinRenewalInterval()"), new Operation("net.jini.core.lookup.ServiceID getServiceID()"), new Operation("com.sun.jini.reggie.ServiceTypeBase getServiceTypes(com.sun.jini.reggie.Template, java.lang.String)[]"), new Operation("float getSnapshotWeight()"), new Operation("java.lang.String getStorageLocation()"), new Operation("int getUnicastPort()"), new Operation("java.rmi.MarshalledObject lookup(com.sun.jini.reggie.Template)"), 
        new Operation("com.sun.jini.reggie.Matches lookup(com.sun.jini.reggie.Template, int)"), new Operation("void modifyAttributes(net.jini.core.lookup.ServiceID, long, com.sun.jini.reggie.EntryRep[], com.sun.jini.reggie.EntryRep[])"), new Operation("void modifyLookupAttributes(net.jini.core.entry.Entry[], net.jini.core.entry.Entry[])"), new Operation("net.jini.core.event.EventRegistration notify(com.sun.jini.reggie.Template, int, net.jini.core.event.RemoteEventListener, java.rmi.MarshalledObject, long)"), new Operation("net.jini.core.lookup.ServiceRegistration register(com.sun.jini.reggie.Item, long)"), new Operation("void removeLookupGroups(java.lang.String[])"), new Operation("void removeLookupLocators(net.jini.core.discovery.LookupLocator[])"), new Operation("void removeMemberGroups(java.lang.String[])"), 
        new Operation("long renewEventLease(long, long, long)"), new Operation("com.sun.jini.reggie.RenewResults renewLeases(java.lang.Object[], long[], long[])"), new Operation("long renewServiceLease(net.jini.core.lookup.ServiceID, long, long)"), new Operation("void setAttributes(net.jini.core.lookup.ServiceID, long, com.sun.jini.reggie.EntryRep[])"), new Operation("void setLogToSnapshotThreshold(int)"), new Operation("void setLookupGroups(java.lang.String[])"), new Operation("void setLookupLocators(net.jini.core.discovery.LookupLocator[])"), new Operation("void setMemberGroups(java.lang.String[])"), 
        new Operation("void setMinMaxEventLease(long)"), new Operation("void setMinMaxServiceLease(long)"), new Operation("void setMinRenewalInterval(long)"), new Operation("void setSnapshotWeight(float)"), new Operation("void setStorageLocation(java.lang.String)"), new Operation("void setUnicastPort(int)")
    };

}
