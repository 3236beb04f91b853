package maps;

import androidx.collection.SimpleArrayMap;

/** androidx.collection's SimpleArrayMap under the name the code uses. */
public class IndexedMap<K, V> extends SimpleArrayMap<K, V> {
}
