/*
 * Five fixed GroupKey instances, created once at class initialisation; the class declares no
 * fields, so each constant is simply a distinct object.
 */
package unnamed;

public final class GroupKey extends BaseDescriptorKind {
    public static final GroupKey FIFTH = new GroupKey();
    public static final GroupKey FIRST = new GroupKey();
    public static final GroupKey FOURTH = new GroupKey();
    public static final GroupKey SECOND = new GroupKey();
    public static final GroupKey THIRD = new GroupKey();
}
