/*
 * Serves as the server-side receiver for remote calls on a RegistrarImpl. dispatch takes the
 * method identity of an incoming call, reads that method's arguments from the call's input stream,
 * invokes the matching RegistrarImpl method and writes any return value to the call's result
 * stream. A call names its method in one of two ways: by a non-negative index into the operations
 * table, checked against a single interface hash, or by a negative index plus a per-method hash
 * that a chain of comparisons turns into the index. The only shared state is the two static
 * constants, so each call flows on its own through one switch case. Within every case the order is
 * fixed: read any arguments, release the input stream, invoke the method, then open the result
 * stream.
 */
package com.sun.jini.reggie;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;
import net.jini.core.event.EventRegistration;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceRegistration;

/**
 * Holds no instance fields. Everything a call needs arrives in the dispatch arguments, and the
 * only shared data are the two static final constants below.
 */
public final class RegistrarImpl_Skel implements Skeleton {
    /**
     * Lists the 49 remote methods sorted by name and then by parameters, so entry i describes the
     * method that case i of dispatch handles; for example, entry 26 is the one-argument lookup and
     * entry 27 is the two-argument overload. Each string gives the return type, the name and the
     * parameter types, and an array return is written with a trailing [] after the parameter list,
     * as in cancelLeases. Reordering or inserting an entry breaks the match with both the switch
     * cases and the hash chain unless all three change together.
     */
    private static final Operation[] operations = {
	new Operation("void addAttributes(net.jini.core.lookup.ServiceID, long, com.sun.jini.reggie.EntryRep[])"),
	new Operation("void addLookupAttributes(net.jini.core.entry.Entry[])"),
	new Operation("void addLookupGroups(java.lang.String[])"),
	new Operation("void addLookupLocators(net.jini.core.discovery.LookupLocator[])"),
	new Operation("void addMemberGroups(java.lang.String[])"),
	new Operation("void cancelEventLease(long, long)"),
	new Operation("java.lang.Exception cancelLeases(java.lang.Object[], long[])[]"),
	new Operation("void cancelServiceLease(net.jini.core.lookup.ServiceID, long)"),
	new Operation("void destroy()"),
	new Operation("java.lang.Object getAdmin()"),
	new Operation("com.sun.jini.reggie.EntryClassBase getEntryClasses(com.sun.jini.reggie.Template)[]"),
	new Operation("java.lang.Object getFieldValues(com.sun.jini.reggie.Template, int, int)[]"),
	new Operation("net.jini.core.discovery.LookupLocator getLocator()"),
	new Operation("int getLogToSnapshotThreshold()"),
	new Operation("net.jini.core.entry.Entry getLookupAttributes()[]"),
	new Operation("java.lang.String getLookupGroups()[]"),
	new Operation("net.jini.core.discovery.LookupLocator getLookupLocators()[]"),
	new Operation("java.lang.String getMemberGroups()[]"),
	new Operation("long getMinMaxEventLease()"),
	new Operation("long getMinMaxServiceLease()"),
	new Operation("long getMinRenewalInterval()"),
	new Operation("net.jini.core.lookup.ServiceID getServiceID()"),
	new Operation("com.sun.jini.reggie.ServiceTypeBase getServiceTypes(com.sun.jini.reggie.Template, java.lang.String)[]"),
	new Operation("float getSnapshotWeight()"),
	new Operation("java.lang.String getStorageLocation()"),
	new Operation("int getUnicastPort()"),
	new Operation("java.rmi.MarshalledObject lookup(com.sun.jini.reggie.Template)"),
	new Operation("com.sun.jini.reggie.Matches lookup(com.sun.jini.reggie.Template, int)"),
	new Operation("void modifyAttributes(net.jini.core.lookup.ServiceID, long, com.sun.jini.reggie.EntryRep[], com.sun.jini.reggie.EntryRep[])"),
	new Operation("void modifyLookupAttributes(net.jini.core.entry.Entry[], net.jini.core.entry.Entry[])"),
	new Operation("net.jini.core.event.EventRegistration notify(com.sun.jini.reggie.Template, int, net.jini.core.event.RemoteEventListener, java.rmi.MarshalledObject, long)"),
	new Operation("net.jini.core.lookup.ServiceRegistration register(com.sun.jini.reggie.Item, long)"),
	new Operation("void removeLookupGroups(java.lang.String[])"),
	new Operation("void removeLookupLocators(net.jini.core.discovery.LookupLocator[])"),
	new Operation("void removeMemberGroups(java.lang.String[])"),
	new Operation("long renewEventLease(long, long, long)"),
	new Operation("com.sun.jini.reggie.RenewResults renewLeases(java.lang.Object[], long[], long[])"),
	new Operation("long renewServiceLease(net.jini.core.lookup.ServiceID, long, long)"),
	new Operation("void setAttributes(net.jini.core.lookup.ServiceID, long, com.sun.jini.reggie.EntryRep[])"),
	new Operation("void setLogToSnapshotThreshold(int)"),
	new Operation("void setLookupGroups(java.lang.String[])"),
	new Operation("void setLookupLocators(net.jini.core.discovery.LookupLocator[])"),
	new Operation("void setMemberGroups(java.lang.String[])"),
	new Operation("void setMinMaxEventLease(long)"),
	new Operation("void setMinMaxServiceLease(long)"),
	new Operation("void setMinRenewalInterval(long)"),
	new Operation("void setSnapshotWeight(float)"),
	new Operation("void setStorageLocation(java.lang.String)"),
	new Operation("void setUnicastPort(int)")
    };
    /**
     * Compared with the incoming hash whenever a non-negative method number is used. The value
     * must agree with the hash the calling side sends, otherwise every index-based call fails with
     * SkeletonMismatchException.
     */
    private static final long interfaceHash = -5546749069072713283L;

    /**
     * Routes one remote call: remote must be a RegistrarImpl, call supplies the argument and
     * result streams, and methodNumber together with hash identify the target method. Exceptions
     * thrown by the RegistrarImpl method itself are not caught here and leave dispatch unchanged.
     * Only stream failures are wrapped, as UnmarshalException for arguments and MarshalException
     * for the return value.
     */
    public void dispatch(Remote remote, RemoteCall call, int methodNumber,
	long hash) throws Exception
    {
	// Two ways to name a method: a non-negative index, used only if the whole-interface hash
	// matches, or a negative index whose hash alone picks the method. For example, methodNumber 5
	// with a hash equal to interfaceHash goes straight to case 5, cancelEventLease.
	if (methodNumber >= 0) {
	    // A mismatch means the two sides disagree on the method table, so the index cannot be
	    // relied on and the call stops before any stream is read.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	} else {
	    // negative method number: resolve the method from its hash
	    if (hash == -4393223736154669657L) {
		// Each branch maps one hash to the index of the same method in operations; this one gives
		// index 0, addAttributes, which case 0 then handles.
		methodNumber = 0;
	    } else if (hash == 495230068873959748L) {
		methodNumber = 1;
	    } else if (hash == -8033838016655335476L) {
		methodNumber = 2;
	    } else if (hash == 5285081001827630511L) {
		methodNumber = 3;
	    } else if (hash == 2910444962438370531L) {
		methodNumber = 4;
	    } else if (hash == 160017981608164467L) {
		methodNumber = 5;
	    } else if (hash == 1681828595823448425L) {
		methodNumber = 6;
	    } else if (hash == 2820328565168420952L) {
		methodNumber = 7;
	    } else if (hash == 6818594404755407126L) {
		methodNumber = 8;
	    } else if (hash == -3932229466367774995L) {
		methodNumber = 9;
	    } else if (hash == -6154095421442067330L) {
		methodNumber = 10;
	    } else if (hash == -674058431943463060L) {
		methodNumber = 11;
	    } else if (hash == 5027197832254749940L) {
		methodNumber = 12;
	    } else if (hash == -4011359001916566292L) {
		methodNumber = 13;
	    } else if (hash == -3066153955492126058L) {
		methodNumber = 14;
	    } else if (hash == 251476207564230156L) {
		methodNumber = 15;
	    } else if (hash == -34252160162550728L) {
		methodNumber = 16;
	    } else if (hash == 8569147880049058704L) {
		methodNumber = 17;
	    } else if (hash == -7440370324951453802L) {
		methodNumber = 18;
	    } else if (hash == 9072768292202933085L) {
		methodNumber = 19;
	    } else if (hash == -6676438748301637903L) {
		methodNumber = 20;
	    } else if (hash == 3551855729045843904L) {
		methodNumber = 21;
	    } else if (hash == -8962040881968997426L) {
		methodNumber = 22;
	    } else if (hash == -5443496620232393029L) {
		methodNumber = 23;
	    } else if (hash == 1592399647905103684L) {
		methodNumber = 24;
	    } else if (hash == 6486323340040481012L) {
		methodNumber = 25;
	    } else if (hash == 2983238503966816001L) {
		methodNumber = 26;
	    } else if (hash == -2925611854239956644L) {
		methodNumber = 27;
	    } else if (hash == -1091119869505788339L) {
		methodNumber = 28;
	    } else if (hash == 2468085044107373363L) {
		methodNumber = 29;
	    } else if (hash == 5382663118029754519L) {
		methodNumber = 30;
	    } else if (hash == 444908143219260894L) {
		methodNumber = 31;
	    } else if (hash == 838483172169936249L) {
		methodNumber = 32;
	    } else if (hash == -4444041175166262018L) {
		methodNumber = 33;
	    } else if (hash == -476320253988885375L) {
		methodNumber = 34;
	    } else if (hash == 3369281267708153180L) {
		methodNumber = 35;
	    } else if (hash == 6282374436967142892L) {
		methodNumber = 36;
	    } else if (hash == 1997627862220092838L) {
		methodNumber = 37;
	    } else if (hash == 2502122763698432050L) {
		methodNumber = 38;
	    } else if (hash == -4622441489812675525L) {
		methodNumber = 39;
	    } else if (hash == 4773486190817653271L) {
		methodNumber = 40;
	    } else if (hash == -435475758538673208L) {
		methodNumber = 41;
	    } else if (hash == 5142409270382170614L) {
		methodNumber = 42;
	    } else if (hash == -4896365081838347737L) {
		methodNumber = 43;
	    } else if (hash == 7442755628188685907L) {
		methodNumber = 44;
	    } else if (hash == -1456268580744478277L) {
		methodNumber = 45;
	    } else if (hash == 5637307691297301125L) {
		methodNumber = 46;
	    } else if (hash == 3937929263044591449L) {
		methodNumber = 47;
	    } else if (hash == 3341893562942923811L) {
		// Last known hash, giving index 48, setUnicastPort. A call with methodNumber -1 and this
		// hash reads one int and passes it to setUnicastPort.
		methodNumber = 48;
	    } else {
		// An unknown hash leaves no way to pick a method, so the call fails before the target is
		// cast or any argument is read.
		throw new UnmarshalException("invalid method hash");
	    }
	}
	// The cast requires the exported object to be a RegistrarImpl; any other Remote ends in
	// ClassCastException before the switch.
	RegistrarImpl impl = (RegistrarImpl) remote;
	// A non-negative index that passed the hash check is not range-checked above, so an index past
	// 48 reaches the default case.
	switch (methodNumber) {
	// addAttributes reads a ServiceID, a long and an EntryRep array, in that order, and returns
	// nothing.
	case 0:
	    {
		ServiceID $param_ServiceID_1;
		long $param_long_2;
		EntryRep[] $param_arrayOf_EntryRep_3;
		try {
		    ObjectInput $in = call.getInputStream();
		    // Arguments are read in the same order, and with the same primitive or object methods,
		    // as the caller wrote them. Reading a long with readObject, or swapping two reads,
		    // would misalign every later value in the stream.
		    $param_ServiceID_1 = (ServiceID) $in.readObject();
		    $param_long_2 = $in.readLong();
		    $param_arrayOf_EntryRep_3 = (EntryRep[]) $in.readObject();
		} catch (IOException e) {
		    // Both read failures become UnmarshalException with the cause attached, which tells
		    // the caller that the arguments failed rather than the method. ClassNotFoundException
		    // is possible here because readObject may need a class the server cannot load.
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    // Runs whether or not unmarshalling succeeded, so the input side is released before
		    // the method runs or before the exception leaves dispatch.
		    call.releaseInputStream();
		}
		// Called outside any try, so an exception from addAttributes propagates as thrown rather
		// than being wrapped as a marshalling error.
		impl.addAttributes($param_ServiceID_1, $param_long_2,
		    $param_arrayOf_EntryRep_3);
		try {
		    // Even for a void method the result stream must be opened. Passing true marks the
		    // outcome as a normal return, and nothing more is written after it.
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// addLookupAttributes takes one Entry array and returns nothing, following the same read,
	// release, invoke and acknowledge sequence as case 0.
	case 1:
	    {
		Entry[] $param_arrayOf_Entry_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_Entry_1 = (Entry[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.addLookupAttributes($param_arrayOf_Entry_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// addLookupGroups takes one String array. Cases 4, 32, 34, 40 and 42 read the same single
	// String array and differ only in the method they call.
	case 2:
	    {
		String[] $param_arrayOf_String_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_String_1 = (String[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.addLookupGroups($param_arrayOf_String_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// addLookupLocators takes one LookupLocator array. Cases 33 and 41 follow this same shape with
	// removeLookupLocators and setLookupLocators.
	case 3:
	    {
		LookupLocator[] $param_arrayOf_LookupLocator_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_LookupLocator_1 =
			(LookupLocator[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.addLookupLocators($param_arrayOf_LookupLocator_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// addMemberGroups takes one String array and returns nothing.
	case 4:
	    {
		String[] $param_arrayOf_String_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_String_1 = (String[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.addMemberGroups($param_arrayOf_String_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// cancelEventLease takes two longs and no objects, so the stream is used only through
	// DataInput and only IOException can arise while reading.
	case 5:
	    {
		long $param_long_1;
		long $param_long_2;
		try {
		    DataInput $in = call.getInputStream();
		    $param_long_1 = $in.readLong();
		    $param_long_2 = $in.readLong();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.cancelEventLease($param_long_1, $param_long_2);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// cancelLeases reads an Object array and then a long array as two separate objects; this code
	// does not compare their lengths.
	case 6:
	    {
		Object[] $param_arrayOf_Object_1;
		long[] $param_arrayOflong_2;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_Object_1 = (Object[]) $in.readObject();
		    $param_arrayOflong_2 = (long[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// The Exception array result is written as one object with writeObject, so the caller
		// reads it back with a single readObject.
		Exception[] $result = impl.cancelLeases($param_arrayOf_Object_1,
		    $param_arrayOflong_2);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// cancelServiceLease reads an object (the ServiceID) followed by a primitive long, so
	// ClassNotFoundException still has to be caught.
	case 7:
	    {
		ServiceID $param_ServiceID_1;
		long $param_long_2;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_ServiceID_1 = (ServiceID) $in.readObject();
		    $param_long_2 = $in.readLong();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.cancelServiceLease($param_ServiceID_1, $param_long_2);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// destroy takes no arguments, so the input stream is released at once with nothing read.
	case 8:
	    {
		call.releaseInputStream();
		// destroy runs before the result stream is opened, so its effects happen before the caller
		// receives the normal-return acknowledgement.
		impl.destroy();
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getAdmin takes no arguments; its Object result goes back through writeObject after the
	// normal-return header.
	case 9:
	    {
		call.releaseInputStream();
		Object $result = impl.getAdmin();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getEntryClasses takes one Template and returns an EntryClassBase array, written as a single
	// object.
	case 10:
	    {
		Template $param_Template_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_Template_1 = (Template) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		EntryClassBase[] $result =
		    impl.getEntryClasses($param_Template_1);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getFieldValues reads a Template followed by two ints, in that order; the ints are passed on
	// without any check here.
	case 11:
	    {
		Template $param_Template_1;
		int $param_int_2;
		int $param_int_3;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_Template_1 = (Template) $in.readObject();
		    $param_int_2 = $in.readInt();
		    $param_int_3 = $in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		Object[] $result = impl.getFieldValues($param_Template_1,
		    $param_int_2, $param_int_3);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getLocator takes no arguments, and its LookupLocator result is written as an object.
	case 12:
	    {
		call.releaseInputStream();
		LookupLocator $result = impl.getLocator();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// Primitive results use the matching primitive write, here writeInt, so the caller must read
	// them with readInt rather than as an object.
	case 13:
	    {
		call.releaseInputStream();
		int $result = impl.getLogToSnapshotThreshold();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeInt($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getLookupAttributes sends its Entry array result as one object.
	case 14:
	    {
		call.releaseInputStream();
		Entry[] $result = impl.getLookupAttributes();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getLookupGroups sends its String array result as one object.
	case 15:
	    {
		call.releaseInputStream();
		String[] $result = impl.getLookupGroups();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getLookupLocators sends its LookupLocator array result as one object.
	case 16:
	    {
		call.releaseInputStream();
		LookupLocator[] $result = impl.getLookupLocators();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getMemberGroups sends its String array result as one object.
	case 17:
	    {
		call.releaseInputStream();
		String[] $result = impl.getMemberGroups();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getMinMaxEventLease writes its long result with writeLong. Cases 19 and 20 repeat this shape
	// for the other two long getters.
	case 18:
	    {
		call.releaseInputStream();
		long $result = impl.getMinMaxEventLease();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeLong($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	case 19:
	    {
		call.releaseInputStream();
		long $result = impl.getMinMaxServiceLease();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeLong($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	case 20:
	    {
		call.releaseInputStream();
		long $result = impl.getMinRenewalInterval();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeLong($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getServiceID writes its ServiceID result as an object.
	case 21:
	    {
		call.releaseInputStream();
		ServiceID $result = impl.getServiceID();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getServiceTypes reads a Template and then a String, both as objects, and returns a
	// ServiceTypeBase array.
	case 22:
	    {
		Template $param_Template_1;
		String $param_String_2;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_Template_1 = (Template) $in.readObject();
		    $param_String_2 = (String) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		ServiceTypeBase[] $result = impl.getServiceTypes($param_Template_1, $param_String_2);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getSnapshotWeight has the only float result, written with writeFloat.
	case 23:
	    {
		call.releaseInputStream();
		float $result = impl.getSnapshotWeight();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeFloat($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getStorageLocation writes its String result with writeObject.
	case 24:
	    {
		call.releaseInputStream();
		String $result = impl.getStorageLocation();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// getUnicastPort writes its int result with writeInt.
	case 25:
	    {
		call.releaseInputStream();
		int $result = impl.getUnicastPort();
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeInt($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// This is the one-argument lookup: only a Template is read, and the result is a
	// MarshalledObject written as a single object.
	case 26:
	    {
		Template $param_Template_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_Template_1 = (Template) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		MarshalledObject $result = impl.lookup($param_Template_1);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// This is the two-argument lookup overload, told apart from case 26 by its index rather than
	// its name. It reads a Template and an int and returns Matches.
	case 27:
	    {
		Template $param_Template_1;
		int $param_int_2;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_Template_1 = (Template) $in.readObject();
		    $param_int_2 = $in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		Matches $result = impl.lookup($param_Template_1, $param_int_2);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// modifyAttributes reads a ServiceID, a long and two EntryRep arrays, in that order; the two
	// arrays are separate objects in the stream.
	case 28:
	    {
		ServiceID $param_ServiceID_1;
		long $param_long_2;
		EntryRep[] $param_arrayOf_EntryRep_3;
		EntryRep[] $param_arrayOf_EntryRep_4;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_ServiceID_1 = (ServiceID) $in.readObject();
		    $param_long_2 = $in.readLong();
		    $param_arrayOf_EntryRep_3 = (EntryRep[]) $in.readObject();
		    $param_arrayOf_EntryRep_4 = (EntryRep[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.modifyAttributes($param_ServiceID_1, $param_long_2,
		    $param_arrayOf_EntryRep_3, $param_arrayOf_EntryRep_4);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// modifyLookupAttributes reads two Entry arrays one after the other and passes them on in the
	// same order.
	case 29:
	    {
		Entry[] $param_arrayOf_Entry_1;
		Entry[] $param_arrayOf_Entry_2;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_Entry_1 = (Entry[]) $in.readObject();
		    $param_arrayOf_Entry_2 = (Entry[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.modifyLookupAttributes($param_arrayOf_Entry_1,
		    $param_arrayOf_Entry_2);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// notify has the longest argument list: Template, int, RemoteEventListener, MarshalledObject
	// and long, read strictly in that order with objects and primitives interleaved.
	case 30:
	    {
		Template $param_Template_1;
		int $param_int_2;
		RemoteEventListener $param_RemoteEventListener_3;
		MarshalledObject $param_MarshalledObject_4;
		long $param_long_5;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_Template_1 = (Template) $in.readObject();
		    $param_int_2 = $in.readInt();
		    $param_RemoteEventListener_3 =
			(RemoteEventListener) $in.readObject();
		    $param_MarshalledObject_4 =
			(MarshalledObject) $in.readObject();
		    $param_long_5 = $in.readLong();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		EventRegistration $result =
		    impl.notify($param_Template_1, $param_int_2,
			$param_RemoteEventListener_3,
			$param_MarshalledObject_4, $param_long_5);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// register takes an Item and a long and returns a ServiceRegistration, written as one object.
	case 31:
	    {
		Item $param_Item_1;
		long $param_long_2;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_Item_1 = (Item) $in.readObject();
		    $param_long_2 = $in.readLong();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		ServiceRegistration $result =
		    impl.register($param_Item_1, $param_long_2);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// removeLookupGroups takes one String array and returns nothing.
	case 32:
	    {
		String[] $param_arrayOf_String_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_String_1 = (String[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.removeLookupGroups($param_arrayOf_String_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// removeLookupLocators takes one LookupLocator array and returns nothing.
	case 33:
	    {
		LookupLocator[] $param_arrayOf_LookupLocator_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_LookupLocator_1 =
			(LookupLocator[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.removeLookupLocators($param_arrayOf_LookupLocator_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// removeMemberGroups takes one String array and returns nothing.
	case 34:
	    {
		String[] $param_arrayOf_String_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_String_1 = (String[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.removeMemberGroups($param_arrayOf_String_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// renewEventLease reads three longs through DataInput, so, as in case 5, only IOException is
	// caught. Its long result goes back with writeLong.
	case 35:
	    {
		long $param_long_1;
		long $param_long_2;
		long $param_long_3;
		try {
		    DataInput $in = call.getInputStream();
		    $param_long_1 = $in.readLong();
		    $param_long_2 = $in.readLong();
		    $param_long_3 = $in.readLong();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		long $result =
		    impl.renewEventLease($param_long_1, $param_long_2,
			$param_long_3);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeLong($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// renewLeases reads an Object array and two long arrays, each a separate object, and its
	// RenewResults result is written as one object.
	case 36:
	    {
		Object[] $param_arrayOf_Object_1;
		long[] $param_arrayOflong_2;
		long[] $param_arrayOflong_3;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_Object_1 = (Object[]) $in.readObject();
		    $param_arrayOflong_2 = (long[]) $in.readObject();
		    $param_arrayOflong_3 = (long[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		RenewResults $result =
		    impl.renewLeases($param_arrayOf_Object_1,
			$param_arrayOflong_2, $param_arrayOflong_3);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// renewServiceLease reads a ServiceID and then two longs, and returns a long written with
	// writeLong.
	case 37:
	    {
		ServiceID $param_ServiceID_1;
		long $param_long_2;
		long $param_long_3;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_ServiceID_1 = (ServiceID) $in.readObject();
		    $param_long_2 = $in.readLong();
		    $param_long_3 = $in.readLong();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		long $result =
		    impl.renewServiceLease($param_ServiceID_1, $param_long_2,
			$param_long_3);
		try {
		    ObjectOutput $out = call.getResultStream(true);
		    $out.writeLong($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setAttributes takes the same arguments as case 0, in the same order, but calls
	// setAttributes.
	case 38:
	    {
		ServiceID $param_ServiceID_1;
		long $param_long_2;
		EntryRep[] $param_arrayOf_EntryRep_3;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_ServiceID_1 = (ServiceID) $in.readObject();
		    $param_long_2 = $in.readLong();
		    $param_arrayOf_EntryRep_3 = (EntryRep[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setAttributes($param_ServiceID_1, $param_long_2,
		    $param_arrayOf_EntryRep_3);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setLogToSnapshotThreshold reads a single int through ObjectInput. With no readObject call
	// there is no ClassNotFoundException to catch.
	case 39:
	    {
		int $param_int_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_int_1 = $in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setLogToSnapshotThreshold($param_int_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setLookupGroups takes one String array and returns nothing.
	case 40:
	    {
		String[] $param_arrayOf_String_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_String_1 = (String[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setLookupGroups($param_arrayOf_String_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setLookupLocators takes one LookupLocator array and returns nothing.
	case 41:
	    {
		LookupLocator[] $param_arrayOf_LookupLocator_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_LookupLocator_1 =
			(LookupLocator[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setLookupLocators($param_arrayOf_LookupLocator_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setMemberGroups takes one String array and returns nothing.
	case 42:
	    {
		String[] $param_arrayOf_String_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_arrayOf_String_1 = (String[]) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setMemberGroups($param_arrayOf_String_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setMinMaxEventLease takes one long and returns nothing. Cases 44 and 45 differ from it only
	// in the setter they call.
	case 43:
	    {
		long $param_long_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_long_1 = $in.readLong();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setMinMaxEventLease($param_long_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setMinMaxServiceLease takes one long, read with readLong, and returns nothing.
	case 44:
	    {
		long $param_long_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_long_1 = $in.readLong();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setMinMaxServiceLease($param_long_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setMinRenewalInterval takes one long, read with readLong, and returns nothing.
	case 45:
	    {
		long $param_long_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_long_1 = $in.readLong();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setMinRenewalInterval($param_long_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setSnapshotWeight takes one float, read with readFloat.
	case 46:
	    {
		float $param_float_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_float_1 = $in.readFloat();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setSnapshotWeight($param_float_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setStorageLocation receives its String as an object, so ClassNotFoundException is caught
	// even though the type is String.
	case 47:
	    {
		String $param_String_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_String_1 = (String) $in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setStorageLocation($param_String_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// setUnicastPort, at index 48, takes one int and returns nothing; it is the highest index any
	// call can reach.
	case 48:
	    {
		int $param_int_1;
		try {
		    ObjectInput $in = call.getInputStream();
		    $param_int_1 = $in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException(
			"error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		impl.setUnicastPort($param_int_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	// Reached only by a non-negative index that matched the interface hash but has no case, such
	// as 49 or above. The hash chain above only ever yields indexes 0 to 48, each of which has a
	// case.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }

    /**
     * Returns a copy of the array so a caller cannot replace entries in the shared static table.
     * The clone is shallow, so the Operation objects themselves are shared.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
}
