/*
 * Checks that FirmwareStateHolder.refresh clears its loading flag even when the server's answer
 * cannot be decoded. The client's interceptor answers every request itself with a 200 JSON
 * response whose body is not JSON. The holder works against an in-memory Room database.
 */
package app.readables.repo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import androidx.room.Room;
import app.network.ApiManager;
import com.ixdebex.room.SolDatabase;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The firmware refresh behind the remote's screens, over a real Room database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareStateHolderTest {

    @Test
    public void anUndecodableAnswerStillEndsTheLoading() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("not json", MediaType.get("application/json"))).build()).build();
        // Main-thread queries are allowed because run executes the refresh on the main dispatcher.
        SolDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SolDatabase.class).allowMainThreadQueries().build();
        FirmwareStateHolder holder = new FirmwareStateHolder(db.fileDao(), new ApiManager(client));

        // The decoding failure ends refresh with an exception, which run rethrows from
        // getCompleted; afterwards loading must still be false.
        assertThrows(Exception.class, () -> SyncRepositoryTest.run((s, c) -> holder.refresh(c)));
        assertFalse(holder.isLoading().getValue());
        db.close();
    }
}
