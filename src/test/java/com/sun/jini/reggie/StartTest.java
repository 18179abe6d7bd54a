package com.sun.jini.reggie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest
{
    @Test
    void startedRegistrarAnswersDiscoveryAndFindsItsOwnItem() throws Exception
    {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        RegistrarImpl impl = new RegistrarImpl(
            Files.createTempDirectory("reggie").toString(), port);
        try {
            Registrar registrar = RegistrarImpl.discover("localhost", port).registrar;
            assertInstanceOf(RegistrarImpl_Stub.class, registrar);
            assertEquals(port, registrar.getLocator().getPort());
            Matches own = registrar.lookup(new Template(null, new Class<?>[] {Registrar.class},
                                                        null), 10);
            assertEquals(1, own.totalMatches);
            assertEquals(registrar.getServiceID(), own.items[0].serviceID);
            assertEquals(registrar.getServiceID(),
                         ((Registrar) own.items[0].service.get()).getServiceID());
        } finally {
            impl.destroy();
        }
    }
}
