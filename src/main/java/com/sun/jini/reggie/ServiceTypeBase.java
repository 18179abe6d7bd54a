package com.sun.jini.reggie;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A service's type as the registrar knows it without loading it: the class name and the names
 * of all its superclasses and interfaces.
 */
public class ServiceTypeBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String[] types;

    public ServiceTypeBase(Class<?> c)
    {
        name = c.getName();
        Set<String> names = new LinkedHashSet<>();
        addTypes(c, names);
        types = names.toArray(new String[0]);
    }

    private static void addTypes(Class<?> c, Set<String> names)
    {
        if (c == null || !names.add(c.getName()))
            return;
        addTypes(c.getSuperclass(), names);
        for (Class<?> i : c.getInterfaces())
            addTypes(i, names);
    }

    public String getName()
    {
        return name;
    }

    /** True when the service is an instance of the type named. */
    public boolean isInstanceOf(String typeName)
    {
        for (String t : types)
            if (t.equals(typeName))
                return true;
        return false;
    }

    public boolean equals(Object o)
    {
        return o instanceof ServiceTypeBase && ((ServiceTypeBase) o).name.equals(name);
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
