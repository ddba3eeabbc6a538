package dev.ixribex.basedutils.inventory.builder

/**
 * The chest inventory sizes, in rows of 9 slots.
 */
enum class InventorySize(val slotSize: Int) {
    /**
     * Each size is its row count times 9, so SIX_ROWS is 6 × 9 = 54.
     */
    ONE_ROW(9),
    TWO_ROWS(18),
    THREE_ROWS(27),
    FOUR_ROWS(36),
    FIVE_ROWS(45),
    SIX_ROWS(54)
}
