package com.sun.jini.reggie;

import java.io.Serializable;

/** The answer to lookup(Template, max): at most max matching items and the count of all. */
public class Matches implements Serializable
{
    private static final long serialVersionUID = 1L;

    public Item[] items;
    public int totalMatches;

    Matches(Item[] items, int totalMatches)
    {
        this.items = items;
        this.totalMatches = totalMatches;
    }
}
