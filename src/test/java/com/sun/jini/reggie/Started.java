package com.sun.jini.reggie;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;

/** A registrar started on a free port in a fresh storage directory, and its proxy. */
class Started implements AutoCloseable
{
    final int port;
    private final RegistrarImpl impl;
    final Registrar registrar;

    Started() throws Exception
    {
        port = freePort();
        impl = new RegistrarImpl(Files.createTempDirectory("reggie").toString(), port);
        registrar = RegistrarImpl.discover("localhost", port).registrar;
    }

    static int freePort() throws IOException
    {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    public void close() throws RemoteException
    {
        impl.destroy();
    }
}
