package com.sun.jini.reggie;

import java.io.IOException;
import java.io.Serializable;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceID;

/**
 * A lookup template in the registrar's form. Each part left null matches anything: the service
 * ID, the type names the service must be an instance of, and the attribute templates.
 */
public class Template implements Serializable
{
    private static final long serialVersionUID = 1L;

    public ServiceID serviceID;
    public String[] serviceTypes;
    public EntryRep[] attributeSetTemplates;

    public Template(ServiceID serviceID, Class<?>[] serviceTypes, Entry[] attributeSetTemplates)
        throws IOException
    {
        this.serviceID = serviceID;
        if (serviceTypes != null) {
            this.serviceTypes = new String[serviceTypes.length];
            for (int i = 0; i < serviceTypes.length; i++)
                this.serviceTypes[i] = serviceTypes[i].getName();
        }
        this.attributeSetTemplates = reps(attributeSetTemplates);
    }

    static EntryRep[] reps(Entry[] entries) throws IOException
    {
        if (entries == null)
            return new EntryRep[0];
        EntryRep[] reps = new EntryRep[entries.length];
        for (int i = 0; i < entries.length; i++)
            reps[i] = entries[i] == null ? null : new EntryRep(entries[i]);
        return reps;
    }

    /** True when item has this ID, is of every type and matches every attribute template. */
    boolean matches(Item item)
    {
        if (serviceID != null && !serviceID.equals(item.serviceID))
            return false;
        if (serviceTypes != null)
            for (String type : serviceTypes)
                if (!item.serviceType.isInstanceOf(type))
                    return false;
        if (attributeSetTemplates != null)
            for (EntryRep tmpl : attributeSetTemplates)
                if (tmpl != null && !matchesSome(tmpl, item.attributeSets))
                    return false;
        return true;
    }

    static boolean matchesSome(EntryRep tmpl, EntryRep[] attributeSets)
    {
        for (EntryRep attr : attributeSets)
            if (tmpl.matches(attr))
                return true;
        return false;
    }
}
