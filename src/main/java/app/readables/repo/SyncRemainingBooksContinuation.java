/*
 * Resumes ReadablesRepository.syncRemainingBooks: invokeSuspend saves the resumed value and calls
 * the method again with this object, whose request and response fields hold the sync request and
 * the books response between suspensions. DebugMetadata names the Kotlin source file, class and
 * method.
 */
package app.readables.repo;

import com.ixdebex.model.readables.ModelReadableBooksBaseResponse;
import com.ixdebex.model.sync.BooksSyncRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ReadablesRepository.kt",
    l = {94, 97, 100},
    c = "com.ixdebex.repository.ReadablesRepository",
    m = "syncRemainingBooks"
)
public final class SyncRemainingBooksContinuation extends ContinuationImpl {
    public BooksSyncRequest request;
    public Object result;
    public ModelReadableBooksBaseResponse response;
    public int state;
    public ReadablesRepository repository;
    public final ReadablesRepository repo;

    public SyncRemainingBooksContinuation(ReadablesRepository stash, ContinuationImpl completion) {
        super(completion);
        this.repo = stash;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets bit 31 and keeps the low bits, flagging a resumption.
        this.state |= Integer.MIN_VALUE;

        return this.repo.syncRemainingBooks(null, null, this);
    }
}
