/* Stand-in for the outside type net.jini.core.event.RemoteEvent: only what this project uses. */
package net.jini.core.event;

import java.rmi.MarshalledObject;

/** An event sent to a remote listener: source, event ID, sequence number and handback. */
public class RemoteEvent extends java.util.EventObject {
    private static final long serialVersionUID = 1L;

    protected Object source;
    protected long eventID;
    protected long seqNum;
    protected MarshalledObject handback;

    public RemoteEvent(Object source, long eventID, long seqNum, MarshalledObject handback) {
        super(source);
        this.source = source;
        this.eventID = eventID;
        this.seqNum = seqNum;
        this.handback = handback;
    }

    public Object getSource() {
        return source;
    }

    public long getID() {
        return eventID;
    }

    public long getSequenceNumber() {
        return seqNum;
    }

    public MarshalledObject getRegistrationObject() {
        return handback;
    }
}
