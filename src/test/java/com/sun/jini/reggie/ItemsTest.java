/*
 * Tests registering items, looking them up by template, changing their attributes and browsing
 * what matches, on the registrar proxy that discovery returns. Name and its subclass Color are the
 * attribute types; in a template, a null field matches any value. One Started registrar is shared
 * by the class, created before the first test and closed after the last. Each test uses its own
 * name value, so its lookups count only its own items. EventsTest and PersistenceTest also use
 * Name and named.
 */
package com.sun.jini.reggie;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.rmi.MarshalledObject;
import java.util.Arrays;

import net.jini.core.entry.Entry;
import net.jini.core.lease.Lease;
import net.jini.core.lease.UnknownLeaseException;
import net.jini.core.lookup.ServiceRegistration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Register, look up, change attributes and browse, through the proxy that discovery gives. */
class ItemsTest
{
    /**
     * An entry with public object fields and a public no-argument constructor, as Jini entries
     * need. floor is an Integer so that a template can leave it null.
     */
    public static class Name implements Entry
    {
        public String name;
        public Integer floor;

        public Name()
        {
        }

        Name(String name, Integer floor)
        {
            this.name = name;
            this.floor = floor;
        }
    }

    /**
     * A subclass of Name, so a Name template can match a Color attribute, while a Color template
     * never matches a plain Name.
     */
    public static class Color extends Name
    {
        public String color;

        public Color()
        {
        }

        Color(String name, Integer floor, String color)
        {
            super(name, floor);
            this.color = color;
        }
    }

    private static Started started;
    private static Registrar registrar;

    @BeforeAll
    static void start() throws Exception
    {
        started = new Started();
        registrar = started.registrar;
    }

    @AfterAll
    static void stop() throws Exception
    {
        started.close();
    }

    /**
     * Has no service ID, no types and one Name with a null floor, so it matches any item with a
     * Name or Color attribute of that name.
     */
    static Template named(String name) throws Exception
    {
        return new Template(null, null, new Entry[] {new Name(name, null)});
    }

    @Test
    void registerGivesAFreshIdAndReplacesByThatId() throws Exception
    {
        // Two items registered with null IDs get IDs that are not null and not equal.
        ServiceRegistration first = registrar.register(
            new Item(null, "first", new Entry[] {new Name("reg", 1)}), Lease.ANY);
        ServiceRegistration other = registrar.register(
            new Item(null, "other", new Entry[] {new Name("reg-other", 1)}), Lease.ANY);
        assertNotNull(first.getServiceID());
        assertNotEquals(first.getServiceID(), other.getServiceID());

        // Registering with first's ID replaces that item. Lookup by the ID then finds exactly one
        // item, with service 42 and floor 2.
        ServiceRegistration again = registrar.register(
            new Item(first.getServiceID(), 42, new Entry[] {new Name("reg", 2)}), Lease.ANY);
        assertEquals(first.getServiceID(), again.getServiceID());
        Matches m = registrar.lookup(new Template(first.getServiceID(), null, null), 5);
        assertEquals(1, m.totalMatches);
        assertEquals(42, m.items[0].service.get());
        assertEquals(2, ((Name) m.items[0].getAttributes()[0]).floor);
        // the replaced item's lease is gone with it
        assertThrows(UnknownLeaseException.class,
                     () -> first.addAttributes(new Entry[] {new Name("x", 0)}));
    }

    @Test
    void lookupMatchesByIdTypeAndAttributeAndCounts() throws Exception
    {
        // Three items: a String with a Color attribute (floor 3), an Integer with Name floor 3,
        // and a Long with Name floor 4.
        ServiceRegistration a = registrar.register(
            new Item(null, "text", new Entry[] {new Color("look", 3, "red")}), Lease.ANY);
        registrar.register(
            new Item(null, 7, new Entry[] {new Name("look", 3)}), Lease.ANY);
        registrar.register(
            new Item(null, 8L, new Entry[] {new Name("look", 4)}), Lease.ANY);

        // The single lookup gives the service of the matched item through get.
        assertEquals("text", registrar.lookup(
            new Template(a.getServiceID(), null, null)).get());
        // by an interface of the service's class
        assertEquals("text", registrar.lookup(new Template(
            null, new Class<?>[] {CharSequence.class}, new Entry[] {new Name("look", null)})).get());
        // by a superclass; every type named must hold
        assertEquals(2, registrar.lookup(new Template(
            null, new Class<?>[] {Number.class}, new Entry[] {new Name("look", null)}), 9)
            .totalMatches);
        // No service is both a Number and a CharSequence, so nothing matches and the single lookup
        // gives null.
        assertNull(registrar.lookup(new Template(
            null, new Class<?>[] {Number.class, CharSequence.class},
            new Entry[] {new Name("look", null)})));
        // a template of a superclass matches a subclass's attribute, not the other way
        assertEquals(2, registrar.lookup(
            new Template(null, null, new Entry[] {new Name("look", 3)}), 9).totalMatches);
        // The Color template leaves name and color null, so only the String item's Color with
        // floor 3 matches.
        assertEquals("text", registrar.lookup(
            new Template(null, null, new Entry[] {new Color(null, 3, null)})).get());
        // Only a plain Name has floor 4, and a Color template does not match a plain Name.
        assertNull(registrar.lookup(
            new Template(null, null, new Entry[] {new Color("look", 4, null)})));
        // every attribute template must be met
        assertNull(registrar.lookup(new Template(
            null, null, new Entry[] {new Name("look", 3), new Name("look", 4)})));

        // With maxMatches 2, totalMatches still counts all 3 matches, while items holds only 2.
        // With 0, items is empty.
        Matches two = registrar.lookup(named("look"), 2);
        assertEquals(3, two.totalMatches);
        assertEquals(2, two.items.length);
        assertEquals(0, registrar.lookup(named("look"), 0).items.length);

        // With no match, totalMatches is 0, items is empty, and the single lookup gives null.
        Matches none = registrar.lookup(named("nothing"), 5);
        assertEquals(0, none.totalMatches);
        assertEquals(0, none.items.length);
        assertNull(registrar.lookup(named("nothing")));
    }

    @Test
    void attributesAreAddedModifiedAndSet() throws Exception
    {
        ServiceRegistration reg = registrar.register(
            new Item(null, "attrs", new Entry[] {new Name("attr", 1)}), Lease.ANY);
        Template byId = new Template(reg.getServiceID(), null, null);

        // Adding a Color keeps the Name, so the item has 2 attribute sets.
        reg.addAttributes(new Entry[] {new Color("attr", 2, "blue")});
        assertEquals(2, registrar.lookup(byId, 1).items[0].attributeSets.length);

        // the null field of the change leaves that field; the color template selects one
        reg.modifyAttributes(new Entry[] {new Color(null, null, "blue")},
                             new Entry[] {new Color(null, 5, null)});
        Entry[] attrs = registrar.lookup(byId, 1).items[0].getAttributes();
        assertEquals(1, ((Name) attrs[0]).floor);
        assertEquals(5, ((Color) attrs[1]).floor);
        assertEquals("blue", ((Color) attrs[1]).color);

        // a null change deletes what the template selects
        reg.modifyAttributes(new Entry[] {new Name(null, 1)}, new Entry[] {null});
        attrs = registrar.lookup(byId, 1).items[0].getAttributes();
        assertEquals(1, attrs.length);
        assertEquals(Color.class, attrs[0].getClass());

        // setAttributes replaces all attributes, so the blue Color no longer matches anything.
        reg.setAttributes(new Entry[] {new Name("attr-set", 9)});
        assertEquals(reg.getServiceID(),
                     registrar.lookup(named("attr-set"), 1).items[0].serviceID);
        assertNull(registrar.lookup(new Template(null, null,
                                                 new Entry[] {new Color(null, null, "blue")})));

        // through the proxy itself, with the lease of the registration
        ServiceLease lease = (ServiceLease) reg.getLease();
        // The proxy's own method takes the service ID, the raw lease ID and EntryReps from
        // Template.reps. A lease ID off by 1000 is refused with UnknownLeaseException.
        registrar.addAttributes(reg.getServiceID(), lease.leaseID,
                                Template.reps(new Entry[] {new Name("attr-proxy", 0)}));
        assertNotNull(registrar.lookup(named("attr-proxy")));
        assertThrows(UnknownLeaseException.class, () -> registrar.setAttributes(
            reg.getServiceID(), lease.leaseID + 1000, new EntryRep[0]));

        // After the cancel, both set and modify throw UnknownLeaseException. The all-null Name()
        // template would match any Name, yet nothing named "late" is stored.
        lease.cancel();
        assertThrows(UnknownLeaseException.class,
                     () -> reg.setAttributes(new Entry[] {new Name("late", 0)}));
        assertThrows(UnknownLeaseException.class, () -> reg.modifyAttributes(
            new Entry[] {new Name()}, new Entry[] {new Name("late", 0)}));
        assertNull(registrar.lookup(named("late")));
    }

    @Test
    void browsingGivesDistinctClassesValuesAndTypes() throws Exception
    {
        // b1 has a red Color on floor 1, b2 a green Color on floor 1 plus a Name on floor 2, and
        // the Integer item a Name on floor 1.
        registrar.register(new Item(null, "b1", new Entry[] {new Color("browse", 1, "red")}),
                           Lease.ANY);
        registrar.register(new Item(null, "b2", new Entry[] {new Color("browse", 1, "green"),
                                                             new Name("browse", 2)}), Lease.ANY);
        registrar.register(new Item(null, 3, new Entry[] {new Name("browse", 1)}), Lease.ANY);
        Template tmpl = named("browse");

        // The attribute classes of the matching items, each class once; sorted by name to ignore
        // order.
        assertEquals(Arrays.asList(Color.class.getName(), Name.class.getName()),
                     Arrays.stream(registrar.getEntryClasses(tmpl))
                         .map(EntryClassBase::getName).sorted().toList());

        // field 0 is floor (fields of Name, by name: floor, name; then Color's color)
        assertEquals(Arrays.asList(1, 2), values(registrar.getFieldValues(tmpl, 0, 0)));
        // The Color template selects b1 and b2. Field 2 is color, which gives green and red.
        Template colors = new Template(null, null, new Entry[] {new Color("browse", null, null)});
        assertEquals(Arrays.asList("green", "red"),
                     values(registrar.getFieldValues(colors, 0, 2)));

        // The service classes of the three items, String and Integer, each once.
        assertEquals(Arrays.asList(Integer.class.getName(), String.class.getName()),
                     Arrays.stream(registrar.getServiceTypes(tmpl, null))
                         .map(ServiceTypeBase::getName).sorted().toList());
        // The prefix "java.lang.S" leaves only String and drops Integer.
        assertArrayEquals(new String[] {String.class.getName()},
                          Arrays.stream(registrar.getServiceTypes(tmpl, "java.lang.S"))
                              .map(ServiceTypeBase::getName).toArray());

        // With no match, all three browsing calls return empty arrays.
        Template none = named("nothing");
        assertEquals(0, registrar.getEntryClasses(none).length);
        assertEquals(0, registrar.getFieldValues(none, 0, 0).length);
        assertEquals(0, registrar.getServiceTypes(none, null).length);
    }

    /**
     * Unmarshals each value and sorts in natural order, so all the values must be mutually
     * comparable. sort(null) throws a ClassCastException otherwise.
     */
    private static java.util.List<Object> values(Object[] marshalled) throws Exception
    {
        java.util.List<Object> values = new java.util.ArrayList<>();
        for (Object m : marshalled)
            values.add(((MarshalledObject<?>) m).get());
        values.sort(null);
        return values;
    }
}
