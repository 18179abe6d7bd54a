/*
 * Test fixture that runs a RegistrarImpl in this JVM on a free port, with a new temporary storage
 * directory. It then reaches that registrar through discovery at localhost on the same port, and
 * closing it destroys the registrar. A separate helper instead launches a registrar as a child JVM
 * and returns only once the registrar's first output line says it has started.
 */
package com.sun.jini.reggie;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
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
        // The proxy comes from discovery at localhost on the same port, not from impl.
        registrar = RegistrarImpl.discover("localhost", port).registrar;
    }

    static int freePort() throws IOException
    {
        // Port 0 makes the OS choose a free port; the socket closes on return, so the registrar
        // can then bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts a registrar in its own process by the README's command, once it has started. */
    static Process process(File storage, int port) throws IOException
    {
        // Uses the current JVM's java binary and relative class folders, so they resolve against
        // the working directory; stderr is merged so that a startup error becomes the line read
        // below.
        Process process = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            "target/classes" + File.pathSeparator + "target/test-classes",
            RegistrarImpl.class.getName(), storage.getPath(), "" + port)
            .redirectErrorStream(true).start();
        // Blocks until the child prints its first line.
        String started = new BufferedReader(new InputStreamReader(process.getInputStream()))
            .readLine();
        // Null means the child's output ended before any line was printed.
        if (started == null || !started.startsWith("registrar "))
            throw new IOException("registrar did not start: " + started);
        return process;
    }

    public void close() throws RemoteException
    {
        impl.destroy();
    }
}
