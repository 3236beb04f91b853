/*
 * Navigation arguments for a destination that needs one non-null ModelReadableBase under
 * "readableBase". fromBundle fills the map from a Bundle. It sets the class loader so an
 * app-defined value can be unmarshalled, then rejects a missing key or a null value with
 * IllegalArgumentException. equals, hashCode and toString all read the value through
 * getReadableBase.
 */
package app.events;

import android.os.Bundle;
import android.os.Parcelable;

import com.ixdebex.model.readables.ModelReadableBase;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class ReadableFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static ReadableFragmentArgs fromBundle(Bundle bundle) {
        ReadableFragmentArgs readableFragmentArgs = new ReadableFragmentArgs();
        // Set before bundle.get so that an app class stored in the bundle can be unmarshalled.
        bundle.setClassLoader(ReadableFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("readableBase")) {
            // This depends only on ModelReadableBase's type, not on the bundle contents. It throws
            // only if that class is neither Parcelable nor Serializable.
            if (!Parcelable.class.isAssignableFrom(ModelReadableBase.class) && !Serializable.class.isAssignableFrom(ModelReadableBase.class)) {
                throw new UnsupportedOperationException(ModelReadableBase.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            ModelReadableBase modelReadableBase = (ModelReadableBase) bundle.get("readableBase");
            if (modelReadableBase != null) {
                readableFragmentArgs.arguments.put("readableBase", modelReadableBase);
                return readableFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"readableBase\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"readableBase\" is missing and does not have an android:defaultValue");
    }

    public final ModelReadableBase getReadableBase() {
        return (ModelReadableBase) this.arguments.get("readableBase");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ReadableFragmentArgs.class == obj.getClass()) {
            ReadableFragmentArgs readableFragmentArgs = (ReadableFragmentArgs) obj;
            // Key presence is compared first, so a map holding null under the key differs from one
            // without the key.
            if (this.arguments.containsKey("readableBase") != readableFragmentArgs.arguments.containsKey("readableBase")) {
                return false;
            }
            if (getReadableBase() != null) {
                if (!getReadableBase().equals(readableFragmentArgs.getReadableBase())) {
                    return false;
                }
            } else if (readableFragmentArgs.getReadableBase() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // An absent or null value gives 31. Otherwise the result is 31 plus the value's hash, for
        // example 36 for a value hashing to 5.
        return 31 + (getReadableBase() != null ? getReadableBase().hashCode() : 0);
    }

    public final String toString() {
        return "ReadableFragmentArgs{readableBase=" + getReadableBase() + "}";
    }
}
