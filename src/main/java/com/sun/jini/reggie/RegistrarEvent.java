package com.sun.jini.reggie;

import java.rmi.MarshalledObject;

import net.jini.core.event.RemoteEvent;
import net.jini.core.lookup.ServiceID;

/**
 * The event a listener gets when an item starts, stops or keeps matching its template: the
 * service ID, the transition, and the item as it is now (null when it went away).
 */
public class RegistrarEvent extends RemoteEvent
{
    private static final long serialVersionUID = 1L;

    public static final int TRANSITION_MATCH_NOMATCH = 1;
    public static final int TRANSITION_NOMATCH_MATCH = 2;
    public static final int TRANSITION_MATCH_MATCH = 4;

    public final ServiceID serviceID;
    public final int transition;
    public final Item item;

    RegistrarEvent(Object source, long eventID, long seqNum, MarshalledObject<?> handback,
                   ServiceID serviceID, int transition, Item item)
    {
        super(source, eventID, seqNum, handback);
        this.serviceID = serviceID;
        this.transition = transition;
        this.item = item;
    }
}
