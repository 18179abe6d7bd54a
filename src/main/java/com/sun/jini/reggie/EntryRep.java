package com.sun.jini.reggie;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.rmi.MarshalledObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.jini.core.entry.Entry;

/**
 * An attribute in the registrar's form: its class, and the values of its public non-static,
 * non-transient, non-final fields, each as a MarshalledObject (null is a wildcard in a
 * template). Fields of a superclass come before those of its subclasses, so a template's field
 * index also names that field in every subclass.
 */
public class EntryRep implements Serializable
{
    private static final long serialVersionUID = 1L;

    EntryClassBase eclass;
    String[] fieldNames;
    MarshalledObject<?>[] values;

    public EntryRep(Entry entry) throws IOException
    {
        eclass = new EntryClassBase(entry.getClass());
        List<Field> fields = fields(entry.getClass());
        fieldNames = new String[fields.size()];
        values = new MarshalledObject<?>[fields.size()];
        try {
            for (int i = 0; i < fields.size(); i++) {
                fieldNames[i] = fields.get(i).getName();
                Object value = fields.get(i).get(entry);
                values[i] = value == null ? null : new MarshalledObject<>(value);
            }
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
    }

    private EntryRep(EntryRep rep)
    {
        eclass = rep.eclass;
        fieldNames = rep.fieldNames;
        values = rep.values.clone();
    }

    /** The entry fields of c, superclass fields first, each class's fields by name. */
    private static List<Field> fields(Class<?> c)
    {
        List<Field> fields = new ArrayList<>();
        if (c.getSuperclass() != null)
            fields.addAll(fields(c.getSuperclass()));
        Field[] declared = c.getDeclaredFields();
        Arrays.sort(declared, Comparator.comparing(Field::getName));
        for (Field f : declared) {
            int m = f.getModifiers();
            if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m)
                && !Modifier.isFinal(m))
                fields.add(f);
        }
        return fields;
    }

    /** Rebuilds the entry; its class must be loadable here. */
    public Entry get() throws IOException, ClassNotFoundException
    {
        try {
            Class<?> c = Class.forName(eclass.getName(), true,
                                       Thread.currentThread().getContextClassLoader());
            Entry entry = (Entry) c.getConstructor().newInstance();
            for (int i = 0; i < fieldNames.length; i++)
                c.getField(fieldNames[i]).set(entry, values[i] == null ? null : values[i].get());
            return entry;
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    /** True when every non-null field of this template equals that field of rep. */
    boolean matches(EntryRep rep)
    {
        if (!rep.eclass.isSubclassOf(eclass.getName()))
            return false;
        for (int i = 0; i < values.length; i++)
            if (values[i] != null && !values[i].equals(rep.values[i]))
                return false;
        return true;
    }

    /** A copy of this attribute with the non-null fields of change put in. */
    EntryRep modified(EntryRep change)
    {
        EntryRep rep = new EntryRep(this);
        for (int i = 0; i < change.values.length; i++)
            if (change.values[i] != null)
                rep.values[i] = change.values[i];
        return rep;
    }

    public boolean equals(Object o)
    {
        return o instanceof EntryRep && ((EntryRep) o).eclass.equals(eclass)
            && Arrays.equals(((EntryRep) o).values, values);
    }

    public int hashCode()
    {
        return eclass.hashCode();
    }
}
