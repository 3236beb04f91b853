package app.dao.decompiled;

import app.readables.repo.LoadSectionCursorContentContinuation;
import app.readables.repo.LoadSectionsCoroutine;
import app.streams.DataStream;

import com.ixdebex.model.store.ModelStoreSection;

import java.util.List;

/**
 * Store section access. The observe methods return streams, and the insert methods take the
 * continuation they finish through.
 */
public interface StoreSectionDao {
    DataStream observeClassicSections();

    Object insertSection(ModelStoreSection modelStoreSection, LoadSectionCursorContentContinuation loadSectionCursorContentContinuation);

    Object insertSections(List list, LoadSectionsCoroutine loadSectionsCoroutine);

    DataStream observeSectionsByDate();
}
