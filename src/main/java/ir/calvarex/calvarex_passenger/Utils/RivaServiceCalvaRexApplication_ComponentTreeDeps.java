/*
 * Empty class with no members; it carries no state or behavior.
 */
package ir.calvarex.calvarex_passenger.Utils;

public final class RivaServiceCalvaRexApplication_ComponentTreeDeps {
}
