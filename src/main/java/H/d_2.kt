package H

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

/** Foundation's BringIntoViewRequester (an experimental, sealed type), held for the text field code that names it. */
@OptIn(ExperimentalFoundationApi::class)
class d_2(val requester: BringIntoViewRequester)
