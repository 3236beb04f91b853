package generated;

/** Hilt's GeneratedComponentManager, under the name the generated fragment bases use. */
public interface GeneratedComponentManager extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
