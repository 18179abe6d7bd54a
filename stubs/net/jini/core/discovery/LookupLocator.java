/* Stand-in for the outside type net.jini.core.discovery.LookupLocator: only what this project uses. */
package net.jini.core.discovery;

/** The host and unicast port of a registrar. */
public class LookupLocator implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    protected String host;
    protected int port;

    public LookupLocator(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean equals(Object o) {
        return o instanceof LookupLocator && ((LookupLocator) o).host.equalsIgnoreCase(host)
            && ((LookupLocator) o).port == port;
    }

    public int hashCode() {
        return host.toLowerCase().hashCode() * 31 + port;
    }

    public String toString() {
        return "jini://" + host + ":" + port + "/";
    }
}
