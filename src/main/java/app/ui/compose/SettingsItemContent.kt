package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SettingsItemContent(
    onClick: () -> Unit,
    label: String,
    enabled: Boolean
) {
            // When enabled is true, the content is a centred progress indicator. When it is false,
            // it is a button.
            if (enabled) {
                // Progress indicator centred in a full-width box
                Box(Modifier.fillMaxWidth().wrapContentSize(Alignment.Center)) {
                    // The two colours and the cap take their defaults. Only the 48 size modifier
                    // and the 4f stroke are supplied.
                    CircularProgressIndicator(Modifier.size(48.dp), strokeWidth = 4.dp)
                }
            } else {
                // Full-width button with the label
                Button(
                    onClick,
                    Modifier.fillMaxWidth()
                ) {
                    ButtonLabelContent(label)
                }
            }
}
