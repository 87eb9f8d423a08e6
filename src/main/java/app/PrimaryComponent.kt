package app

/** The first dependency of a DependencyPair. */
interface PrimaryComponent
