// The continuation of syncBooks(scope), the type the Java DAO forms (app.dao.javaforms) give their continuation.
package app.readables.repo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the state of one syncBooks (SyncBooks.kt) call across its suspension points, and resumes
 * it. The Java DAO forms (app.dao.javaforms) name it as the continuation their inserts and
 * deletes finish through.
 */
public final class SyncBooks extends ContinuationImpl {
    public Object result;
    public final ReadablesRepository repo;
    public final CoroutineScope scope;

    public SyncBooks(ReadablesRepository repo, CoroutineScope scope, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
        this.scope = scope;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        return SyncBooksKt.syncBooks(this.repo, this.scope, this);
    }
}
