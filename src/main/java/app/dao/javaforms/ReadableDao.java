/*
 * Declares asynchronous data access for readable items: writes and updates complete through a
 * continuation argument, while the two load methods expose their results as Kotlin flows that
 * callers collect.
 */
package app.dao.javaforms;

import app.readables.repo.ArchiveArticlesContinuation;
import app.readables.repo.ArchiveBooksContinuation;
import app.readables.repo.DeleteAllCoroutine;
import app.readables.repo.SyncArticlesCoroutine;
import app.readables.repo.SyncBooks;

import com.ixdebex.model.readables.ModelReadableBase;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Methods taking a continuation return their result as an Object. loadAll and loadReadables return
 * flows instead.
 */
public abstract interface ReadableDao {
  /**
   * The list is raw, so the element type is not checked at compile time.
   */
  public abstract Object insertAll(List items, Continuation continuation);
  
  public abstract Flow loadAll();
  
  public abstract Flow loadReadables();
  
  /**
   * This and the next four insert methods take no separate data argument; each receives only its
   * continuation object.
   */
  public abstract Object insertReadable(SyncArticlesCoroutine continuation);
  
  public abstract Object insertReadables(SyncBooks continuation);
  
  public abstract Object insertAuthor(ArchiveArticlesContinuation continuation);
  
  public abstract Object insertBookmark(ArchiveBooksContinuation continuation);
  
  public abstract Object insertFile(DeleteAllCoroutine continuation);
  
  /**
   * Unlike the insert methods, the readable to update is passed explicitly alongside a plain
   * continuation.
   */
  public abstract Object update(ModelReadableBase readable, Continuation continuation);
}
