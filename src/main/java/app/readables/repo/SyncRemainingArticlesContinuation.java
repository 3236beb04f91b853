/*
 * Resumes ReadablesRepository.syncRemainingArticles: invokeSuspend saves the resumed value and
 * calls the method again with this object, whose request and response fields hold the sync request
 * and the articles response between suspensions. DebugMetadata names the Kotlin source file, class
 * and method.
 */
package app.readables.repo;

import com.ixdebex.model.readables.ModelReadableArticlesBaseResponse;
import com.ixdebex.model.sync.ArticlesSyncRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ReadablesRepository.kt",
    l = {130, 133, 136},
    c = "com.ixdebex.repository.ReadablesRepository",
    m = "syncRemainingArticles"
)
public final class SyncRemainingArticlesContinuation extends ContinuationImpl {
    public ArticlesSyncRequest request;
    public Object result;
    public ReadablesRepository repository;
    public int state;
    public ModelReadableArticlesBaseResponse response;
    public final ReadablesRepository repo;

    public SyncRemainingArticlesContinuation(ReadablesRepository stash, ContinuationImpl completion) {
        super(completion);
        this.repo = stash;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets bit 31 and keeps the low bits, flagging a resumption.
        this.state |= Integer.MIN_VALUE;

        return this.repo.syncRemainingArticles(null, null, this);
    }
}
