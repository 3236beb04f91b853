/*
 * Resumes RecommendationsRepository.loadMoreNewslettersInternal: invokeSuspend saves the resumed
 * value and calls the method again with this object, whose fields, including response, hold the
 * method's state between suspensions. DebugMetadata names the Kotlin source file, class and method
 * for debuggers.
 */
package app.readables.repo;

import com.ixdebex.model.recommendation.NewsletterRecommendationResponse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "RecommendationsRepository.kt",
    l = {65, 70, 73},
    c = "com.ixdebex.repository.RecommendationsRepository",
    m = "loadMoreNewslettersInternal"
)
public final class LoadMoreNewslettersInternalContinuation extends ContinuationImpl {
    public Object result;
    public NewsletterRecommendationResponse response;
    public int state;
    public RecommendationsRepository repository;
    public final RecommendationsRepository repo;

    public LoadMoreNewslettersInternalContinuation(RecommendationsRepository stash, ContinuationImpl completion) {
        super(completion);
        this.repo = stash;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets bit 31 and keeps the low bits, flagging a resumption.
        this.state |= Integer.MIN_VALUE;

        return this.repo.loadMoreNewslettersInternal(null, this);
    }
}
