// kotlinx.coroutines.flow.Flow under the name the decompiled StoreSectionDao copy imports it by.
package app.streams;

import kotlinx.coroutines.flow.Flow;

public interface DataStream<T> extends Flow<T> {
}
