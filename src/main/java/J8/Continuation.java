// kotlin.coroutines.Continuation under the name the decompiled ReadableDao copy imports it by.
package J8;

public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
