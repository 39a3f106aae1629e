/*
 * Holds a fixed array of four int attribute ids in a public static field.
 */
package unnamed;

public abstract class AttributeIds {
        public static final int[] attributeIds = {2130968652, 2130969030, 2130969164, 2130969948};
    }
