/*
 * Registers the click, drag and close listeners once; the flag turns later calls into no-ops,
 * avoiding duplicate handlers.
 */
package dev.ixribex.basedutils.inventory.builder.event

internal object IBInventoryEventSetup {
    private var isSetup = false

    internal fun setup() {
        if (isSetup) return
        isSetup = true

        IBInventoryClickEvent.setup()
        IBInventoryDragEvent.setup()
        IBInventoryCloseEvent.setup()
    }
}
