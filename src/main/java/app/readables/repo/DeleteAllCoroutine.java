// The continuation of deleteAll, the type the Java DAO forms (app.dao.javaforms) give their continuation.
package app.readables.repo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of one deleteAll (DeleteAllCoroutine.kt) call across its suspension points, and
 * resumes it. The Java DAO forms (app.dao.javaforms) name it as the continuation their
 * inserts and deletes finish through.
 */
public final class DeleteAllCoroutine extends ContinuationImpl {
    public Object result;
    public final ReadablesRepository repo;

    public DeleteAllCoroutine(ReadablesRepository repo, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        return DeleteAllCoroutineKt.deleteAll(this.repo, this);
    }
}
