package app.store.observers

import com.google.android.material.chip.ChipGroup

/**
 * material's ChipGroup.OnCheckedStateChangeListener under the form the store listeners implement:
 * `onChipsSelected` gets the group and the ids of its checked chips.
 */
fun interface ChipSelectionListener : ChipGroup.OnCheckedStateChangeListener {
    fun onChipsSelected(chipGroup: ChipGroup, selectedChips: java.util.ArrayList<*>)

    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) = onChipsSelected(group, java.util.ArrayList(checkedIds))
}
