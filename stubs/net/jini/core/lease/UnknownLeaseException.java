/* Stand-in for the outside type net.jini.core.lease.UnknownLeaseException: only what this project uses. */
package net.jini.core.lease;

/** The lease is not known to its grantor, or has expired. */
public class UnknownLeaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public UnknownLeaseException() {
    }

    public UnknownLeaseException(String reason) {
        super(reason);
    }
}
