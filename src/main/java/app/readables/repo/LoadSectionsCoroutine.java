// The continuation of StoreRepository.loadSections, the type the Java DAO forms (app.dao.javaforms) give their continuation.
package app.readables.repo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of one StoreRepository.loadSections call across its suspension points, and
 * resumes it. The Java DAO forms (app.dao.javaforms) name it as the continuation their
 * inserts and deletes finish through.
 */
public final class LoadSectionsCoroutine extends ContinuationImpl {
    public Object result;
    public final StoreRepository repo;

    public LoadSectionsCoroutine(StoreRepository repo, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        return this.repo.loadSections(this);
    }
}
