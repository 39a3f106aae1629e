/*
 * Abstract DescriptorKind subtype with no members of its own; GroupKey extends it.
 */
package unnamed;

public abstract class BaseDescriptorKind extends DescriptorKind {
}
