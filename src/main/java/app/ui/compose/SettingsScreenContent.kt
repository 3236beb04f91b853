/*
 * Builds the developer menu screen from state holders and a view model. A padded, full-size box on
 * the app background holds a column. The column has a title row with a back button, five body
 * lines formatted from the title and count states, a spinner that fades in while loading is true,
 * and then buttons and a toggle whose actions call the view model or the navigate callback. A
 * snackbar host sits over the content at the bottom centre. Because each State's value is read
 * during composition, the screen recomposes when that value changes.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.ToggleAction
import app.viewmodel.FcmViewModel
import com.ixdebex.R
import com.ixdebex.ui.DevMenuBackPressedAction
import com.ixdebex.ui.DevMenuNavigateAction
import theme.AppColors

@Composable
fun SettingsScreenContent(
    error: State<Exception?>,
    snackbarState: SnackbarHostState,
    modifier: Modifier,
    callbacks: DevMenuNavigateAction,
    state: DevMenuBackPressedAction,
    title: State<String>,
    pageCount: State<Int>,
    wordCount: State<Int>,
    charCount: State<Int>,
    readingMinutes: State<Int>,
    loading: State<Boolean>,
    checked: State<Boolean>,
    viewModel: FcmViewModel
) {
            // The effect is keyed on error.value, so it restarts only when the error changes,
            // including a change back to null, and any run still in progress is cancelled.
            LaunchedEffect(error.value) {
                DevMenuErrorEffect(error, snackbarState)()
            }
            val background = AppColors.background
            val padding = 16.dp
            // The background comes before the padding, so the colour also fills the 16dp margin,
            // and fillMaxSize then sizes the content area inside it.
            val boxModifier = modifier.background(background).padding(padding).fillMaxSize()

            // Box
            Box(boxModifier) {
            // Column
            Column {
            // Title row
            // Only the 16 bottom padding applies.
            Row(Modifier.padding(bottom = padding), verticalAlignment = Alignment.CenterVertically) {
            BackButton(state)
            // With fill set to true, weight 1f gives the title all the row width that the back
            // button leaves.
            TitleText(
                stringResource(R.string.dev_menu_title),
                Modifier.weight(1f, true)
            )
            }
            BodyText(stringResource(R.string.dev_title, title.value))
            BodyText(stringResource(R.string.dev_page_count, pageCount.value))
            BodyText(stringResource(R.string.dev_word_count, wordCount.value))
            BodyText(stringResource(R.string.dev_char_count, charCount.value))
            BodyText(stringResource(R.string.dev_reading_minutes, readingMinutes.value))
            // The spinner is shown only while loading is true. It fades in on entry and out on
            // exit.
            AnimatedVisibility(loading.value, enter = fadeIn(), exit = fadeOut()) {
                // The end padding sits inside the centred wrapper, so the 48dp spinner plus 16dp
                // is what gets centred, which places the spinner 8dp left of true centre.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .padding(top = 8.dp, end = 16.dp)
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(48.dp), strokeWidth = 4.dp)
                }
            }
            DevButton(stringResource(R.string.dev_open_newsletters), callbacks)
            // The toggle's shown state comes from checked.value, while its action hands whatever
            // value it is called with to viewModel.toggle.
            DevToggleItem(
                stringResource(R.string.dev_test_mode),
                checked.value,
                ToggleAction { viewModel.toggle(it) }
            )
            DevButton(stringResource(R.string.dev_create_test_user)) { viewModel.createTestUser() }
            DevButton(stringResource(R.string.dev_send_test_notification)) { viewModel.sendTestNotification() }
            }
            // It is placed after the column in the same Box, so it draws over the content.
            SnackbarHost(
                snackbarState,
                Modifier.align(Alignment.BottomCenter)
            )
            }
}
