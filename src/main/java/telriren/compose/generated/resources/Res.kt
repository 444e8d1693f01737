package telriren.compose.generated.resources

/**
 * Entry point of the project's Compose resources; the drawables are extensions on [Res.drawable].
 * The resources plugin normally generates this, and this build has no such step.
 */
object Res {
    /**
     * This is an empty holder; the drawable extensions attach to it.
     */
    object drawable
}
