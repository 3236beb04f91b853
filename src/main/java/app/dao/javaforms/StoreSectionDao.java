/*
 * Declares store-section operations: two observers that return a Flow, and two inserts, one for a
 * single section and one for a list, each completing through the continuation object passed in.
 */
package app.dao.javaforms;

import app.readables.repo.LoadSectionCursorContentContinuation;
import app.readables.repo.LoadSectionsCoroutine;
import kotlinx.coroutines.flow.Flow;

import com.ixdebex.model.store.ModelStoreSection;

import java.util.List;

public interface StoreSectionDao {
    Flow observeClassicSections();

    Object insertSection(ModelStoreSection modelStoreSection, LoadSectionCursorContentContinuation loadSectionCursorContentContinuation);

    Object insertSections(List list, LoadSectionsCoroutine loadSectionsCoroutine);

    Flow observeSectionsByDate();
}
