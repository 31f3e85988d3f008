/*
 * Declares an empty public final class with no fields or methods.
 */
package cytarel.eventboardandroid;

public final class BaseApplication_ComponentTreeDeps {
}
