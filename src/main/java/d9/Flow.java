// kotlinx.coroutines.flow.Flow under the name the decompiled ReadableDao copy imports it by.
package d9;

public interface Flow<T> extends kotlinx.coroutines.flow.Flow<T> {
}
