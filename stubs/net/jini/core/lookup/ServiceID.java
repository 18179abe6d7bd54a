/* Stand-in for the outside type net.jini.core.lookup.ServiceID: only what this project uses. */
package net.jini.core.lookup;

/** A 128-bit service identifier. */
public final class ServiceID implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final long mostSig;
    private final long leastSig;

    public ServiceID(long mostSig, long leastSig) {
        this.mostSig = mostSig;
        this.leastSig = leastSig;
    }

    public long getMostSignificantBits() {
        return mostSig;
    }

    public long getLeastSignificantBits() {
        return leastSig;
    }

    public boolean equals(Object o) {
        return o instanceof ServiceID && ((ServiceID) o).mostSig == mostSig
            && ((ServiceID) o).leastSig == leastSig;
    }

    public int hashCode() {
        // Equality matches the public ServiceID, but its hash code XORs the four 32-bit halves
        // instead.
        return Long.hashCode(mostSig) * 31 + Long.hashCode(leastSig);
    }

    public String toString() {
        return new java.util.UUID(mostSig, leastSig).toString();
    }
}
