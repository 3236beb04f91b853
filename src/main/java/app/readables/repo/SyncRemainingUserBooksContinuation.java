/*
 * Resumes ReadablesRepository.syncRemainingUserBooks: invokeSuspend saves the resumed value and
 * calls the method again with this object, whose response field holds the user-book sync response
 * between suspensions. DebugMetadata names the Kotlin source file, class and method.
 */
package app.readables.repo;

import com.ixdebex.model.sync.ModelUserBookSyncResponse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ReadablesRepository.kt",
    l = {230, 233, 236},
    c = "com.ixdebex.repository.ReadablesRepository",
    m = "syncRemainingUserBooks"
)
public final class SyncRemainingUserBooksContinuation extends ContinuationImpl {
    public Object result;
    public ModelUserBookSyncResponse response;
    public int state;
    public ReadablesRepository repository;
    public final ReadablesRepository repo;

    public SyncRemainingUserBooksContinuation(ReadablesRepository stash, ContinuationImpl completion) {
        super(completion);
        this.repo = stash;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets bit 31 and keeps the low bits, flagging a resumption.
        this.state |= Integer.MIN_VALUE;

        return this.repo.syncRemainingUserBooks(null, this);
    }
}
