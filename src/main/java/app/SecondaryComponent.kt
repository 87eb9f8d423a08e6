package app

/** The second dependency of a DependencyPair. */
interface SecondaryComponent
