// mcumgr's CBOR helper as the decompiled upload code uses it: the shared factory (a) and the size of an unsigned integer (b), from cbor.CborSizes.
package B8;

import cbor.CborSizes;

import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

public final class a_2 {
    public static final CBORFactory a = CborSizes.factory;

    private a_2() {}

    /** Bytes of a CBOR unsigned integer (or length header) of this value. */
    public static int b(int value) {
        return CborSizes.uintSize(value);
    }
}
