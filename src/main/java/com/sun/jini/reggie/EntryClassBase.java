package com.sun.jini.reggie;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An attribute class as the registrar knows it without loading it: its name and the names of
 * its superclasses, nearest first.
 */
public class EntryClassBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String[] superclasses;

    public EntryClassBase(Class<?> c)
    {
        name = c.getName();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Class<?> s = c.getSuperclass(); s != null && s != Object.class; s = s.getSuperclass())
            names.add(s.getName());
        superclasses = names.toArray(new String[0]);
    }

    public String getName()
    {
        return name;
    }

    /** True when this class is the class named or one of its subclasses. */
    public boolean isSubclassOf(String className)
    {
        return name.equals(className) || Arrays.asList(superclasses).contains(className);
    }

    public boolean equals(Object o)
    {
        return o instanceof EntryClassBase && ((EntryClassBase) o).name.equals(name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return name;
    }
}
