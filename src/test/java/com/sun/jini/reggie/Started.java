package com.sun.jini.reggie;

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
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        impl = new RegistrarImpl(Files.createTempDirectory("reggie").toString(), port);
        registrar = RegistrarImpl.discover("localhost", port).registrar;
    }

    public void close() throws RemoteException
    {
        impl.destroy();
    }
}
