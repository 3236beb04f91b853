/*
 * Resumes ReadablesRepository.setArchiveBook: invokeSuspend saves the resumed value and calls the
 * method again with this object, whose book and archived fields hold state between suspensions.
 * DebugMetadata names the Kotlin source file, class and method.
 */
package app.readables.repo;

import com.ixdebex.model.readables.ModelReadableBase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ReadablesRepository.kt",
    l = {143, 152},
    c = "com.ixdebex.repository.ReadablesRepository",
    m = "setArchiveBook"
)
public final class SetArchiveBookContinuation extends ContinuationImpl {
    public boolean archived;
    public Object result;
    public ModelReadableBase book;
    public int state;
    public ReadablesRepository repository;
    public final ReadablesRepository repo;

    public SetArchiveBookContinuation(ReadablesRepository stash, ContinuationImpl completion) {
        super(completion);
        this.repo = stash;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets bit 31 and keeps the low bits, flagging a resumption.
        this.state |= Integer.MIN_VALUE;

        return this.repo.setArchiveBook(null, false, this);
    }
}
