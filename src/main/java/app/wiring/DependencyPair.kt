package app.wiring

import app.PrimaryComponent
import app.SecondaryComponent

/**
 * Holds two related dependencies.
 */
class DependencyPair(
    @JvmField val primary: PrimaryComponent,
    @JvmField val secondary: SecondaryComponent,
)
