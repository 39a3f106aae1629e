/*
 * Function type taking four untyped arguments and returning an untyped result.
 */
package unnamed;

public interface QuadFunction extends KotlinFunction {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
