/*
 * Resumes ReadablesRepository.archiveArticles: invokeSuspend saves the resumed value and calls
 * archiveArticles again with this object. DebugMetadata names the Kotlin source file, class and
 * method for debuggers.
 */
package app.readables.repo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ReadablesRepository.kt",
    l = {180, 182},
    c = "com.ixdebex.repository.ReadablesRepository",
    m = "archiveArticles"
)
public final class ArchiveArticlesContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public ReadablesRepository repository;
    public final ReadablesRepository repo;

    public ArchiveArticlesContinuation(ReadablesRepository stash, ContinuationImpl completion) {
        super(completion);
        this.repo = stash;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets bit 31 and keeps the low bits, flagging a resumption.
        this.state |= Integer.MIN_VALUE;

        return this.repo.archiveArticles(this);
    }
}
