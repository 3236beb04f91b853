/*
 * Navigation action from the store screen to the store book screen, carrying one ModelStoreBook
 * argument. The constructor stores the book in a map under "book". getArguments converts that map
 * into a Bundle, and equals, hashCode and toString work from the same map plus the fixed action
 * id.
 */
package app.navigation;

import com.ixdebex.R;
import android.os.Bundle;
import android.os.Parcelable;

import com.ixdebex.model.store.ModelStoreBook;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class ActionStoreToBook implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionStoreToBook(ModelStoreBook book) {
        this.arguments.put("book", book);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("book")) {
            ModelStoreBook book = (ModelStoreBook) this.arguments.get("book");
            // The type test is on the declared class, so it decides the same way on every call. A
            // null book goes through the Parcelable path, which stores null.
            if (Parcelable.class.isAssignableFrom(ModelStoreBook.class) || book == null) {
                __result.putParcelable("book", (Parcelable) Parcelable.class.cast(book));
            } else {
                // If the class is neither Parcelable nor Serializable, the argument cannot go into
                // a Bundle, so this throws instead of dropping it.
                if (!Serializable.class.isAssignableFrom(ModelStoreBook.class)) {
                    throw new UnsupportedOperationException(ModelStoreBook.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __result.putSerializable("book", (Serializable) Serializable.class.cast(book));
            }
        }

        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigation_store_to_navigation_store_book;
    }

    @SuppressWarnings("unchecked")
    public ModelStoreBook getBook() {
        return (ModelStoreBook) this.arguments.get("book");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ActionStoreToBook that = (ActionStoreToBook) object;
            // Presence of the key is compared first, then the books by equals. Two null books
            // count as equal.
            if (this.arguments.containsKey("book") != that.arguments.containsKey("book")) {
                return false;
            } else {
                if (this.getBook() != null) {
                    if (!this.getBook().equals(that.getBook())) {
                        return false;
                    }
                } else if (that.getBook() != null) {
                    return false;
                }
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With a book hash of h and an action id of a, the result is 31 * (31 + h) + a. A null
        // book contributes 0.
        result = 31 * result + (this.getBook() != null ? this.getBook().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionNavigationStoreToNavigationStoreBook(actionId=" + this.getActionId() + "){" + "book=" + this.getBook() + "}";
    }
}
