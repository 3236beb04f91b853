// Stand-in for a Gson internal (not served): the object constructor that makes an empty EnumSet for a declared type.
package construct;

public interface EnumSetSupplier {

    /** A new, empty EnumSet of the element type this supplier was made for. */
    Object newEnumSet();
}
