/* Stand-in for the outside type net.jini.core.entry.Entry: only what this project uses. */
package net.jini.core.entry;

/** Marks a class whose public fields make up an attribute set. */
public interface Entry extends java.io.Serializable {
}
