/*
 * Holds one unique marker object that, by identity, differs from null and from every other value.
 */
package unnamed;

public abstract class Undefined {
        public static final Object UNDEFINED = new Object();
    }
