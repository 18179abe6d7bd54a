package com.sun.jini.reggie;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.MarshalledObject;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceID;

/** A service item in the registrar's form: service ID, service, its type and its attributes. */
public class Item implements Serializable
{
    private static final long serialVersionUID = 1L;

    public ServiceID serviceID;
    public MarshalledObject<?> service;
    public ServiceTypeBase serviceType;
    public EntryRep[] attributeSets;

    public Item(ServiceID serviceID, Object service, Entry[] attributeSets) throws IOException
    {
        this.serviceID = serviceID;
        this.service = new MarshalledObject<>(service);
        this.serviceType = new ServiceTypeBase(service.getClass());
        this.attributeSets = Template.reps(attributeSets);
    }

    Item(Item item, EntryRep[] attributeSets)
    {
        serviceID = item.serviceID;
        service = item.service;
        serviceType = item.serviceType;
        this.attributeSets = attributeSets;
    }

    /** The attributes rebuilt as entries; their classes must be loadable here. */
    public Entry[] getAttributes() throws IOException, ClassNotFoundException
    {
        Entry[] entries = new Entry[attributeSets.length];
        for (int i = 0; i < entries.length; i++)
            entries[i] = attributeSets[i].get();
        return entries;
    }
}
