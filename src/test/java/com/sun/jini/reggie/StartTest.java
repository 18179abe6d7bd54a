/*
 * Starts a registrar through Started and checks, over the proxy that discovery returns, that it
 * reports the port it was started on and that a lookup by the Registrar type finds the registrar's
 * own registration.
 */
package com.sun.jini.reggie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

class StartTest
{
    @Test
    void startedRegistrarAnswersDiscoveryAndFindsItsOwnItem() throws Exception
    {
        // Closing Started destroys the registrar even when an assertion fails.
        try (Started started = new Started()) {
            Registrar registrar = started.registrar;
            assertInstanceOf(RegistrarImpl_Stub.class, registrar);
            assertEquals(started.port, registrar.getLocator().getPort());
            // Asks for at most 10 items of type Registrar; exactly one, the registrar itself, is
            // expected.
            Matches own = registrar.lookup(new Template(null, new Class<?>[] {Registrar.class},
                                                        null), 10);
            assertEquals(1, own.totalMatches);
            assertEquals(registrar.getServiceID(), own.items[0].serviceID);
            // get() yields the stored proxy, whose ID must equal the registrar's.
            assertEquals(registrar.getServiceID(),
                         ((Registrar) own.items[0].service.get()).getServiceID());
        }
    }
}
