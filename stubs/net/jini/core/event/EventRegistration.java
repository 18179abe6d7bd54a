/* Stand-in for the outside type net.jini.core.event.EventRegistration: only what this project uses. */
package net.jini.core.event;

import net.jini.core.lease.Lease;

/** What a notify request returns: event ID, source, lease and the current sequence number. */
public class EventRegistration implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    protected long eventID;
    protected Object source;
    protected Lease lease;
    protected long seqNum;

    public EventRegistration(long eventID, Object source, Lease lease, long seqNum) {
        this.eventID = eventID;
        this.source = source;
        this.lease = lease;
        this.seqNum = seqNum;
    }

    public long getID() {
        return eventID;
    }

    public Object getSource() {
        return source;
    }

    public Lease getLease() {
        return lease;
    }

    public long getSequenceNumber() {
        return seqNum;
    }
}
