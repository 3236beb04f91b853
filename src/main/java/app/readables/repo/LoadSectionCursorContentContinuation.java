/*
 * Resumes StoreRepository.loadSectionCursorContent: invokeSuspend saves the resumed value and
 * calls the method again with this object, whose section and previousSection fields hold state
 * between suspensions. DebugMetadata names the Kotlin source file, class and method.
 */
package app.readables.repo;

import com.ixdebex.model.store.ModelStoreSection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "StoreRepository.kt",
    l = {69, 82, 84},
    c = "com.ixdebex.repository.StoreRepository",
    m = "loadSectionCursorContent"
)
public final class LoadSectionCursorContentContinuation extends ContinuationImpl {
    public ModelStoreSection section;
    public Object result;
    public ModelStoreSection previousSection;
    public StoreRepository repository;
    public int state;
    public final StoreRepository repo;

    public LoadSectionCursorContentContinuation(StoreRepository stash, ContinuationImpl completion) {
        super(completion);
        this.repo = stash;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets bit 31 and keeps the low bits, flagging a resumption.
        this.state |= Integer.MIN_VALUE;

        return this.repo.loadSectionCursorContent(null, null, this);
    }
}
