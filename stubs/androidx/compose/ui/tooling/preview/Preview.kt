// Stands in for Compose's ui-tooling-preview (androidx.compose.ui:ui-tooling-preview), which the
// registry does not serve: the @Preview marker that tells an IDE which composables to preview. It
// does nothing at run time.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview
