/*
 * Robolectric test that the store screen layouts inflate and that the section adapter binds one
 * section into a row. It inflates both bindings and checks that the book item's loading indicator
 * starts hidden. Then it gives the adapter one section holding one book, creates and binds the
 * first row by hand, and reads the row's title and nested list.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.store.PurchaseBookFactory;
import app.ui.FragmentStoreBookBinding;
import com.google.android.material.R;
import com.ixdebex.model.store.ModelStoreSection;
import com.ixdebex.ui.tabs.StoreFragment;
import databinding.FragmentStoreBinding;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreSectionAdapterTest {
    @Test
    public void storeScreensInflateAndASectionRowShowsItsBooks() {
        // The layouts are inflated under a Material3 theme so the theme attributes they reference
        // can resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light);
        // This binding is inflated only to show it does not throw; it is not kept.
        FragmentStoreBinding.inflate(LayoutInflater.from(context), null, false);
        FragmentStoreBookBinding book = FragmentStoreBookBinding.inflate(LayoutInflater.from(context), null, false);
        assertEquals(View.GONE, book.getLoadingIndicatorAction().getVisibility());

        StoreSectionAdapter adapter = new StoreSectionAdapter(new StoreFragment());
        // One section titled "Classics" holding a single book; the row's title and nested count
        // below come from these values.
        adapter.updateBooks(List.of(new ModelStoreSection("classics", "Classics", "Old favourites", true, 1, null,
                List.of(PurchaseBookFactory.INSTANCE.create("1", "google", "Emma", "Jane Austen")), null)));
        // The view holder is created and bound directly, so the RecyclerView is only a parent to
        // inflate against, not laid out.
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        StoreSectionAdapter.SectionViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals("Classics", row.getBinding().textSection.getText().toString());
        // The row's nested list has its own adapter over the section's books, so one book gives a
        // count of 1.
        assertEquals(1, row.getBinding().listContent.getAdapter().getItemCount());
    }
}
