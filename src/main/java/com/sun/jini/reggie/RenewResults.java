package com.sun.jini.reggie;

import java.io.Serializable;

/**
 * The answer to renewLeases: the granted duration of each lease, and for each the exception
 * that its renewal raised (null where it was renewed).
 */
public class RenewResults implements Serializable
{
    private static final long serialVersionUID = 1L;

    public long[] durations;
    public Exception[] exceptions;

    RenewResults(long[] durations, Exception[] exceptions)
    {
        this.durations = durations;
        this.exceptions = exceptions;
    }
}
