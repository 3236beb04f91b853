package generated;

/** A holder of a Hilt component: Hilt's own GeneratedComponentManager. */
public interface GeneratedComponentManager extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
